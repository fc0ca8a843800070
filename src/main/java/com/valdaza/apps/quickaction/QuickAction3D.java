package com.valdaza.apps.quickaction;

import android.content.Context;

/** The {@link QuickAction} popup under the name some tools use. */
public class QuickAction3D extends QuickAction {

	public QuickAction3D(Context context) {
		super(context);
	}

	/** The second argument is the popup's orientation; the items always stand in a column. */
	public QuickAction3D(Context context, int orientation) {
		super(context);
	}
}
