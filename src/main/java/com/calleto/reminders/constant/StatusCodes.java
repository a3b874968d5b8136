/*
 * Three static int status slots, mutable and 0 until some code assigns them.
 */
package com.calleto.reminders.constant;

public final class StatusCodes {
    public static int statusFirst;
    public static int statusSecond;
    public static int statusThird;
}
