/*
 * Raw Comparator that orders ProjectDetailItem objects by unpaid amount, largest first, casting
 * both arguments.
 */
package com.calleto.reminders.activity.reports;

import java.util.Comparator;

class NoPayDescComparator implements Comparator {
    final ProjectDetailFragment fragment;

    NoPayDescComparator(ProjectDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public int compare(Object o1, Object o2) {
        return this.compareNoPayDesc((ProjectDetailItem) o1, (ProjectDetailItem) o2);
    }

    public int compareNoPayDesc(ProjectDetailItem d1, ProjectDetailItem d2) {
        // The operands are swapped, so unpaid 10 against 4 gives 4 - 10 = -6 and 10 sorts first.
        return Math.round(Float.parseFloat(d2.getNoPayAmount())) - Math.round(Float.parseFloat(d1.getNoPayAmount()));
    }
}
