/*
 * Wraps a list view and a grid view that share one adapter, click listeners, selector and
 * fast-scroll setting, plus an empty/progress panel and a small message line, all found by id
 * under the given view group. viewType picks which of the two is current; hideCurrentView,
 * showCurrentView and isCurrentViewVisible act only on that one. showStatus and showEmptyMessage
 * swap the current view for the text panel, and the progress methods show the panel with its
 * spinner. Each visibility change first compares against the present state, so the appear and
 * disappear animations run only on a real change.
 */
package com.valdaza.apps.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jrummyapps.listview.R;

public class ListGridContainer extends BaseView
{

    protected ListView listView;
    protected GridView gridView;
    protected LinearLayout emptyLayout;
    protected ProgressBar progressBar;
    protected TextView emptyText;
    protected TextView messageView;
    protected ViewType viewType;

    public ListGridContainer(Activity activity)
    {
        // Searches for the ids under the root view of the activity's content frame.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public ListGridContainer(Context context, ViewGroup view)
    {
        super(context, view);
        this.listView = (ListView) view.findViewById(R.id.listview);
        this.gridView = (GridView) view.findViewById(R.id.gridview);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.empty_listview_layout);
        this.progressBar = (ProgressBar) view.findViewById(R.id.listview_progress);
        this.emptyText = (TextView) view.findViewById(R.id.listview_emptytext);
        this.messageView = (TextView) view.findViewById(R.id.small_message);
        // Sets the type only; visibility of both views stays as the layout left it until
        // setViewType is called.
        viewType = ViewType.ListView;
    }

    public void hideMessage()
    {
        messageView.setVisibility(View.GONE);
    }

    /**
     * Same steps as showStatus(true, message).
     */
    public void showEmptyMessage(String message)
    {
        emptyText.setText(message);
        hideCurrentView();
        // Hides the message line and spinner so the panel shows only the text.
        setMessageVisible(false);
        if (progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
        // Animates only when the panel was hidden, so repeated calls don't replay it.
        if (emptyLayout.getVisibility() != View.VISIBLE) {
            emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showMessage(int msgRes)
    {
        setMessageVisible(true);
        messageView.setText(context.getString(msgRes));
    }

    /**
     * Hidden uses GONE, so the line takes no layout space.
     */
    public void setMessageVisible(boolean visible)
    {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (messageView.getVisibility() != visibility)
            messageView.setVisibility(visibility);
    }

    /**
     * Switches both views at once with no animation, unlike setListVisible and setGridVisible.
     */
    public void setViewType(ViewType type)
    {
        viewType = type;
        switch (viewType) {
            case ListView:
                listView.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                break;
            case GridView:
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Leaves the current list or grid as it is; only the panel and spinner are shown.
     */
    public void showProgressWithText(String message)
    {
        emptyText.setText(message);
        setProgressVisible(true);
    }

    public void showProgressWithText(int msgRes)
    {
        showProgressWithText(context.getString(msgRes));
    }

    public void setProgressVisible(boolean visible)
    {
        if (visible) {
            if (progressBar.getVisibility() != View.VISIBLE)
                progressBar.setVisibility(View.VISIBLE);
            if (emptyLayout.getVisibility() != View.VISIBLE) {
                emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else
            hideEmptyLayout();
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener)
    {
        listView.setOnItemClickListener(listener);
        gridView.setOnItemClickListener(listener);
    }

    public void setItemLongClickListener(AdapterView.OnItemLongClickListener listener)
    {
        listView.setOnItemLongClickListener(listener);
        gridView.setOnItemLongClickListener(listener);
    }

    /**
     * Both views get the same adapter so switching type needs no reattach.
     */
    public void setAdapter(ListAdapter adapter)
    {
        listView.setAdapter(adapter);
        gridView.setAdapter(adapter);
    }

    public void showStatus(boolean isEmpty, String text)
    {
        if (isEmpty) {
            emptyText.setText(text);
            hideCurrentView();
            setMessageVisible(false);
            if (progressBar.getVisibility() != View.GONE)
                progressBar.setVisibility(View.GONE);
            if (emptyLayout.getVisibility() != View.VISIBLE) {
                emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Non-empty case hides the panel with animation and brings back the current view.
            setProgressVisible(false);
            showCurrentView();
        }
    }

    public void showStatus(boolean isEmpty, int text)
    {
        showStatus(isEmpty, context.getString(text));
    }

    public void showLoading()
    {
        showProgressWithText(R.string.loading);
    }

    public void hideEmptyLayout()
    {
        setMessageVisible(false);
        // Animates out only when the panel was visible.
        if (isEmptyLayoutVisible()) {
            emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear));
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public boolean isEmptyLayoutVisible()
    {
        return emptyLayout.getVisibility() == View.VISIBLE;
    }

    public boolean isCurrentViewVisible()
    {
        boolean visible;
        switch (viewType) {
            case GridView:
                visible = gridView.getVisibility() == View.VISIBLE;
                break;
            // Covers ListView.
            default:
                visible = listView.getVisibility() == View.VISIBLE;
        }
        return visible;
    }

    public void hideCurrentView()
    {
        if (viewType == ViewType.ListView)
            setListVisible(false);
        else if (viewType == ViewType.GridView)
            setGridVisible(false);
    }

    public void showCurrentView()
    {
        if (viewType == ViewType.ListView)
            setListVisible(true);
        else if (viewType == ViewType.GridView)
            setGridVisible(true);
    }

    /**
     * Animates only on a real change; hiding uses GONE.
     */
    public void setListVisible(boolean visible)
    {
        if (visible) {
            if (listView.getVisibility() != View.VISIBLE) {
                listView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
                listView.setVisibility(View.VISIBLE);
            }
        } else if (listView.getVisibility() != View.GONE) {
            listView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear));
            listView.setVisibility(View.GONE);
        }
    }

    public void setGridVisible(boolean visible)
    {
        if (visible) {
            if (gridView.getVisibility() != View.VISIBLE) {
                gridView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
                gridView.setVisibility(View.VISIBLE);
            }
        } else if (gridView.getVisibility() != View.GONE) {
            gridView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear));
            gridView.setVisibility(View.GONE);
        }
    }

    public void setSelector(int selector)
    {
        listView.setSelector(selector);
        gridView.setSelector(selector);
    }

    public void setNumColumns(int columns)
    {
        // Affects only the grid.
        gridView.setNumColumns(columns);
    }

    public void setFastScrollEnabled(boolean enabled)
    {
        listView.setFastScrollEnabled(enabled);
        gridView.setFastScrollEnabled(enabled);
    }

    public static enum ViewType
    {
        ListView, GridView
    }
}
