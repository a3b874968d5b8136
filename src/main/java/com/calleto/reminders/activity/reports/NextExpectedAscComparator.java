/*
 * Raw Comparator that orders ProjectDetailItem objects by next expected amount, smallest first,
 * casting both arguments.
 */
package com.calleto.reminders.activity.reports;

import java.util.Comparator;

class NextExpectedAscComparator implements Comparator {
    final ProjectDetailFragment fragment;

    NextExpectedAscComparator(ProjectDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int compare(Object o1, Object o2) {
        return this.compareNextExpectedAsc((ProjectDetailItem) o1, (ProjectDetailItem) o2);
    }

    public int compareNextExpectedAsc(ProjectDetailItem d1, ProjectDetailItem d2) {
        // Amounts are parsed as floats and rounded before subtracting, so 2.4 against 2.45
        // compares equal (both 2), while 2.4 against 2.6 gives -1.
        return Math.round(Float.parseFloat(d1.getNextExpectedAmount())) - Math.round(Float.parseFloat(d2.getNextExpectedAmount()));
    }
}
