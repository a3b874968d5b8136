/*
 * Raw Comparator that orders ProjectDetailItem objects by next expected amount, largest first,
 * casting both arguments.
 */
package com.calleto.reminders.activity.reports;

import java.util.Comparator;

class NextExpectedDescComparator implements Comparator {
    final ProjectDetailFragment fragment;

    NextExpectedDescComparator(ProjectDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int compare(Object o1, Object o2) {
        return this.compareNextExpectedDesc((ProjectDetailItem) o1, (ProjectDetailItem) o2);
    }

    public int compareNextExpectedDesc(ProjectDetailItem item1, ProjectDetailItem item2) {
        // Subtracting the first item from the second reverses the order: amounts 5 and 3 give 3 -
        // 5 = -2, so 5 sorts first.
        return Math.round(Float.parseFloat(item2.getNextExpectedAmount())) - Math.round(Float.parseFloat(item1.getNextExpectedAmount()));
    }
}
