/*
 * Stand-in for DragSortListView (com.mobeta.android.dslv, not served by Maven Central): a plain
 * ListView that keeps the drop and remove listeners its callers set. drop(from, to) and
 * remove(which) hand a move or a fling-remove to them, as the library does when a drag ends.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener mDropListener;
    private RemoveListener mRemoveListener;
    private boolean mDragEnabled;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloatViewManager(DragSortController manager) {
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        mRemoveListener = listener;
    }

    /** A finished drag of the row at position from (header rows not counted) onto to. */
    public void drop(int from, int to) {
        if (mDragEnabled && mDropListener != null) {
            mDropListener.drop(from, to);
        }
    }

    /** A row flung out of the list. */
    public void remove(int which) {
        if (mRemoveListener != null) {
            mRemoveListener.remove(which);
        }
    }
}
