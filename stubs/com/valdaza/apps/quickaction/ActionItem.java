// Stand-in for the QuickAction popup library (NewQuickAction / QuickAction3D) that the app bundled
// under this package: one entry of a QuickAction popup.
package com.valdaza.apps.quickaction;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ActionItem {

    private int actionId = -1;
    private String title;
    private Drawable icon;
    private boolean selected;
    private boolean sticky;
    private int textColor;
    private View view;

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

    /** A sticky item leaves the popup open when tapped. */
    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    /** The title's colour; 0 keeps the popup's own. */
    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** The item's row in the popup (its icon has the id iv_icon), once added. */
    public View getView() {
        return view;
    }

    void setView(View view) {
        this.view = view;
    }
}
