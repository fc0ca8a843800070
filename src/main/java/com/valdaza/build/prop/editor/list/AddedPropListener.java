/*
 * Adds a newly created property to the full list and to the adapter's shown list, then re-sorts
 * both in the current order.
 */
package com.valdaza.build.prop.editor.list;

import com.valdaza.build.prop.editor.addprop.OnPropAddedListener;
import com.valdaza.build.prop.editor.model.PropertyItem;

class AddedPropListener implements OnPropAddedListener {

    final BuildPropView view;

    AddedPropListener(BuildPropView view) {
        this.view = view;
    }

    @Override
    public void onPropAdded(PropertyItem item) {
        // Both lists take the item, even while a filter is active.
        view.props.add(item);
        view.adapter.getProperties().add(item);
        view.adapter.notifyDataSetChanged();
        view.sort(view.sortOrder);
    }
}
