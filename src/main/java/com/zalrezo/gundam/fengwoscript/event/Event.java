/*
 * Holds AdUpdate, an empty event class that carries no fields.
 */
package com.zalrezo.gundam.fengwoscript.event;

public class Event {
    public static class AdUpdate {}
}
