/*
 * Holds a Context and an int stored as sortOrder; the one-argument constructor passes
 * CustomDialog.defaultTheme as that int.
 */
package com.valdaza.apps.dialog;

import android.content.Context;

public class BrowserBase {

    public BrowserBase(Context context) {
        this(context, CustomDialog.defaultTheme);
    }

    public BrowserBase(Context context, int id) {
        this.sortOrder = id;
        this.context = context;
    }

    protected int sortOrder;
    public Context context;
}
