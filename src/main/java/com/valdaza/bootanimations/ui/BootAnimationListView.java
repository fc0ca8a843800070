/*
 * Shows the randomizer's saved boot animations in a ListView, or an instruction panel with a fade
 * animation when there are none. load must be called first. It opens the store, finds the views in
 * the container, configures the adapter and starts RandomizerLoader on a background thread. That
 * thread fills bootAnimations and sends message 0 to handler. ListUpdateHandler then copies the
 * list into the adapter and calls setEmptyState. Row taps go to ListItemClickListener, which looks
 * items up in the adapter's list by position.
 */
package com.valdaza.bootanimations.ui;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.Anim;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.bootanimations.adapter.BootListAdapter;
import com.valdaza.bootanimations.db.BootAnimationStore;
import com.valdaza.bootanimations.model.BootAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom List View
 *
 * This builds and defines the functionality of the listview
 *
 */
public class BootAnimationListView {

	Context context;
	private ViewGroup container;
	BootAnimationStore database;
	/**
	 * Filled by the loader thread; the handler copies it before giving it to the adapter.
	 */
	List<BootAnimation> bootAnimations;
	
	public BootListAdapter adapter;
	
	ListView listView;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private ProgressBar progressBar;
	
	/**
	 * Created during construction, so it uses the looper of the thread that builds this object,
	 * and list updates run there.
	 */
	Handler handler = new ListUpdateHandler(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	
	public BootAnimationListView(Context context, ViewGroup container) {
		this.context = context;
		this.container = container;
	}
	
	private void loadRandomizer() {
		Thread thread = new RandomizerLoader(this);
		thread.start();
	}
	
	public void load() {
		database = new BootAnimationStore(context);
		bootAnimations = new ArrayList<BootAnimation>();
		// Create a new adapter for the listview layout
		adapter = new BootListAdapter(context);
		listView = (ListView) container.findViewById(ViewIds.listview); 
		emptyLayout = (LinearLayout) container.findViewById(ViewIds.empty_listview_layout);
		progressBar = (ProgressBar) container.findViewById(ViewIds.listview_progress);
		emptyText = (TextView) container.findViewById(ViewIds.listview_emptytext);
		adapter.setPreferLocalIcon(true);
	    adapter.setShowDownloadStatus(false);
	    listView.setFastScrollEnabled(true);
	    listView.setOnItemClickListener(itemClickListener);
	    
	    // Started last, so the database, list and views exist before the loader thread or the
	    // handler touch them.
	    loadRandomizer();
	}
	
	public void setEmptyState(boolean empty) {
		if (empty) {
			// The empty panel's text is replaced with the randomizer instructions and styled each
			// time the list is empty.
			emptyText.setText(context.getString(ResourceIds.ba_randomizer_instructions));
			emptyText.setTextSize(14);
			emptyText.setPadding(25, 30, 25, 0);
			emptyText.setGravity(Gravity.TOP);
			// Each change is guarded, so a fade plays only when a view actually switches state;
			// repeated calls with the same value replay nothing.
			if (listView.getVisibility() != View.GONE) {
				listView.startAnimation(AnimationUtils.loadAnimation(context, Anim.disappear));
				listView.setVisibility(View.GONE);
			}
			if (progressBar.getVisibility() != View.GONE) {
				progressBar.setVisibility(View.GONE);
			}
			if (emptyLayout.getVisibility() != View.VISIBLE) {
				emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, Anim.appear));
				emptyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// The progress bar isn't touched here; only the empty state hides it.
			if (emptyLayout.getVisibility() != View.GONE) {
				emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, Anim.disappear));
				emptyLayout.setVisibility(View.GONE);
			}
			if (listView.getVisibility() != View.VISIBLE) {
				listView.startAnimation(AnimationUtils.loadAnimation(context, Anim.appear));
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

}
