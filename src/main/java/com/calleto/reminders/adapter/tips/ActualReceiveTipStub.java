/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.calleto.reminders.adapter.tips;

class ActualReceiveTipStub {}
