/*
 * Stand-in for android-switch-backport's Switch (not on Maven Central): the platform Switch, which
 * the backport copied for old Android versions.
 */
package org.jraf.android.backport.switchwidget;

import android.content.Context;
import android.util.AttributeSet;

public class Switch extends android.widget.Switch {

    public Switch(Context context) {
        super(context);
    }

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
