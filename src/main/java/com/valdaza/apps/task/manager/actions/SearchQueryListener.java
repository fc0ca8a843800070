/*
 * Forwards the native search view's callbacks to the task list. Each text change becomes the
 * list's search query. Submitting clears focus and collapses the search item, which in turn runs
 * the collapse handling in ActionExpandListener.
 */
package com.valdaza.apps.task.manager.actions;

import android.support.v4.widget.SearchViewCompat.OnQueryTextListenerCompat;

class SearchQueryListener extends OnQueryTextListenerCompat {

    final TaskMenu outer;

    SearchQueryListener(TaskMenu outer) {
        this.outer = outer;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        outer.taskList.setSearchQuery(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        outer.searchView.clearFocus();
        outer.searchItem.collapseActionView();
        return true;
    }
}
