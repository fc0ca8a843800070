/*
 * Stand-in for DragSortController of DragSortListView (not served by Maven Central): holds the
 * drag settings its callers make; touches pass through to the list.
 */
package com.mobeta.android.dslv;

import android.view.MotionEvent;
import android.view.View;

public class DragSortController implements View.OnTouchListener {

    public static final int ON_DOWN = 0;
    public static final int FLING_REMOVE = 1;

    private final DragSortListView mListView;

    public DragSortController(DragSortListView listView) {
        mListView = listView;
    }

    public void setDragHandleId(int id) {
    }

    public void setRemoveEnabled(boolean enabled) {
    }

    public void setSortEnabled(boolean enabled) {
    }

    public void setDragInitMode(int mode) {
    }

    public void setRemoveMode(int mode) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
