// Stand-in for the QuickAction popup library that the app bundled under this package: the
// ListDialog under another name.
package com.valdaza.apps.quickaction;

import android.content.Context;

/** The {@link ListDialog} popup under the name some tools use. */
public class ActionMenu extends ListDialog {

	public ActionMenu(Context context) {
		super(context);
	}
}
