package com.zalrezo.gundam.vip.event;

public class VipEvent {
    /** Posted when the login state changes. */
    public static class LoginStatueEvent {
    }
}
