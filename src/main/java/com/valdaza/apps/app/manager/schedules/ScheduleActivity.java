/*
 * Shows every stored schedule in a list, lets the user add a new default schedule from the action
 * bar, and applies a picked notification sound to one schedule. The in-memory list mSchedules is
 * loaded once from ScheduleDatabase in onCreate and then edited in place. Each change is written
 * through to the database and followed by an adapter refresh. Row views come from ScheduleHolder,
 * whose selection callbacks drive the multi-select menu through the shared static sSelectionMode
 * flag.
 */
package com.valdaza.apps.app.manager.schedules;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valdaza.apps.app.manager.menu.ScheduleMultiSelMenu;
import com.valdaza.apps.app.manager.utils.AppManagerHelper;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.R;

import java.util.ArrayList;
import java.util.List;

public class ScheduleActivity extends ListActivity {

	/**
	 * Static, so it is shared by every instance and outlives the activity; onSelected sets it true
	 * when the first row is selected and false once no rows remain selected.
	 */
	public static boolean sSelectionMode = false;

	private ListAdapter mAdapter;
	private ScheduleMultiSelMenu mMultiSelMenu;
	public ScheduleDatabase mDatabase;
	public List<ScheduleInfo> mSchedules;

	@Override protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_WTF);
		super.onCreate(savedInstanceState);
		mDatabase = new ScheduleDatabase(this);
		mMultiSelMenu = new ScheduleMultiSelMenu(this);
		mAdapter = new ListAdapter();
		// Must run before the database is opened below: it seeds the default schedules only when
		// the database file does not exist yet, and opening would create that file.
		ScheduleHelper.createDefaultSchedules(this, false);
		mDatabase.open(false);
		mSchedules = mDatabase.getSchedules();
		mDatabase.close();
		getListView().setAdapter(mAdapter);
		getListView().setDivider(null);
		getListView().setDividerHeight(AndroidView.convertDpToPx(this, 8f));
		AppManagerHelper.checkPremiumFeature(this, "premium_app_schedules");
	}

	@Override public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 1, 0, "Add schedule").setIcon(R.drawable.ic_action_add)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Writes the default schedule first, then appends the same object to the in-memory
			// list so the new row appears without reloading from the database.
			case 1:
				ScheduleInfo info = ScheduleHelper.getDefaultSchedule(this);
				mDatabase.open(false).create(info);
				mDatabase.close();
				mSchedules.add(info);
				mAdapter.notifyDataSetChanged();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only a successful result with request code 1985. The picked ringtone URI goes to
		// the schedule whose id equals ScheduleHolder.sPickNotificationId, and that marker is
		// reset to -1 so a later result cannot match it again; a null URI clears the sound.
		if (resultCode == RESULT_OK && requestCode == 1985) {
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			for (ScheduleInfo info : mSchedules)
				if (info.id == ScheduleHolder.sPickNotificationId) {
					ScheduleHolder.sPickNotificationId = -1;
					if (uri == null)
						info.sound = null;
					else
						info.sound = uri.toString();
					mDatabase.open(false).update(info);
					mDatabase.close();
					mAdapter.notifyDataSetChanged();
					break;
				}
		}
	}

	public List<ScheduleInfo> getSelected() {
		List<ScheduleInfo> selected = new ArrayList<ScheduleInfo>();
		for (ScheduleInfo info : mSchedules)
			if (info.selected)
				selected.add(info);
		return selected;
	}

	private ScheduleHolder.OnSelectedListener mOnSelectedListener = new ScheduleHolder.OnSelectedListener() {
		@Override public void onSelected(boolean selectionMode, ScheduleInfo info, ScheduleHolder holder) {
			// Looks at the whole list rather than the single event: no selected rows ends
			// selection mode, the first selection opens the menu, and any further change only
			// refreshes the selected count.
			if (getSelected().isEmpty()) {
				sSelectionMode = false;
				mMultiSelMenu.finish();
			} else if (!sSelectionMode) {
				sSelectionMode = true;
				mMultiSelMenu.show();
			} else
				mMultiSelMenu.setNumSelectedText();
		}
	};

	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	private class ListAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context mContext;

		public ListAdapter() {
			mContext = ScheduleActivity.this;
			mInflater = LayoutInflater.from(ScheduleActivity.this);
		}

		@Override
		public int getCount() {
			return mSchedules.size();
		}

		@Override
		public Object getItem(int position) {
			return mSchedules.get(position);
		}

		@Override
		public long getItemId(int position) {
			ScheduleInfo info = mSchedules.get(position);
			return info.hashCode();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ScheduleInfo info = (ScheduleInfo) getItem(position);
			// A reused row keeps the holder stored in its tag, and with it the listener set when
			// the row was first built; only the schedule it shows is swapped.
			if (convertView == null) {
				ScheduleHolder newHolder = new ScheduleHolder(mInflater, mContext, info);
				newHolder.setOnSelectedListener(mOnSelectedListener);
				convertView = newHolder.getRootView();
				convertView.setTag(newHolder);
			} else {
				ScheduleHolder holder = (ScheduleHolder) convertView.getTag();
				holder.loadScheduleInfo(info);
			}
			return convertView;
		}
	}
}
