/*
 * Builds and drives a horizontally scrolling row of toolbar buttons for one file list, shown in
 * either a top or a bottom slot of that list's root view. setView picks the active slot and hides
 * the other, then setToolbarItems inflates one button per item, labelling it through getStringId
 * and getDrawableId, and forwards clicks to a single registered listener together with the owning
 * list. Calls must go setView first and then setToolbarItems, since buttons are built only into
 * the slot chosen last. MainToolbar also uses the static lookup methods.
 */
package com.valdaza.file.manager.toolbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.file.manager.filelist.FileList;
import com.jrummyapps.rootbrowser.R;

import java.util.Arrays;
import java.util.List;

public class FileListToolbar {

	/**
	 * Every constant has both an icon case in getDrawableId and a label case in getStringId, so a
	 * new constant needs a case in each.
	 */
	public enum ToolbarItem {
		GO_HOME, UP_DIR, MULTI_SEL, JUMP_TO_DIR, NEW_FILE, FILE_VIEW,
		GO_BACK, GO_FRWD, SORT_TYPE, SEARCH, FILTER, BOOKMARKS, REFRESH,
		PREFERENCES, EXIT, SELECT_ALL, UNSELECT_ALL, CANCEL_MULTI_SEL,
		MOVE_FILES, COPY_FILES, DELETE_FILES, SHARE_FILES, COMPRESS_FILES
	}

	/**
	 * GONE hides both slots and clears the active layout, after which setToolbarItems does
	 * nothing.
	 */
	public enum ToolbarView {
		TOP_TOOLBAR, BTM_TOOLBAR, GONE
	}

	private Context mContext;
	private FileList mFileList;
	/**
	 * mScroller and mToolbarLayout point at whichever top or bottom pair setView chose last, and
	 * are null before any setView call or after GONE.
	 */
	private HorizontalScrollView mTopScroller, mBtmScroller, mScroller;
	private LinearLayout mTopToolbar, mBtmToolbar, mToolbarLayout;
	private OnToolbarItemClickListener mOnToolbarItemClickListener;
	private LayoutInflater mLayoutInflater;
	/**
	 * Backed by the array last passed to setToolbarItems, and not updated when that call returns
	 * early because no slot is active.
	 */
	private List<ToolbarItem> mToolbarItems;

	public interface OnToolbarItemClickListener {
		public void OnToolbarItemClick(FileList fileList, View view, ToolbarItem toolbarItem);
	}

	/**
	 * Reads the list's context and root view fields directly; the root view is expected to contain
	 * both toolbar layouts and both scrollers, since setView calls methods on all four.
	 */
	public FileListToolbar(FileList parent) {
		mFileList = parent;
		mContext = parent.mContext;
		mTopToolbar = (LinearLayout) parent.mRootView.findViewById(R.id.top_toolbar);
		mBtmToolbar = (LinearLayout) parent.mRootView.findViewById(R.id.btm_toolbar);
		mTopScroller = (HorizontalScrollView) parent.mRootView.findViewById(R.id.hsv_top_toolbar);
		mBtmScroller = (HorizontalScrollView) parent.mRootView.findViewById(R.id.hsv_btm_toolbar);
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOnToolbarItemClickListener(OnToolbarItemClickListener listener) {
		mOnToolbarItemClickListener = listener;
	}
	
	/**
	 * Each branch checks visibility before changing it, so calling with the slot already shown
	 * leaves the views as they are. Switching only moves the active pointers; buttons already
	 * built in the previous slot stay in that now hidden layout.
	 */
	public void setView(ToolbarView toolbarView) {
		switch (toolbarView) {
		case TOP_TOOLBAR:
			mToolbarLayout = mTopToolbar;
			mScroller = mTopScroller;
			if (mBtmScroller.getVisibility() == View.VISIBLE)
				mBtmScroller.setVisibility(View.GONE);
			if (mTopScroller.getVisibility() != View.VISIBLE)
				mTopScroller.setVisibility(View.VISIBLE);
			break;
		case BTM_TOOLBAR:
			mToolbarLayout = mBtmToolbar;
			mScroller = mBtmScroller;
			if (mTopScroller.getVisibility() == View.VISIBLE)
				mTopScroller.setVisibility(View.GONE);
			if (mScroller.getVisibility() != View.VISIBLE)
				mScroller.setVisibility(View.VISIBLE);
			break;
		case GONE:
			mToolbarLayout = null;
			mScroller = null;
			if (mTopScroller.getVisibility() == View.VISIBLE)
				mTopScroller.setVisibility(View.GONE);
			if (mBtmScroller.getVisibility() == View.VISIBLE)
				mBtmScroller.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Needs a prior setView with TOP_TOOLBAR or BTM_TOOLBAR, because mToolbarLayout is null
	 * otherwise.
	 */
	public void slideToolbarUp() {
		mToolbarLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.slide_up));
	}

	/**
	 * Replaces all buttons in the active slot; with an empty array the slot is left empty and the
	 * stored item list is empty.
	 */
	public void setToolbarItems(ToolbarItem[] toolbarItems) {
		if (mToolbarLayout == null) return;
		mToolbarItems = Arrays.asList(toolbarItems);
		mToolbarLayout.removeAllViews();
		for (final ToolbarItem toolbarItem : toolbarItems) {
			View toolbarView = mLayoutInflater.inflate(R.layout.fb_menu_item, mToolbarLayout, false);
			ImageView icon = (ImageView) toolbarView.findViewById(R.id.icon);
			TextView name = (TextView) toolbarView.findViewById(R.id.name);
			String itemName = mContext.getString(getStringId(toolbarItem));
			icon.setImageResource(getDrawableId(toolbarItem));
			name.setText(itemName);
			// The click handler reads the item back from this tag.
			toolbarView.setTag(toolbarItem);
			toolbarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The click sound is played here, and only when the view allows sound effects.
					if (v.isSoundEffectsEnabled()) {
						v.playSoundEffect(android.view.SoundEffectConstants.CLICK);
					}
					if (mOnToolbarItemClickListener != null) {
						ToolbarItem toolbarItem = (ToolbarItem) v.getTag();
						mOnToolbarItemClickListener.OnToolbarItemClick(mFileList, v, toolbarItem);
					}
				}
			});
			mToolbarLayout.addView(toolbarView);
		}
		// The scroll back to the start waits 100 ms, giving the newly added buttons time to be
		// laid out before fullScroll runs.
		mScroller.postDelayed(new Runnable() {
			public void run() {
				mScroller.fullScroll(HorizontalScrollView.FOCUS_LEFT);
			}
		}, 100L);
	}
	
	public List<ToolbarItem> getToolbarItems() {
		return this.mToolbarItems;
	}

	/**
	 * Maps each item to its icon resource; EXIT and CANCEL_MULTI_SEL share the same cancel icon. A
	 * null item throws from the switch, as a Java switch on an enum does.
	 */
	public static int getDrawableId(ToolbarItem toolbarItem) {
		switch (toolbarItem) {
		case GO_HOME:
			return R.drawable.fb_home;
		case UP_DIR:
			return R.drawable.tb_up;
		case MULTI_SEL:
			return R.drawable.tb_multi_sel;
		case JUMP_TO_DIR:
			return R.drawable.tb_jump;
		case NEW_FILE:
			return R.drawable.tb_add;
		case FILE_VIEW:
			return R.drawable.tb_view;
		case GO_BACK:
			return R.drawable.tb_back;
		case GO_FRWD:
			return R.drawable.tb_next;
		case SORT_TYPE:
			return R.drawable.tb_sort;
		case SEARCH:
			return R.drawable.tb_search;
		case FILTER:
			return R.drawable.tb_filter;
		case BOOKMARKS:
			return R.drawable.tb_bookmark;
		case REFRESH:
			return R.drawable.tb_refresh;
		case PREFERENCES:
			return R.drawable.tb_prefs;
		case EXIT:
			return R.drawable.tb_cancel;
		case SELECT_ALL:
			return R.drawable.tb_select;
		case UNSELECT_ALL:
			return R.drawable.tb_deselect;
		case CANCEL_MULTI_SEL:
			return R.drawable.tb_cancel;
		case MOVE_FILES:
			return R.drawable.tb_move;
		case COPY_FILES:
			return R.drawable.tb_copy;
		case DELETE_FILES:
			return R.drawable.tb_delete;
		case SHARE_FILES:
			return R.drawable.tb_share;
		case COMPRESS_FILES:
			return R.drawable.tb_compress;
		}
		// Reached only by a constant with no case above.
		return -1;
	}
	
	/**
	 * Maps each item to its label string resource, with a separate resource for every item, unlike
	 * the icons.
	 */
	public static int getStringId(ToolbarItem toolbarItem) {
		switch (toolbarItem) {
		case GO_HOME:
			return R.string.tb_home;
		case UP_DIR:
			return R.string.tb_up;
		case MULTI_SEL:
			return R.string.tb_multi;
		case JUMP_TO_DIR:
			return R.string.tb_jump;
		case NEW_FILE:
			return R.string.tb_new;
		case FILE_VIEW:
			return R.string.tb_view;
		case GO_BACK:
			return R.string.tb_back;
		case GO_FRWD:
			return R.string.tb_next;
		case SORT_TYPE:
			return R.string.tb_sort;
		case SEARCH:
			return R.string.tb_search;
		case FILTER:
			return R.string.tb_filter;
		case BOOKMARKS:
			return R.string.tb_bookmark;
		case REFRESH:
			return R.string.tb_refresh;
		case PREFERENCES:
			return R.string.tb_prefs;
		case EXIT:
			return R.string.tb_exit;
		case SELECT_ALL:
			return R.string.tb_select;
		case UNSELECT_ALL:
			return R.string.tb_unselect;
		case CANCEL_MULTI_SEL:
			return R.string.tb_cancel;
		case MOVE_FILES:
			return R.string.tb_move;
		case COPY_FILES:
			return R.string.tb_copy;
		case DELETE_FILES:
			return R.string.tb_delete;
		case SHARE_FILES:
			return R.string.tb_share;
		case COMPRESS_FILES:
			return R.string.tb_compress;
		}
		return -1;
	}
}
