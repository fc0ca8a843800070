/*
 * Shows one table of a database file as swipeable tabs, one page per entry that the root helper
 * returns for the table, each page titled by the entry's "name" and built from its "values".
 * onCreate calls load(), which resets the shared static state, shows a progress dialog and starts
 * a worker thread. The thread reads the table and posts back to the UI thread, where init() binds
 * the adapter and tab indicator. The static tableFragments, scrollPosition and getInstance() let
 * table pages, and the page listener here, share one scroll position across tabs.
 */
package com.valdaza.file.manager.sqlite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.SqliteHelper;
import com.jrummyapps.rootbrowser.R;
import com.viewpagerindicator.PageIndicator;
import com.viewpagerindicator.TabPageIndicator;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SqliteTableViewer extends AppCompatActivity {

	/**
	 * Created in load() on the UI thread, so the loader thread's posts run there. Each new viewer
	 * replaces it.
	 */
	private static Handler mHandler;

	private static SqliteTableViewer sActivity;

	public static SqliteTableViewer getInstance() {
		return sActivity;
	}

	/**
	 * The table views keyed by table name. load() clears it, so every new viewer starts with an
	 * empty map.
	 */
	public static HashMap<String, TableView> tableFragments;
	/** The first visible row, shared by all tabs. */
	public static int scrollPosition;
	/**
	 * Built only in init(), after the table is read; it stays null until then.
	 */
	protected TableAdapter mAdapter;
	private File mDatabase;
	private String mTableName;
	protected PageIndicator mIndicator;
	protected ViewPager mPager;
	/**
	 * Written by the loader thread and read on the UI thread only after the post that follows the
	 * write.
	 */
	private List<HashMap<String, Object>> mTable;
	private EasyDialog mPbarDialog;
	private SqliteHelper mSqliteHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before super.onCreate and setContentView add content.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fb_simple_tabs);
		mPager = (ViewPager) findViewById(R.id.pager);
		// The indicator throws when measured before it is bound to the pager in init().
		findViewById(R.id.indicator).setVisibility(View.GONE);
		load();
	}

	private boolean mDestroyed;

	@Override
	protected void onDestroy() {
		mDestroyed = true;
		// Only the instance that getInstance() still returns clears the shared map, so a destroyed
		// older viewer does not wipe a newer one's table views.
		if (sActivity == this) {
			sActivity = null;
			tableFragments.clear();
		}
		super.onDestroy();
	}

	private void init() {
		// The adapter is only created once the table has been read, so it never sees a null
		// mTable.
		mAdapter = new TableAdapter(getSupportFragmentManager(), mTable);
		mPager.setAdapter(mAdapter);
		mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);
		((View) mIndicator).setVisibility(View.VISIBLE);
		mIndicator.setOnPageChangeListener(mPageListener);
	}


	class TableAdapter extends FragmentPagerAdapter {

		private List<HashMap<String, Object>> mTable;

		public TableAdapter(FragmentManager fm, List<HashMap<String, Object>> table) {
			super(fm);
			mTable = table;
		}

		@Override
		public Fragment getItem(int position) {
			// Each entry must map "name" to a String and "values" to a String[]; other types fail
			// these casts with ClassCastException.
			return TableFragment.newInstance((String) mTable.get(position).get("name"),
					(String[]) mTable.get(position).get("values"), position);
		}

		@Override
		public int getCount() {
			return mTable.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return ((String) mTable.get(position).get("name")).toUpperCase();
		}
	}

	/**
	 * Resets the statics before the thread starts, so pages from an earlier viewer never see this
	 * table's scroll position or map.
	 */
	private void load() {
		mHandler = new Handler();
		tableFragments = new HashMap<String, TableView>();
		scrollPosition = 0;
		// Exposes this instance through getInstance(). A newer viewer overwrites it.
		sActivity = SqliteTableViewer.this;
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry a File under "database" and a String under "table", as
		// TableList puts them.
		mDatabase = (File) extras.get("database");
		mTableName = extras.getString("table");
		setSupportProgressBarVisibility(true);
		getSupportActionBar().setTitle(mDatabase.getName());
		getSupportActionBar().setSubtitle(mTableName);
		mSqliteHelper = new SqliteHelper(mDatabase);
		// Dismissed in the post from mLoadTable.
		mPbarDialog = new EasyDialog.Builder(this)
				.setIndeterminateProgress(R.string.please_wait)
				.show();
		// A Thread can be started only once; load() runs once per instance, from onCreate.
		mLoadTable.start();
	}

	private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Only tables whose view is built get scrollPosition applied. Others are left alone.
			String tableName = (String) mTable.get(position).get("name");
			if (tableFragments.get(tableName) != null) {
				tableFragments.get(tableName).scrollToPosition(scrollPosition);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Reads the table off the UI thread, then does all view work in a post to mHandler.
	 */
	private Thread mLoadTable = new Thread() {
		@Override
		public void run() {
			Looper.prepare();
			mTable = mSqliteHelper.getTable(mTableName, 500);
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// If the activity was destroyed while the table was being read, it skips
					// binding the adapter and dismissing the dialog of a finished activity.
					if (mDestroyed) {
						return;
					}
					init();
					setSupportProgressBarVisibility(false);
					mPbarDialog.dismiss();
					mAdapter.notifyDataSetChanged();
				}
			});
		};
	};
}
