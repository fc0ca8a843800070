/*
 * Sorts AlarmSchedule objects by ascending nextTrigger, earliest first.
 */
package com.valdaza.apps.rom.installer.updates;

import java.util.Comparator;

class TimeComparator implements Comparator<AlarmSchedule> {

    public int compareByTime(AlarmSchedule lhs,
            AlarmSchedule rhs) {
        // Explicit comparisons avoid the overflow that casting a long subtraction to int could
        // give.
        return lhs.nextTrigger < rhs.nextTrigger ? -1 :
            lhs.nextTrigger > rhs.nextTrigger ? 1 : 0;
    }

    @Override
    public int compare(AlarmSchedule lhs, AlarmSchedule rhs) {
        return this.compareByTime(lhs, rhs);
    }
}
