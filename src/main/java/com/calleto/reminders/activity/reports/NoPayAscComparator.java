/*
 * Raw Comparator that orders ProjectDetailItem objects by unpaid amount, smallest first, casting
 * both arguments.
 */
package com.calleto.reminders.activity.reports;

import java.util.Comparator;

class NoPayAscComparator implements Comparator {
    final ProjectDetailFragment fragment;

    NoPayAscComparator(ProjectDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int compare(Object o1, Object o2) {
        return this.compareNoPayAsc((ProjectDetailItem) o1, (ProjectDetailItem) o2);
    }

    public int compareNoPayAsc(ProjectDetailItem d1, ProjectDetailItem d2) {
        // Each amount is rounded to an int before subtracting, so 7.4 and 7.2 compare equal (both
        // 7).
        return Math.round(Float.parseFloat(d1.getNoPayAmount())) - Math.round(Float.parseFloat(d2.getNoPayAmount()));
    }
}
