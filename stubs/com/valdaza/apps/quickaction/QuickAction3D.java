// Stand-in for the QuickAction popup library (NewQuickAction / QuickAction3D) that the app bundled
// under this package: the 3D-styled variant, here the same popup.
package com.valdaza.apps.quickaction;

import android.content.Context;

public class QuickAction3D extends QuickAction {

    public QuickAction3D(Context context) {
        super(context);
    }

    public QuickAction3D(Context context, int orientation) {
        super(context, orientation);
    }
}
