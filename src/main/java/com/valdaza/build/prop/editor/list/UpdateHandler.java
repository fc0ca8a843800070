/*
 * Finishes a load on the handler's thread when a load thread sends message 0; it ignores every
 * other message code.
 */
package com.valdaza.build.prop.editor.list;

import android.os.Handler;
import android.os.Message;

import com.valdaza.build.prop.editor.model.PropertyItem;

import java.util.ArrayList;
import java.util.List;

class UpdateHandler extends Handler {

    final BuildPropView view;

    UpdateHandler(BuildPropView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (view.listener != null) {
                    view.listener.onLoadFinished(view.props);
                }
                // The adapter gets a copy, so filter can clear and refill it without removing
                // items from props.
                final List<PropertyItem> list = new ArrayList<PropertyItem>();
                list.addAll(view.props);
                view.adapter.setProperties(list);
                view.listView.setAdapter(view.adapter);
                // An empty load shows the no-properties message instead of the list.
                view.showEmptyState(list.isEmpty());
                view.sort(view.sortOrder);
                break;
        }
    }
}
