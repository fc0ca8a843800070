/*
 * Declares a callback for a click on one file entry, given the browser, the clicked view and the
 * entry.
 */
package com.valdaza.apps.gooim;

import android.view.View;

import com.gallenor.model.GooFile;

public interface ItemClickHandler {

    public void onItemClick(
            FileBrowser browser,
            View view,
            GooFile goo
    );
    
}
