/*
 * Shows how a directory's space splits among its entries, as a pie chart plus a list whose row
 * colors match the slices. drawChart records the directory in a static field, shows the progress
 * layout, and builds the entry list on a new thread, reusing a static per-directory cache. It then
 * posts back through a handler that copies the list into mFileStats and runs mDrawChart, which
 * builds the chart and binds the list. Tapping a directory row opens it; the first row stands for
 * the current directory and leads to its parent.
 */
package com.valdaza.apps.sdboost;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaza.apps.sdboost.FileStatHelper.FileStat;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.apps.views.PieChartView;
import com.jrummyapps.sdbooster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class StorageChart extends AndroidView {

	private static final int[] PIE_CHART_COLORS = new int[] {
		-12680238, -16731290, -75392, -81937, -98176, -16745145, -98081,
		-6684928, -13312, -78657, -6750055, -1703834, -68992, -3342720,
		-9719296, -16724992, -4882178, -13827989, -39424, -14417813, -8323384
	};
	
	private static Handler mHandler = new Handler();
	/**
	 * The directory currently shown; the click listener and the row binder compare against it to
	 * recognize the parent row.
	 */
	private static File mFile;
	/**
	 * Maps a file path to its slice color, so each list row can show the same color as the chart;
	 * it is shared by all instances.
	 */
	private static HashMap<String, Integer> mColorMap = new HashMap<String, Integer>();
	/**
	 * Each directory's entry list is computed once and reused on later visits to the same File.
	 */
	private static HashMap<File, List<FileStat>> mFileStatCache = new HashMap<File, List<FileStat>>();

	private FileStatAdapter mAdapter = new FileStatAdapter(mContext);
	private ListView mListView;
	private LinearLayout mStorageChart;
	private LinearLayout mProgressLayout;
	private List<FileStat> mFileStats;

	public StorageChart(Context context, ViewGroup rootView) {
		super(context, rootView);
		mListView = (ListView) rootView.findViewById(R.id.chart_list);
		mProgressLayout = (LinearLayout) rootView.findViewById(R.id.progress_layout);
		mStorageChart = (LinearLayout) rootView.findViewById(R.id.chart);
		mFileStats = new ArrayList<FileStat>();
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FileStat fileStat = mAdapter.getItem(position);
				// Only directories react. The row whose file is the shown directory is the parent
				// row, so tapping it goes up one level instead of reloading the same place.
				if (fileStat.file.isDirectory()) {
					if (fileStat.file.getPath().equals(mFile.getPath())) {
						drawChart(fileStat.file.getParentFile());
					} else {
						drawChart(fileStat.file);
					}
				}
			}
		});
	}

	public StorageChart(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
	}

	public void drawChart(File file) {
		mFile = file;
		mProgressLayout.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				
				
				List<FileStat> filestats;
				// The cache is locked for the lookup and for the store because separate drawChart
				// threads may run at once; the listing itself runs outside the lock.
				synchronized (mFileStatCache) {
					filestats = mFileStatCache.get(file);
				}
				if (filestats == null) {
					filestats = new ArrayList<FileStat>();
					// A directory with a parent gets a first entry whose file is the directory
					// itself, shown as the parent row; a root directory gets none.
					if (file.getParent() != null) {
						FileStat back = new FileStat();
						back.file = file;
						filestats.add(back);
					}
					filestats.addAll(FileStatHelper.getFileStats(mContext, file));
					synchronized (mFileStatCache) {
						mFileStatCache.put(file, filestats);
					}
				}

				final List<FileStat> result = filestats;
				
				// mFileStats is changed and the views are touched only inside this posted
				// runnable, never on the worker thread.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mFileStats.clear();
						mFileStats.addAll(result);
						mDrawChart.run();
					}
				});
			}
		}.start();
	}
	
	/**
	 * Computes each entry's share, gives it a color and sorts the entries, then draws a
	 * PieChartView sized to the chart container. Finally it binds the list and swaps the progress
	 * layout for the chart and list.
	 */
	private Runnable mDrawChart = new Runnable() {
		@Override
		public void run() {
			
			// total size of files/folders in directory
			long total_size = 0;
			for (FileStat stat : mFileStats) {
				total_size += stat.bytes;
			}

			// size, percent, color
			List<Object[]> chartData = new ArrayList<Object[]>();

			// Create chart data
			for (int i = 0; i < mFileStats.size(); i ++) {

				// The color is picked by list position before sorting and kept with the size and
				// share, so a slice and its row keep the same color after the chart order changes.
				// The share is bytes over the total times 100, so 300 bytes out of 1200 gives
				// 25.0.
				FileStat stat = mFileStats.get(i);

				// chooses a color
				int color = PieChartView.colorAt(i);

				// converts the bytes object to a percentage
				double percent = (double) stat.bytes / (double) total_size * 100;

				// remember the color for the list item
				mColorMap.put(stat.file.getPath(), color);

				Object[] chart = new Object[] {
						(Long) stat.bytes, // size
						(Double) percent, // percent
						(Integer) color // color
				};

				chartData.add(chart);
			}

			// sorts the bytes object from high to low
			Collections.sort(chartData, new Comparator<Object[]>() {
				// Larger byte counts come first, so 500 sorts ahead of 200 and slices are added
				// from biggest to smallest.
				public int compare(Object[] first, Object[] second) {
					long firstValue = (Long) first[0]; // bytes
					long secondValue = (Long) second[0]; // bytes
					if (firstValue > secondValue) {
						return -1;
					} else if (firstValue < secondValue) {
						return 1;
					} else {
						return 0;
					}
				}
			});
			
			// converting from 160dp (height for big chart) to pixels
			int height = (int) convertDpToPixel(160, mContext);
			// Uses the container's real height once it has been laid out, and 160dp only while
			// that height is still zero.
			if (mStorageChart.getHeight() != 0) {
				height = mStorageChart.getHeight();
			}
			Bitmap chart = Bitmap.createBitmap(height, height, Bitmap.Config.RGB_565);

			PieChartView svg = new PieChartView(mContext);

			// Clears the previous chart so that a redraw replaces it rather than adding a second
			// one.
			mStorageChart.removeAllViews();

			for (int i = 0; i < chartData.size(); i ++) {
				Object[] data = chartData.get(i);
				svg.addSlice((Double) data[1], (Integer) data[2]);
			}

			// create image
			ImageView image = new ImageView(mContext);
			svg.setLayoutParams(new ViewGroup.LayoutParams(height,height));
			image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			image.setBackgroundColor(0x00000000);
			image.setImageBitmap(chart);
			mStorageChart.addView(svg);
			
			// The adapter keeps a reference to mFileStats itself, so later clear and addAll calls
			// change its contents too.
			mAdapter.setListItems(mFileStats);
			mListView.setAdapter(mAdapter);
			mStorageChart.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			mProgressLayout.setVisibility(View.GONE);
		}
	};
	
	private static class FileStatAdapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		private List<FileStat> mItems;
	
		public FileStatAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}
		
		public void setListItems(List<FileStat> list) { mItems = list; }
		public int getCount() { return mItems.size(); }
		public FileStat getItem(int position) { return mItems.get(position); }
		public long getItemId(int position) { return position; }
		/**
		 * Reuses row views through a ViewHolder kept in each view's tag; a position past the end
		 * is logged and returns null.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// Whether inflating or reusing a view, the next task is the same: update the subviews to reflect the state of the widget this represents.
			if (convertView == null) {
				// When there is no view to reuse, inflate a new one from the XML layout.
				convertView = mInflater.inflate(R.layout.list_file_stat, null);
		
				// Get a reference to the views we need to update.
				holder = new ViewHolder();
				holder.mColor = (ImageView) convertView.findViewById(R.id.series_color);
				holder.mName = (TextView) convertView.findViewById(R.id.name);
				holder.mSize = (TextView) convertView.findViewById(R.id.size);
		
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		
			if (position >= mItems.size()) {
				Log.d("IconicListAdapter", "position out of range in adapter");
				return null;
			}
		
			holder.setItem(mItems.get(position));
		
			return convertView;
		}
		
		public class ViewHolder {
			private ImageView mColor;
			private TextView mName;
			private TextView mSize;
		
			/**
			 * The parent row shows a fixed label and a back icon with no size. Other rows show the
			 * name, with a trailing slash for directories, the size text, and the color saved for
			 * that path, if any.
			 */
			private void setItem(FileStat item) {
				if (item.file.getPath().equals(mFile.getPath())) {
					mName.setText("Parent Folder");
					mSize.setText("");
					mColor.setBackgroundResource(R.drawable.fb_back);
				} else {
					String name = item.file.getName();
					if (item.file.isDirectory()) name += "/";
					mName.setText(name);
					mSize.setText(item.fileSize);
					
					
					final Object color = mColorMap.get(item.file.getPath());
					if (color != null) {
						if (color instanceof Integer) {
							mColor.setBackgroundColor((Integer) color);
						}
					}
				}
			}
		}
	}
}
