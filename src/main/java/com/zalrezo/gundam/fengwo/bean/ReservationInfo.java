package com.zalrezo.gundam.fengwo.bean;

public class ReservationInfo {
    public String Name;

    @Override
    public String toString() {
        return Name;
    }
}
