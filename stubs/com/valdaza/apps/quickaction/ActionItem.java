// Stand-in for the QuickAction popup library (NewQuickAction / QuickAction3D) that the app bundled
// under this package: one entry of a QuickAction popup.
package com.valdaza.apps.quickaction;

import android.graphics.drawable.Drawable;

public class ActionItem {

    private int actionId = -1;
    private String title;
    private Drawable icon;
    private boolean selected;

    public ActionItem() {
    }

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
