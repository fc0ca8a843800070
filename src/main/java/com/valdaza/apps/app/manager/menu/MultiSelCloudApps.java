/*
 * Runs a multi-select action mode for cloud-stored apps without holding the selection itself. It
 * builds its menu in code, turns every handled tap into a MultiSelectAction and passes it to one
 * listener that owns the selection. The host starts the mode through show() and pushes counts in
 * through setNumSelectedText. It learns that the mode closed through a SelectNone event. isShowing
 * and canShow expose state the host can check before acting.
 */
package com.valdaza.apps.app.manager.menu;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.cloud.R;

public class MultiSelCloudApps implements ActionMode.Callback {

    /**
     * Item ids are local to this menu; MENU_SELECT_MENU only labels the submenu and has no case in
     * onActionItemClicked, so tapping it just opens the submenu.
     */
    private static final int MENU_SELECT_MENU = 1;
    private static final int MENU_SELECT_ALL = 2;
    private static final int MENU_SELECT_INVERSE = 3;
    private static final int MENU_RESTORE = 4;
    private static final int MENU_DELETE = 5;

    /**
     * Called without a null check on every handled tap and on destroy, so it must be set before
     * show().
     */
    private OnActionClickListener mOnActionClickListener;
    public enum MultiSelectAction {
        SelectAll, SelectInverse, SelectNone, DeleteCloudApps, RestoreCloudApps
    }
    public interface OnActionClickListener {
        void onClick(MultiSelectAction action);
    }

    protected boolean mIsShowing;
    protected boolean mCanShow;

    protected ActionMode mActionMode;
    protected Menu mMenu;
    protected TextView mNumSelectedText;
    protected Context mContext;
    protected AndroidView mBaseData;


    public MultiSelCloudApps(AndroidView baseActionMode) {
        // canShow reports whether the host had a menu inflater at construction; show() itself does
        // not consult it.
        mCanShow = baseActionMode.getMenuInflater() != null;
        mContext = baseActionMode.getContext();
        mBaseData = baseActionMode;
    }

    public MultiSelCloudApps setOnActionClickListener(OnActionClickListener onActionClickListener) {
        mOnActionClickListener = onActionClickListener;
        return this;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mActionMode = mode;
        mIsShowing = true;
        // The select submenu groups select-all and inverse under one icon, while restore and
        // delete are forced onto the bar with their text.
        SubMenu subMenu = menu.addSubMenu(Menu.NONE, MENU_SELECT_MENU, Menu.NONE, R.string.m_multi_select);
        subMenu.setIcon(R.drawable.ic_action_select_all);
        subMenu.add(Menu.NONE, MENU_SELECT_ALL, Menu.NONE, R.string.m_select_all).setIcon(R.drawable.ic_action_select_all);
        subMenu.add(Menu.NONE, MENU_SELECT_INVERSE, Menu.NONE, R.string.m_select_inverse).setIcon(R.drawable.ic_action_select_inverse);
        menu.add(Menu.NONE, MENU_RESTORE, Menu.NONE, R.string.btn_restore).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(Menu.NONE, MENU_DELETE, Menu.NONE, R.string.db_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        // Label reused by setNumSelectedText; it stays empty until the host pushes a count.
        mNumSelectedText = new TextView(mContext);
        mNumSelectedText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mNumSelectedText.setTextSize(18);
        mode.setCustomView(mNumSelectedText);
        mMenu = menu;
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case MENU_SELECT_ALL:
                mOnActionClickListener.onClick(MultiSelectAction.SelectAll);
                break;
            case MENU_SELECT_INVERSE:
                mOnActionClickListener.onClick(MultiSelectAction.SelectInverse);
                break;
            case MENU_RESTORE:
                mOnActionClickListener.onClick(MultiSelectAction.RestoreCloudApps);
                break;
            case MENU_DELETE:
                mOnActionClickListener.onClick(MultiSelectAction.DeleteCloudApps);
                break;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // SelectNone tells the listener to clear its checks now that the mode is gone; nulling the
        // label and mode turns later setNumSelectedText and finish calls into no-ops.
        mOnActionClickListener.onClick(MultiSelectAction.SelectNone);
        mNumSelectedText = null;
        mActionMode = null;
        mIsShowing = false;
    }

    public void setNumSelectedText(int selected) {
        if (mNumSelectedText != null) {
            // For example, 3 is passed as the string "3" into the num_selected format; nothing
            // happens before creation or after destroy.
            String select = mContext.getString(R.string.num_selected, Integer.toString(selected));
            mNumSelectedText.setText(select);
        }
    }

    public void show() {
        // If the host has no AppCompatActivity, no mode starts and mIsShowing stays false.
        AppCompatActivity actionMode = mBaseData.getAppCompatActivity();
        if (actionMode != null) {
            actionMode.startActionMode(this);
        }
    }

    public void finish() {
        // Calling finish() before the mode exists or after it has closed does nothing.
        if (mActionMode != null) {
            mActionMode.finish();
        }
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public boolean canShow() {
        return mCanShow;
    }

}
