/*
 * Controls a list screen whose layout holds both a ListView and a GridView, plus an overlay layout
 * with a progress bar, a center text and a small message line. mListStyle picks which of the two
 * list widgets the show, hide and visibility methods act on, while the adapter, listeners,
 * selector and fast scroll are set on both, so a style switch needs no further setup. The overlay
 * has three states: loading with the progress bar shown, an empty list or center message with the
 * bar gone, and hidden. Visibility changes are animated with the appear and disappear animations,
 * each started only when the visibility actually changes, so repeated calls do not replay them.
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

import com.jrummyapps.ui.R;

@SuppressWarnings("WeakerAccess")
public class BaseListView extends AndroidView {

    public enum ListStyle {
        ListView, GridView
    }

    protected ListView mListView;
    protected GridView mGridView;

    protected LinearLayout mEmptyListLayout;
    protected ProgressBar mProgressBar;
    protected TextView mCenterText;
    protected TextView mSmallMessage;

    protected ListStyle mListStyle;

    public BaseListView(Activity activity) {
        this(activity, getRootView(activity));
    }

    /**
     * All widgets are looked up once here, so the layout must already be in rootView with these
     * ids; a missing id leaves its field null, and the methods that use it throw
     * NullPointerException.
     */
    public BaseListView(Context context, ViewGroup rootView) {
        super(context, rootView);

        mListView = (ListView) rootView.findViewById(R.id.listview);
        mGridView = (GridView) rootView.findViewById(R.id.gridview);
        mEmptyListLayout = (LinearLayout) rootView.findViewById(R.id.empty_listview_layout);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.listview_progress);
        mCenterText = (TextView) rootView.findViewById(R.id.listview_emptytext);
        mSmallMessage = (TextView) rootView.findViewById(R.id.small_message);

        // The style defaults to ListView without touching visibilities, so the layout's own
        // visibilities stay until setListStyle is called.
        mListStyle = ListStyle.ListView;
    }

    /**
     * Unlike showList, this swaps the two widgets at once with no animation and makes the chosen
     * one visible even if it was hidden.
     */
    public void setListStyle(ListStyle style) {
        mListStyle = style;
        switch (mListStyle) {
            case ListView:
                mListView.setVisibility(View.VISIBLE);
                mGridView.setVisibility(View.GONE);
                break;
            case GridView:
                mGridView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                break;
        }
    }

    public ListStyle getListStyle() {
        return mListStyle;
    }

    public void showProgress() {
        showProgress(R.string.loading);
    }

    public void showProgress(int resId) {
        showProgress(mContext.getString(resId));
    }

    public void showProgress(String message) {
        mCenterText.setText(message);
        showProgress(true);
    }

    /**
     * Showing progress covers the list but does not hide it, and the center text keeps whatever it
     * last held.
     */
    public void showProgress(boolean show) {
        if (show) {
            if (mProgressBar.getVisibility() != View.VISIBLE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
                mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
                mEmptyListLayout.setVisibility(View.VISIBLE);
            }
        } else {
            hideProgress();
        }
    }

    public void hideProgress() {
        setSmallMessage(false);
        // The overlay is hidden whenever it is visible, including when it shows an empty-list
        // message rather than progress.
        if (isShowingProgress()) {
            mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.disappear));
            mEmptyListLayout.setVisibility(View.GONE);
        }
    }

    public boolean isShowingProgress() {
        // This checks only the overlay, so it is also true while an empty or center message is
        // shown.
        return mEmptyListLayout.getVisibility() == View.VISIBLE;
    }

    public void setProgressText(int resId) {
        mCenterText.setText(resId);
    }

    public void setProgressText(String message) {
        mCenterText.setText(message);
    }

    /**
     * Acts on the ListView whatever mListStyle is; showList and hideList pick this or showGridView
     * by style.
     */
    public void showListView(boolean show) {
        if (show) {
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
                mListView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mListView.getVisibility() != View.GONE) {
                mListView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.disappear));
                mListView.setVisibility(View.GONE);
            }
        }
    }

    public void showGridView(boolean show) {
        if (show) {
            if (mGridView.getVisibility() != View.VISIBLE) {
                mGridView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
                mGridView.setVisibility(View.VISIBLE);
            }
        } else {
            if (mGridView.getVisibility() != View.GONE) {
                mGridView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.disappear));
                mGridView.setVisibility(View.GONE);
            }
        }
    }

    public boolean isListVisible() {
        // Both enum values are handled, so the true default is kept only when the selected widget
        // is visible.
        boolean visible = true;
        switch (mListStyle) {
            case ListView:
                if (mListView.getVisibility() != View.VISIBLE) visible = false;
                break;
            case GridView:
                if (mGridView.getVisibility() != View.VISIBLE) visible = false;
                break;
        }
        return visible;
    }

    public void showList(boolean shown) {
        if (mListStyle == ListStyle.ListView) {
            showListView(shown);
        } else if (mListStyle == ListStyle.GridView) {
            showGridView(shown);
        }
    }

    public void hideList() {
        if (mListStyle == ListStyle.ListView) {
            showListView(false);
        } else if (mListStyle == ListStyle.GridView) {
            showGridView(false);
        }
    }

    public void showList() {
        if (mListStyle == ListStyle.ListView) {
            showListView(true);
        } else if (mListStyle == ListStyle.GridView) {
            showGridView(true);
        }
    }

    public void setSmallMessage(int resId) {
        // The message line is made visible before the text is set; hideProgress and the empty-list
        // methods hide it again.
        setSmallMessage(true);
        mSmallMessage.setText(mContext.getString(resId));
    }

    public void setSmallMessage(String message) {
        setSmallMessage(true);
        mSmallMessage.setText(message);
    }

    public void hideSmallMessage() {
        mSmallMessage.setVisibility(View.GONE);
    }

    public void setSmallMessage(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        if (mSmallMessage.getVisibility() != visibility) mSmallMessage.setVisibility(visibility);
    }

    public void showEmptyList(boolean empty, int resId) {
        showEmptyList(empty, mContext.getString(resId));
    }

    public void showEmptyList(String emptyString) {
        showEmptyList(true, emptyString);
    }

    public void showEmptyList(int resId) {
        showEmptyList(true, resId);
    }

    public void showEmptyList(boolean empty, String emptyString) {
        // An empty list hides the selected list widget and the small message, then shows the
        // overlay with its progress bar gone so only the text remains.
        if (empty) {
            mCenterText.setText(emptyString);
            hideList();
            setSmallMessage(false);

            if (mProgressBar.getVisibility() != View.GONE) {
                mProgressBar.setVisibility(View.GONE);
            }

            if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
                mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
                mEmptyListLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Not empty: hideProgress removes the overlay and the small message, then the selected
            // list widget is shown.
            showProgress(false);
            showList();
        }
    }

    public boolean isShowingEmptyLayout() {
        return mEmptyListLayout.getVisibility() == View.VISIBLE;
    }

    public void hideEmptyLayout() {
        // Unlike hideProgress, the small message is left as it is.
        if (isShowingEmptyLayout()) {
            mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.disappear));
            mEmptyListLayout.setVisibility(View.GONE);
        }
    }

    public void setCenterMessage(String message) {
        // Takes the same steps as showEmptyList(true, message).
        mCenterText.setText(message);
        hideList();
        setSmallMessage(false);

        if (mProgressBar.getVisibility() != View.GONE) mProgressBar.setVisibility(View.GONE);

        if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
            mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
            mEmptyListLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideCenterMessage() {
        // Same as showEmptyList(false, ...): the overlay and small message go, and the selected
        // list widget returns.
        showProgress(false);
        showList();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        mListView.setOnItemClickListener(l);
        mGridView.setOnItemClickListener(l);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        // Listeners are set on both widgets, so they keep working after setListStyle.
        mListView.setOnItemLongClickListener(l);
        mGridView.setOnItemLongClickListener(l);
    }

    public void setUniversalAdapter(ListAdapter adapter) {
        // The same adapter instance backs both widgets, so its data changes reach whichever one is
        // visible.
        mListView.setAdapter(adapter);
        mGridView.setAdapter(adapter);
    }

    public void setSelector(int selectorRes) {
        mListView.setSelector(selectorRes);
        mGridView.setSelector(selectorRes);
    }

    public void setNumColumns(int numColumns) {
        // Only the grid has columns; the ListView is unaffected.
        mGridView.setNumColumns(numColumns);
    }

    public void setFastScrollEnabled(boolean enabled) {
        mListView.setFastScrollEnabled(enabled);
        mGridView.setFastScrollEnabled(enabled);
    }

    public ListView getListView() {
        return mListView;
    }

    public GridView getGridView() {
        return mGridView;
    }

    public LinearLayout getEmptyListLayout() {
        return mEmptyListLayout;
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    public TextView getCenterText() {
        return mCenterText;
    }

    public TextView getSmallMessage() {
        return mSmallMessage;
    }
}
