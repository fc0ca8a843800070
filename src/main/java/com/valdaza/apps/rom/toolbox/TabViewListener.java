/*
 * Callback that receives a tab's created view along with its page position.
 */
package com.valdaza.apps.rom.toolbox;

import android.view.View;

public interface TabViewListener {

    public void onTabViewCreated(View view, int position);
}
