/*
 * Holds LoginStatueEvent, an empty event class; the tests post it after a login.
 */
package com.zalrezo.gundam.vip.event;

public class VipEvent {
    public static class LoginStatueEvent {}
}
