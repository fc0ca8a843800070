package com.valdaza.apps.alarmhelper;

import java.util.Comparator;

/**
 * Simple comparator to compare {@code Alarm}s and determine which will be
 * triggered first.
 * 
 * @see Alarm
 * @see Comparator
 */
final class AlarmTimeComparator implements Comparator {
	
	/**
	 * Compares two {@code Alarm}s and determines which will be triggered first,
	 * with the lesser number ({@code Alarm.firstTriggerTime}) meaning the 
	 * {@code Alarm} will occur sooner.
	 * 
	 * @see Comparator
	 * 
	 * @param a1 the first of two {@code Alarm}s to compare.
	 * @param a2 the second of two {@code Alarm}s to compare.
	 * @return -1, 0, or 1 for left {@code Alarm} less than, same, or greater 
	 * 			than the right {@code Alarm}.
	 */
	@Override
	public final int compare(Object a1, Object a2) {
		final Alarm alarm1 = (Alarm) a1;
		final Alarm alarm2 = (Alarm) a2;
		// Compares explicitly instead of subtracting, since a difference of two longs cast to int
		// could overflow or lose its sign.
		return alarm1.firstTriggerTime < alarm2.firstTriggerTime ? -1 : 
				alarm1.firstTriggerTime > alarm2.firstTriggerTime ? +1 : 0;
	}
}
