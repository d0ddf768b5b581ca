/*
 * A topic whose Title is its list text, through toString.
 */
package com.zalrezo.gundam.model;

public class TopicInfo {
    public String Title;

    public String toString() { return Title; }
}
