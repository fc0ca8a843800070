package com.jrummyapps.android.view;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches a list row's child views; it stores itself as the row's tag.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View root;

    public ViewHolder(View root) {
        this.root = root;
        root.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        View view = views.get(id);
        if (view == null) {
            view = root.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
