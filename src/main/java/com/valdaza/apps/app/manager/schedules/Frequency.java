/*
 * Lists the repeat intervals offered by the alarm spinner, each as a length in milliseconds plus a
 * string resource for its title.
 */
package com.valdaza.apps.app.manager.schedules;

import com.valdaza.apps.ResourceIds;

public enum Frequency {
	/**
	 * Hourly is 60 × 60 × 1000 = 3,600,000 ms. Declaration order sets the spinner order, and each
	 * length must stay distinct because a schedule is matched back to a constant by its length.
	 */
	Hourly(3600000, ResourceIds.hourly),
	Six_Hours(21600000, ResourceIds.six_hours),
	Twelve_Hours(43200000, ResourceIds.twelve_hours),
	Daily(86400000, ResourceIds.daily),
	Two_Days(172800000, ResourceIds.two_days),
	Three_Days(259200000, ResourceIds.three_days),
	Four_Days(345600000, ResourceIds.four_days),
	Five_Days(432000000, ResourceIds.five_days),
	Six_Days(518400000, ResourceIds.six_days),
	Weekly(604800000, ResourceIds.weekly),
	Two_Weeks(1209600000, ResourceIds.every_two_weeks),
	Monthly(2620800000L, ResourceIds.monthly);

	private long intervalMillis;
	private int titleRes;

	private Frequency(long intervalMillis, int titleRes) {
		this.intervalMillis = intervalMillis;
		this.titleRes = titleRes;
	}

	public long getIntervalMillis() {
		return intervalMillis;
	}

	public int getTitleRes() {
		return titleRes;
	}

}
