// Stand-in for the QuickAction popup library that the app bundled under this package: the menu
// variant of ActionList, here the same popup.
package com.valdaza.apps.quickaction;

import android.content.Context;

/** The {@link ActionList} popup under the name some tools use. */
public class QuickActionMenu extends ActionList {

	public QuickActionMenu(Context context) {
		super(context);
	}

	/** The second argument is the popup's orientation, {@link QuickAction#HORIZONTAL} or VERTICAL. */
	public QuickActionMenu(Context context, int orientation) {
		super(context, orientation);
	}
}
