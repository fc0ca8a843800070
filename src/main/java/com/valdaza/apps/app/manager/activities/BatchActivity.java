/*
 * Presents batch operations for installed apps in two parts: a sliding side menu of categories
 * (backup, restore, uninstall and the rest) and a main list of the operations in the chosen
 * category, each row showing how many apps it applies to. SLIDE_MENU_IDS and BATCH_LIST_IDS are
 * parallel arrays, so tapping menu row i loads BATCH_LIST_IDS[i] into the list. The chosen
 * category's string resource ID is saved in Prefs and restored in onCreate. For premium users,
 * tapping an operation collects the matching apps through BatchHelper.Filter, passes them with the
 * operation ID to BatchListActivity, and finishes this activity. The typefaces are static fields
 * set in onCreate, and the adapter reads them each time it draws a row.
 */
package com.valdaza.apps.app.manager.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.valdaza.apps.app.manager.data.BatchHelper;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.utils.AppManagerHelper;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.appmanager.R;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BatchActivity extends SlidingFragmentActivity {
	
	/**
	 * List of batch operations, each item being a string resource ID. mContext, mListView and
	 * getActivity() are not declared here and come from BaseListView.
	 */
	static class BatchList extends BaseListView implements AdapterView.OnItemClickListener {

		class BatchListAdapter extends BaseAdapter {
			
			/**
			 * Holds the row's two text views so that a recycled row skips findViewById.
			 */
			class ViewHolder {
				private TextView mTitleText;
				private TextView mCountText;
			}
			
			private LayoutInflater mInflater;
			
			public BatchListAdapter() {
				mInflater = LayoutInflater.from(mContext);
			}

			@Override
			public int getCount() {
				return mItems.size();
			}


			@Override
			public Object getItem(int index) {
				return mItems.get(index);
			}


			/**
			 * Integer.hashCode() returns the int value, so the ID is the string resource ID
			 * itself.
			 */
			@Override
			public long getItemId(int index) {
				return mItems.get(index).hashCode();
			}

			@Override
			public View getView(int index, View convertView, ViewGroup parent) {
				ViewHolder holder;
				View row;
				// A new row is inflated only when there is no recycled view to reuse.
				if (convertView == null) {
					holder = new ViewHolder();
					row = mInflater.inflate(R.layout.batch_option_row, null);
					holder.mTitleText = (TextView) row.findViewById(R.id.name);
					holder.mCountText = (TextView) row.findViewById(R.id.num_apps);
					row.setTag(holder);
				} else {
					row = convertView;
					holder = (ViewHolder) convertView.getTag();
				}
				
				// The item is a string resource ID, so setText(int) shows the resource text rather
				// than the number.
				int title = (Integer) getItem(index);
				holder.mTitleText.setText(title);
				holder.mTitleText.setTypeface(robotoLight);
				
				holder.mCountText.setTypeface(robotoThin);

				// The count is recomputed on every bind by asking the filter for the apps that
				// match this operation ID.
				List<AppInfo> apps = mBatchFilter.getAppsFromId(title);
				holder.mCountText.setText(Integer.toString(apps.size()));
		        
				return row;
			}

		}
		
		private BatchHelper.Filter mBatchFilter;
		private List<Integer> mItems = new ArrayList<Integer>();
		/**
		 * Field initializers run after super(context) returns, so the adapter's constructor sees
		 * the mContext set by the superclass constructor.
		 */
		private BatchListAdapter mAdapter = new BatchListAdapter();
		
		public BatchList(Activity context) {
			super(context);
			mBatchFilter = new BatchHelper.Filter(mContext);
			mListView.setAdapter(mAdapter);
			mListView.setOnItemClickListener(this);
		}
		
		/**
		 * Replaces the whole list. Because the parameter is varargs, the int[] rows of
		 * BATCH_LIST_IDS can be passed directly. An empty call leaves the list empty.
		 */
		public void setItems(int... ids) {
			mItems.clear();
			for (int id : ids) {
				mItems.add(id);
			}
			mAdapter.notifyDataSetChanged();
		}

		/**
		 * Stops at the first failing check. Non-premium users get only the premium dialog. Move
		 * operations need apps2sd support and otherwise show a toast. An operation with no
		 * matching apps does nothing at all.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			int stringId = mItems.get(position);
			
			if (!AppUtils.isPremiumVersion(mContext)) {
				AppManagerHelper.showPremiumVersionDialog(mContext);
				
			} else {
			
				if (stringId == BatchHelper.Ids.MOVE_APPS_ON_SD_CARD_TO_PHONE || 
						stringId == BatchHelper.Ids.MOVE_USER_APPS_TO_THE_SD_CARD) {
					
					if (!AppUtils.isApps2SdSupported()) {
						Toast.makeText(mContext, R.string.tst_moving_apps_is_not_supported, 
								Toast.LENGTH_LONG).show();
						return;
					}
					
				}
				
				List<AppInfo> apps = mBatchFilter.getAppsFromId(stringId);
				
				if (apps.isEmpty()) {
					return;
				}
				
				// The list is copied into an ArrayList because putParcelableArrayListExtra accepts
				// only that type.
				ArrayList<AppInfo> appList = new ArrayList<AppInfo>();
				appList.addAll(apps);
				
				Intent batchList = new Intent(mContext, BatchListActivity.class);
				batchList.putParcelableArrayListExtra(BatchListActivity.EXTRA_APPLIST, 
						appList);
				batchList.putExtra(BatchListActivity.EXTRA_ACTION_ID, stringId);
				
				safeStartActivity(this, batchList);
				// The host activity is finished right after the batch screen is started.
				getActivity().finish();
			}
		}

		/**
		 * Returns without doing anything if the intent is null, and otherwise starts it through
		 * the list view's startActivity.
		 */
		public static void safeStartActivity(BatchActivity.BatchList batchList, Intent intent){
		    Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/app/manager/activities/BatchActivity$BatchList;->startActivity(Landroid/content/Intent;)V");
		    if(intent == null)
		        return;
		    batchList.startActivity(intent);
		}


	}

	/**
	 * These are shared by every instance and reassigned in each onCreate. The adapter uses the
	 * light and thin faces, and the menu rows use the regular face.
	 */
	private static Typeface robotoRegular;
	private static Typeface robotoLight;
	private static Typeface robotoThin;
	
	/**
	 * The stored value is the string resource ID of a menu entry, not its index.
	 */
	private static final String PREF_SELECTED_BATCH_OPTION = "last_selected_batch_option";
	private static final int SLIDE_CONTENT_BACKGROUND = 0xFF1C1C1C;

	// First column is string ID, second column is drawable resource ID
	private static final int[][] SLIDE_MENU_IDS = {
		{ R.string.btn_backup,        R.drawable.ic_action_archive },
		{ R.string.title_cloud_backups,        R.drawable.ic_action_cloud },
		{ R.string.btn_restore,       R.drawable.ic_action_install_apk },
		{ R.string.btn_uninstall,     R.drawable.ic_action_remove },
		{ R.string.tb_delete,         R.drawable.ic_action_delete },
		{ R.string.tb_move,           R.drawable.ic_action_phone },
		{ R.string.btn_freeze,        R.drawable.ic_action_freeze },
		{ R.string.btn_clear_data,    R.drawable.ic_action_stop },
		{ R.string.btn_google_play,   R.drawable.ic_action_google_play }
	};
	
	// For each item at SLIDE_MENU_IDS[i] ... BATCH_LIST_IDS[i] is the list that
	// will appear in the batch listview.
	private static final int[][] BATCH_LIST_IDS = {
		BatchHelper.Arrays.BACKUP_IDS,
		BatchHelper.Arrays.CLOUD_BACKUP_IDS,
		BatchHelper.Arrays.RESTORE_IDS,
		BatchHelper.Arrays.UNINSTALL_IDS,
		BatchHelper.Arrays.DELETE_IDS,
		BatchHelper.Arrays.MOVE_IDS,
		BatchHelper.Arrays.FREEZE_IDS,
		BatchHelper.Arrays.CLEAR_DATA_IDS,
		BatchHelper.Arrays.GOOGLE_PLAY_IDS
	};
	
	private BatchList mBatchList;
	
	/**
	 * One row per SLIDE_MENU_IDS entry. The array is filled while the menu is built and scanned on
	 * each click to clear the other selections.
	 */
	private View[] mMenuViews = new View[SLIDE_MENU_IDS.length];

	private static final Handler sHandler = new Handler();
	
	private int mLastSelectedId;
	private Prefs mPrefs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mPrefs = new Prefs(this);
		
		// When nothing has been saved yet, the first menu entry (backup) is the default.
		mLastSelectedId = mPrefs.getInt(PREF_SELECTED_BATCH_OPTION,
				SLIDE_MENU_IDS[0][0]);
		
		robotoRegular = Font.getRobotoRegular(getAssets());
		robotoLight = Font.getRobotoLight(getAssets());
		robotoThin = Font.getRobotoThin(getAssets());
		
		setContentView(R.layout.lv_main);
		loadSlidingMenu();
		
		// The root stays hidden until the delayed runnable below has toggled the sliding menu, so
		// it only appears after that first toggle.
		final ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
		rootView.setVisibility(View.INVISIBLE);

		// Finds the list for the saved category. For example, a saved R.string.tb_delete matches
		// index 4 and selects DELETE_IDS. A saved ID that matches no entry falls back to the
		// backup operations.
		int[] ids = BatchHelper.Arrays.BACKUP_IDS;
		for (int i = 0; i < SLIDE_MENU_IDS.length; i++) {
			if (mLastSelectedId == SLIDE_MENU_IDS[i][0]) {
				ids = BATCH_LIST_IDS[i];
				break;
			}
		}
		
		// The list is created after loadSlidingMenu, which is why the menu click handler checks
		// mBatchList for null.
		mBatchList = new BatchList(this);
		mBatchList.setItems(ids);
		
		AppManagerHelper.checkPremiumFeature(this, "premium_app_batch_operations");
		
		sHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				toggle();
				rootView.setVisibility(View.VISIBLE);
				
			}
		}, 100);
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key opens or closes the sliding menu and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			toggle();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The home button is enabled in loadSlidingMenu, and pressing it toggles the sliding
			// menu.
			case android.R.id.home:
				toggle();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the menu view behind the content first, then sets up the menu: it opens from the left,
	 * can be dragged from anywhere on the content, and leaves an action-bar-home-width strip of
	 * content showing. The behind view scrolls at a quarter of the content's rate.
	 */
	private void loadSlidingMenu() {
		SlidingMenu slidingMenu = getSlidingMenu();
		ActionBar actionBar = getSupportActionBar();
		
		setBehindContentView(loadSlidingMenuView());
		setSlidingActionBarEnabled(true);

		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setBehindOffsetRes(R.dimen.actionbar_home_width);
		slidingMenu.setBehindScrollScale(.25f);
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		setSlidingActionBarEnabled(false);
	}

	/**
	 * Builds the menu as a container holding a scroll view, which holds a vertical column of rows.
	 * A one-dp divider follows each row.
	 */
	private View loadSlidingMenuView() {
		// One dp converted to pixels for the divider height; at density 2.0 this gives 2 px.
		int dime_one_dp = AndroidView.convertDpToPx(getBaseContext(), 1);
		
		LinearLayout container = new LinearLayout(this);
		container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setBackgroundResource(R.drawable.bg_stripes_dark_drawable);
		
		ScrollView scroll = new ScrollView(this);
		scroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		scroll.setVerticalScrollBarEnabled(false);
		scroll.setBackgroundColor(SLIDE_CONTENT_BACKGROUND);
		
		LinearLayout scrollelements = new LinearLayout(this);
		scrollelements.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		scrollelements.setOrientation(LinearLayout.VERTICAL);
		
		container.addView(scroll);
		scroll.addView(scrollelements);

		for (int i = 0; i < SLIDE_MENU_IDS.length; i++) {
			final View row = View.inflate(this, R.layout.batch_item_row, null);
			final ImageView icon = (ImageView) row.findViewById(R.id.icon);
			final TextView title = (TextView) row.findViewById(R.id.title);
			
			// These final locals let each click listener know its own row, icon, category ID and
			// operation list.
			final int stringId = SLIDE_MENU_IDS[i][0];
			final int imageId = SLIDE_MENU_IDS[i][1];
			final int[] ids = BATCH_LIST_IDS[i];
			
			mMenuViews[i] = row;
			
			row.setClickable(true);
			row.setBackgroundResource(R.drawable.btn_slide);
			icon.setImageResource(imageId);
			title.setText(stringId);
			title.setTypeface(robotoRegular);
			
			final View divider = new View(this);
			divider.setBackgroundColor(0xFF171616);
			divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dime_one_dp));

			scrollelements.addView(row);
			scrollelements.addView(divider);
			
			// Restores the saved selection by highlighting the matching row and tinting its icon.
			if (stringId == mLastSelectedId) {
				row.setSelected(true);
				icon.setColorFilter(0xFF0099CC);
			}
			
			// Highlights this row and resets every other row to a white icon. It then swaps the
			// category's operations into the list, closes the menu and saves the choice.
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					row.setSelected(true);
					icon.setColorFilter(0xFF0099CC);
					
					for (View menuRow : mMenuViews) {
						if (menuRow != row) {
							menuRow.setSelected(false);
							ImageView imageView = (ImageView) menuRow.findViewById(R.id.icon);
							imageView.setColorFilter(Color.WHITE);
		            	}
		            }
					
					if (mBatchList != null) {
						mBatchList.setItems(ids);
						
					}
					
					toggle();
					
					mPrefs.setInt(PREF_SELECTED_BATCH_OPTION, stringId);
				}
				
			});
			
		}
		
		return container;
	}

	/**
	 * Each touch event is passed to DetectTouchUtils.activityOnTouch, tagged with the sliding menu
	 * package name, before the normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		DetectTouchUtils.activityOnTouch("com.jeremyfeinstein.slidingmenu", me);
		return super.dispatchTouchEvent(me);
	}

}
