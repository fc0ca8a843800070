/*
 * Fills a single horizontally scrolling toolbar, found in a given root view, with buttons for
 * FileListToolbar item values, reusing that class's label and icon lookups and its listener
 * interface. Unlike FileListToolbar, it has no top or bottom slot choice and keeps no record of
 * the items shown. On each click it finds the file list of the currently shown page and passes
 * that list to the listener.
 */
package com.valdaza.file.manager.toolbar;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.file.manager.RootBrowser;
import com.valdaza.file.manager.filelist.FileList;
import com.jrummyapps.rootbrowser.R;

public class MainToolbar {
	
	private Context mContext;
	private HorizontalScrollView mScroller;
	private LinearLayout mToolbarLayout;
	private FileListToolbar.OnToolbarItemClickListener mOnToolbarItemClickListener;
	private LayoutInflater mLayoutInflater;

	/**
	 * If the root view has no toolbar id, mToolbarLayout stays null and setToolbarItems becomes a
	 * no-op.
	 */
	public MainToolbar(Context context, ViewGroup rootView) {
		mContext = context;
		mToolbarLayout = (LinearLayout) rootView.findViewById(R.id.toolbar);
		mScroller = (HorizontalScrollView) rootView.findViewById(R.id.hsv_toolbar);
		mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setOnToolbarItemClickListener(FileListToolbar.OnToolbarItemClickListener listener) {
		mOnToolbarItemClickListener = listener;
	}
	
	/**
	 * Each call clears the layout and inflates one button per item, in array order.
	 */
	public void setToolbarItems(FileListToolbar.ToolbarItem[] toolbarItems) {
		if (mToolbarLayout == null) return;
		mToolbarLayout.removeAllViews();
		for (final FileListToolbar.ToolbarItem toolbarItem : toolbarItems) {
			View toolbarView = mLayoutInflater.inflate(R.layout.fb_menu_item, mToolbarLayout, false);
			ImageView icon = (ImageView) toolbarView.findViewById(R.id.icon);
			TextView name = (TextView) toolbarView.findViewById(R.id.name);
			String itemName = mContext.getString(FileListToolbar.getStringId(toolbarItem));
			icon.setImageResource(FileListToolbar.getDrawableId(toolbarItem));
			name.setText(itemName);
			toolbarView.setTag(toolbarItem);
			toolbarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sound and tag handling match FileListToolbar, so a button built here reads
					// its item from the view tag.
					if (v.isSoundEffectsEnabled()) {
						v.playSoundEffect(android.view.SoundEffectConstants.CLICK);
					}
					if (mOnToolbarItemClickListener != null) {
						FileListToolbar.ToolbarItem toolbarItem = (FileListToolbar.ToolbarItem) v.getTag();
						// The target list is looked up on each click, by current item index, so it
						// follows later page changes. If the lookup or the listener throws, the
						// click is dropped and the error is logged.
						try {
							int current = RootBrowser.getRootBrowser().getCurrentItem();
							FileList fileList = RootBrowser.sFileLists.get(current);
							mOnToolbarItemClickListener.OnToolbarItemClick(fileList, v, toolbarItem);
						} catch (Exception e) {
							Log.e("MainToolbar", "Toolbar item click failed", e);
						}
					}
				}
			});
			mToolbarLayout.addView(toolbarView);
		}
		// Returns the row to its left end 100 ms later, once the new buttons have been added.
		mScroller.postDelayed(new Runnable() {
			public void run() {
				mScroller.fullScroll(HorizontalScrollView.FOCUS_LEFT);
			}
		}, 100L);
	}
	
}
