/*
 * Declares an empty package-private class with no members of any kind.
 */
package com.calleto.reminders.adapter.tips;

class ProjectDetailTipStub {}
