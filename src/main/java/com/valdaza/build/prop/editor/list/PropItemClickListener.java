/*
 * Opens the edit dialog for a tapped row, taking the item from the adapter's current list, which
 * may be filtered, so that position matches what was shown.
 */
package com.valdaza.build.prop.editor.list;

import android.view.View;
import android.widget.AdapterView;

class PropItemClickListener implements AdapterView.OnItemClickListener {

    final BuildPropView view;

    PropItemClickListener(BuildPropView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        view.propertyEditor.showEditDialog(view.adapter.getProperty(position));
    }
}
