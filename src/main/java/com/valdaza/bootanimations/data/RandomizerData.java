/*
 * Lists the boot animations saved in the randomizer database and opens the actions UI for a tapped
 * one. load binds the views and adapter, then starts a worker thread that reads every row and
 * decodes its stored icon. That thread also deletes rows whose zip file no longer exists and sorts
 * the rest into the shared mBootAnims list. The worker then posts LOAD_LIST to mHandler, which
 * copies that list into the adapter on the handler's thread and switches between the list and the
 * empty-state layout. load must run before showProgress or setEmptyList, since it looks up the
 * views they use.
 */
package com.valdaza.bootanimations.data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.bootanimations.actions.BootAnimationActions;
import com.valdaza.bootanimations.adapters.BootListAdapter;
import com.valdaza.bootanimations.db.RandomBootsDatabase;
import com.valdaza.bootanimations.types.BootAnimation;
import com.jrummyapps.bootanimations.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomizerData {

	private static final String TAG = "RandomzierData";
	/**
	 * Message code the worker sends to mHandler once loading ends, both when rows were found and
	 * when the table is empty.
	 */
	private static final int LOAD_LIST = 0;
	public static final String KEY_RANDOMIZE_ENABLED = "ba_randomize_enabled";
	public static final String KEY_NEXT_BOOT_ID = "ba_next_boot_id";
	public BootListAdapter mAdapter;
	private List<BootAnimation> mBootAnims;
	private Context mContext;
	private ViewGroup mRootView;
	private ListView mListView;
	private TextView mListViewText;
	private LinearLayout mEmptyListLayout;
	private ProgressBar mListViewProgress;
	private RandomBootsDatabase mDatabase;
	
	public RandomizerData(Context context, ViewGroup root) {
		mContext = context;
		mRootView = root;
	}
	
	/**
	 * Each call opens a new database helper and adapter; mBootAnims starts empty and only the
	 * worker thread fills it.
	 */
	public void load() {
		mDatabase = new RandomBootsDatabase(mContext);
		mBootAnims = new ArrayList<BootAnimation>();
		mAdapter = new BootListAdapter(mContext);
		mListView = (ListView) mRootView.findViewById(R.id.listview);
		mEmptyListLayout = (LinearLayout) mRootView.findViewById(R.id.empty_listview_layout);
    	mListViewProgress = (ProgressBar) mRootView.findViewById(R.id.listview_progress);
    	mListViewText = (TextView) mRootView.findViewById(R.id.listview_emptytext);
		// Icons come from the database blobs, so the adapter uses the model's icon rather than
		// loading a URL, and the download icon is hidden.
		mAdapter.setLoadFromCache(true);
		mAdapter.setShowDownloadIndicator(false);
		mListView.setFastScrollEnabled(true);
		mListView.setOnItemClickListener(mOnItemClickListener);
		loadList();
	}
	
	private void loadList() {
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				mDatabase.open(false);
				// Cursor columns are read by index: 0 id, 1 icon blob, 2 name, 3 zip file path.
				Cursor c = mDatabase.fetchAll();
				// With no rows the worker still posts LOAD_LIST, so the UI gets an empty list and
				// shows the instructions.
				if (c.getCount() == 0) {
					c.close();
					mDatabase.close();
					mHandler.sendEmptyMessage(LOAD_LIST);
					return;
				}
				c.moveToFirst();
				do {
					int id = c.getInt(0);
		   			byte[] blob = c.getBlob(1);
		   			String name = c.getString(2);
		   			String zipFile = c.getString(3);
		   			
		   			// Decodes at full size (sample size 1) with a 16 * 768 = 12288 byte scratch
		   			// buffer.
		   			BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 1;
					options.inPurgeable = true;
					options.inDither = false;
					options.inInputShareable = true;
					options.inTempStorage = new byte[16 * 768];
					Bitmap bitmap = BitmapFactory.decodeByteArray(blob, 0, blob.length, options);
		   			BitmapDrawable icon = new BitmapDrawable(mContext.getResources(), bitmap);
		   			
		   			File f = new File(zipFile);
					// A row whose zip file is gone is deleted from the database and left out of
					// the list, so the randomizer drops it.
					if (!f.exists()) {
						Log.i(TAG, "Removed " + name + " from randomizer. (DOESN'T EXISTS!)");
						mDatabase.deleteBootAnimation(id);
					}
					else {
						BootAnimation anim = new BootAnimation();
			   			anim.setName(name);
			   			anim.setIcon(icon);
			   			// The file path doubles as the summary line shown under the name.
			   			anim.setSummary(zipFile);
			   			anim.setPath(zipFile);
			   			anim.setId(id);
			   			anim.setDownloadStatus(BootAnimation.DownloadStatus.Downloaded);
						mBootAnims.add(anim);
					}
		   			
		   		} while (c.moveToNext());
				c.moveToFirst();
				c.close();
				mDatabase.close();
				// Sorted on the worker thread, before the handler copies the list.
				Collections.sort(mBootAnims, new ServerData.BootComparator());
				mHandler.sendEmptyMessage(LOAD_LIST);
			};
		}.start();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs RandomizerData, so
	 * LOAD_LIST is handled there rather than on the worker.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == LOAD_LIST) {
				// The adapter gets its own copy of the list, so it does not hold the list the
				// worker filled.
				List<BootAnimation> newList = new ArrayList<BootAnimation>();
				newList.addAll(mBootAnims);
				mAdapter.setListItems(newList);
				mListView.setAdapter(mAdapter);
				setEmptyList(newList.isEmpty());
			}
		}

	};
	
	/**
	 * Text size 20 is used while loading; the layout's appear animation plays only when it was not
	 * already visible.
	 */
	public void showProgress() {
		mListViewText.setTextSize(20);
		if (mListViewProgress.getVisibility() != View.VISIBLE) {
			mListViewProgress.setVisibility(View.VISIBLE);
		}
		if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
			mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
			mEmptyListLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * true shows the instructions in the empty layout at size 14 and hides the list and progress
	 * bar. false hides the empty layout and shows the list. Each animation plays only when the
	 * visibility actually changes.
	 */
	public void setEmptyList(boolean show) {
    	if (show) {
    		mListViewText.setText(mContext.getString(R.string.ba_randomizer_instructions));
    		mListViewText.setTextSize(14);
    		mListViewText.setPadding(25, 30, 25, 0);
    		mListViewText.setGravity(Gravity.TOP);
    		if (mListView.getVisibility() != View.GONE) {
    			mListView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.disappear));
    			mListView.setVisibility(View.GONE);
    		}
    		if (mListViewProgress.getVisibility() != View.GONE) {
    			mListViewProgress.setVisibility(View.GONE);
    		}
    		if (mEmptyListLayout.getVisibility() != View.VISIBLE) {
    			mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
    			mEmptyListLayout.setVisibility(View.VISIBLE);
    		}
    	}
    	else {
    		if (mEmptyListLayout.getVisibility() != View.GONE) {
    			mEmptyListLayout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.disappear));
    			mEmptyListLayout.setVisibility(View.GONE);
    		}
    		if (mListView.getVisibility() != View.VISIBLE) {
    			mListView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.appear));
    			mListView.setVisibility(View.VISIBLE);
    		}
    	}
    }
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> l, View v, int position, long id) {
			// Reads from the adapter's list, so position matches the row as displayed.
			BootAnimation boot = mAdapter.getListItems().get(position);
			BootAnimationActions bootActions = new BootAnimationActions(mContext);
			// Marks the actions UI as opened from the randomizer list.
			bootActions.setFromRandomizer(true);
			bootActions.show(boot);
		}
		
	};
	
}
