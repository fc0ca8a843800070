package com.valdaza.apps.quickaction;

import android.content.Context;

/** The {@link ActionList} popup under the name some tools use. */
public class QuickActionMenu extends ActionList {

	public QuickActionMenu(Context context) {
		super(context);
	}

	/** The second argument is the popup's orientation; the items always stand in a column. */
	public QuickActionMenu(Context context, int orientation) {
		super(context);
	}
}
