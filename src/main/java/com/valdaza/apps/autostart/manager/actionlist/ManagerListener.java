/*
 * Carries out row actions from the app list: it passes menu, dialog and receiver-toggle requests
 * to the view's ActionManager and flips an app row's expanded flag itself.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.view.View;
import android.widget.CheckBox;

import com.valdaza.apps.autostart.manager.model.AppInfo2;
import com.valdaza.apps.autostart.manager.model.ReceiverInfo;

class ManagerListener implements ItemActionListener {

    final AutoStartManagerView outer;

    ManagerListener(AutoStartManagerView autoStartManagerView) {
        outer = autoStartManagerView;
    }

    @Override
    public void onShowAppMenu(View view, AppInfo2 appInfo) {
        outer.receiverManager.showActionMenu(view, appInfo);
    }

    @Override
    public void onReceiverChecked(CheckBox checkBox, ReceiverInfo receiverInfo) {
        // A click on a CheckBox has already flipped it. Setting it back keeps the old state shown
        // until ToggleCallback reports the outcome and refreshes the list.
        checkBox.setChecked(!checkBox.isChecked());
        // ToggleCallback gets the outcome and flips receiverInfo only on success.
        outer.receiverManager.toggleReceiver(receiverInfo, new ToggleCallback(this));
    }

    @Override
    public void onAppToggled(AppInfo2 app) {
        // isEnabled() holds the row's expanded flag, as in expandAll and collapseAll.
        app.setEnabled(!app.isEnabled());
        outer.adapter.notifyDataSetChanged();
    }

    @Override
    public void onReceiverClicked(ReceiverInfo receiver) {
        outer.receiverManager.showReceiverDialog(receiver);
    }

    @Override
    public void onAppClicked(AppInfo2 appInfo) {
        outer.receiverManager.showAppDialog(appInfo);
    }
}
