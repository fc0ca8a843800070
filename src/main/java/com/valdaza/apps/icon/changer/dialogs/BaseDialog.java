/*
 * Common base that holds the context and dialog theme each dialog subclass builds its dialogs
 * with.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.Context;

public class BaseDialog {
    protected Context context;
    protected int theme;

    public BaseDialog(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }
}
