/*
 * Passes a submitted search query to FileBrowser.createDialog on the owning activity and ignores
 * text changes as they are typed.
 */
package com.valdaza.apps.gooim;

import com.actionbarsherlock.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true marks each change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        FileBrowser.createDialog(activity, query);
        return true;
    }
    
    SearchQueryListener(GooActivity activity) {
        this.activity = activity;
    }
    
    private final GooActivity activity;
    
}
