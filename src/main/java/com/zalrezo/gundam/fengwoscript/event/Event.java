package com.zalrezo.gundam.fengwoscript.event;

public class Event {
    /** Posted when ADManager has loaded the index ads. */
    public static class AdUpdate {
    }
}
