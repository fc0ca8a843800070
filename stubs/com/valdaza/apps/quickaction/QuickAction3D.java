// Stand-in for the QuickAction popup library that the app bundled under this package: the
// 3D-styled variant, here the same popup.
package com.valdaza.apps.quickaction;

import android.content.Context;

/** The {@link QuickAction} popup under the name some tools use. */
public class QuickAction3D extends QuickAction {

	public QuickAction3D(Context context) {
		super(context);
	}

	/** The second argument is the popup's orientation, {@link QuickAction#HORIZONTAL} or VERTICAL. */
	public QuickAction3D(Context context, int orientation) {
		super(context, orientation);
	}
}
