/*
 * A game entry whose Name is its list text, through toString.
 */
package com.zalrezo.gundam.fengwo.bean;

public class ReservationInfo {
    public String Name;

    public String toString() { return Name; }
}
