/*
 * Declares no methods, so implementing it adds only a type.
 */
package com.calleto.reminders.activity.reports;

public interface ReportMarker {
}
