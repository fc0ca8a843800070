package com.valdaza.apps.linearcolorbar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jrummyapps.ui.R;
import com.valdaza.linearcolorbar.LinearColorBar;

/**
 * This class will control a bar that showcases memory between three
 * parts(Free Memory, Used Memory, Other usages memory)
 */
public class StorageBar {
	/**
	 * The memory path that is used for internal storage
	 */
	public static final String DATA_DIRECTORY = "/data";
	/**
	 * The memory path that is used for sdcard0 or external storage
	 */
	public static final String EXTERNAL_STORAGE_DIRECTORY = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * The memory path that is used for android system information
	 */
	public static final String ANDROID_SYSTEM_DIRECTORY = "/system";

	private Context mContext;
	private StorageBarType mStorageBarType;
	private LinearColorBar mColorBar;
	private StatFs mFileStat;
	private TextView mUsedMemoryText, mFreeMemoryText, mStorageChartLabel;
	private long mFreeStorage, mUsedStorage, mTotalStorage;
	private long mLastFreeMemory, mLastUsedMemory;
	private String mPath;

	/**
	 * Picks the partition or memory source that the bar shows.
	 */
	public enum StorageBarType {
		/**
		 * The bar will watch the /data partition
		 */
		Internal_Storage_Bar,
		/**
		 * The bar will watch the /sdcard or internal /sdcard0 partition
		 */
		External_Storage_Bar,
		/**
		 * The bar will watch the /system partition
		 */
		System_Storage_Bar,
		/**
		 * The bar will watch the system memory and not storage
		 */
		Memory_Storage_Bar,
		/**
		 * The bar will watch the external storage path unless another path
		 * is set with setPath
		 */
		Custom
	}

	/**
	 * Create a new instance of the StorageBar, which will control the
	 * StorageBar Layout
	 * 
	 * @param context
	 *            The context which the StorageBar will control
	 */
	public StorageBar(Context context, ViewGroup view,
			StorageBarType storageType) {
		this.mContext = context;
		this.mColorBar = (LinearColorBar) view
				.findViewById(R.id.storage_color_bar);
		this.mStorageChartLabel = (TextView) view
				.findViewById(R.id.storageChartLabel);
		this.mUsedMemoryText = (TextView) view
				.findViewById(R.id.usedStorageText);
		this.mFreeMemoryText = (TextView) view
				.findViewById(R.id.freeStorageText);
		setStorageBarType(storageType);
	}

	/**
	 * Shows the charts dynamic title
	 */
	public void showStorageChartLabel() {
		// The 25dp top padding makes room for the visible label, while hiding the label drops it
		// to 5dp.
		int paddingLeftRight = convertDpToPixels(4.0f, mContext);
		int paddingTop = convertDpToPixels(25.0f, mContext);
		int paddingBottom = convertDpToPixels(1.0f, mContext);

		this.mStorageChartLabel.setVisibility(View.VISIBLE);
		mColorBar.setPadding(paddingLeftRight, paddingTop, paddingLeftRight, paddingBottom);
	}

	/**
	 * Hides the charts dynamic title
	 */
	public void hideStorageChartLabel() {
		int paddingLeftRight = convertDpToPixels(4.0f, mContext);
		int paddingTop = convertDpToPixels(5.0f, mContext);
		int paddingBottom = convertDpToPixels(1.0f, mContext);

		this.mStorageChartLabel.setVisibility(View.GONE);
		mColorBar.setPadding(paddingLeftRight, paddingTop, paddingLeftRight, paddingBottom);
	}

	/**
	 * Returns whether or not the storage chart label is visible to the user
	 * 
	 * @return True if and only if, the chart label is visible
	 */
	public boolean isStorageChartLabelVisible() {
		return this.mStorageChartLabel.getVisibility() == View.VISIBLE;
	}

	/**
	 * Sets the storage type the user wants to display in the storage bar chart
	 * 
	 * @param storageBarType
	 *            The storage bar type
	 */
	public void setStorageBarType(StorageBarType storageBarType) {
		this.mStorageBarType = storageBarType;

		switch (mStorageBarType) {
		case Internal_Storage_Bar:
			mPath = DATA_DIRECTORY;
			setLabel(R.string.tv_storage_label_internal);
			mFileStat = new StatFs(mPath);
			break;
		case External_Storage_Bar:
			mPath = EXTERNAL_STORAGE_DIRECTORY;
			setLabel(R.string.tv_storage_label_sd);
			mFileStat = new StatFs(mPath);
			break;
		case System_Storage_Bar:
			mPath = ANDROID_SYSTEM_DIRECTORY;
			setLabel(R.string.tv_storage_label_system);
			mFileStat = new StatFs(mPath);
			break;
		// The memory bar keeps the previous mPath and mFileStat. Its values come from
		// updateMemoryUsage.
		case Memory_Storage_Bar:
			setLabel(R.string.tv_storage_label_memory);
			break;
		// Custom keeps whatever label is already shown.
		case Custom:
		default:
			mPath = EXTERNAL_STORAGE_DIRECTORY;
			mFileStat = new StatFs(mPath);
			break;
		}
	}

	/**
	 * A method used to update the RAM memory chart values based off any
	 * values(Free Memory, Used Memory, Total Memory) or none
	 */
	public void updateMemoryUsage(long usedMemory) {
		// Free memory counts cached pages as free. If meminfo cannot be read, the total is 0 and
		// setStorageValues clears the bar.
		long[] data = MemoryUtil.readAvailMem();
		mFreeStorage = data[0];
		mTotalStorage = data[1];
		mUsedStorage = usedMemory;
		setStorageValues();
	}

	/**
	 * A method used to update the Storage chart values based off any
	 * values(Free Space, Used Space, Total Space) or none
	 */
	public void updateStorageUsage(long usedSpace) {
		if (this.mPath == null)
			throw new IllegalArgumentException(
					"You must specify a path for the storage chart");
		try {
			mFileStat.restat(mPath);
			this.mUsedStorage = usedSpace;
			// The long casts avoid int overflow. For example, 1,000,000 blocks of 4096 bytes is
			// 4,096,000,000 bytes, which is above Integer.MAX_VALUE.
			this.mTotalStorage = (long) mFileStat.getBlockCount()
					* (long) mFileStat.getBlockSize();
			this.mFreeStorage = (long) mFileStat.getAvailableBlocks()
					* (long) mFileStat.getBlockSize();
		} catch (IllegalArgumentException ex) {
		}
		setStorageValues();
	}

	/**
	 * Splits the bar into other, used and free as fractions of the total. For example, total 100,
	 * free 40 and used 50 give 0.1, 0.5 and 0.4. The two labels are only rewritten when their
	 * value changes.
	 */
	public void setStorageValues() {
		if (mTotalStorage > 0) {
			mColorBar.setRatios(
					(float) (mTotalStorage - mFreeStorage - mUsedStorage)
							/ (float) mTotalStorage,
					(float) mUsedStorage / (float) mTotalStorage,
					(float) mFreeStorage / (float) mTotalStorage);
			// The "used" text shows everything that is not free, which includes the "other" part,
			// and not mUsedStorage.
			long usedMemory = mTotalStorage - mFreeStorage;
			if (mLastUsedMemory != usedMemory) {
				mLastUsedMemory = usedMemory;
				String usedSize = formatFileSize(usedMemory);
				mUsedMemoryText.setText(mContext.getString(R.string.tv_used, usedSize));
			}
			if (mLastFreeMemory != mFreeStorage) {
				mLastFreeMemory = mFreeStorage;
				String freeSize = formatFileSize(mFreeStorage);
				mFreeMemoryText.setText(mContext.getString(R.string.tv_free, freeSize));
			}
		} else {
			// A total of zero or less blanks the bar and the labels. The value -1 marks them as
			// blank so a later real value redraws them.
			mColorBar.setRatios(0.0f, 0.0f, 0.0f);
			if (mLastUsedMemory != -1) {
				mLastUsedMemory = -1;
				mUsedMemoryText.setText("");
			}
			if (mLastFreeMemory != -1) {
				mLastFreeMemory = -1;
				mFreeMemoryText.setText("");
			}
		}
	}

	private String formatFileSize(long size) {
		return Formatter.formatShortFileSize(mContext, size);
	}

	public LinearColorBar getLinearColorBar() {
		return mColorBar;
	}

	public String getPath() {
		return this.mPath;
	}

	/**
	 * Set the path for the memory usage chart home directory
	 * 
	 * @param path
	 *            The path
	 */
	public void setPath(String path) {
		this.mPath = path;
	}

	public void setLabel(int id) {
		setLabel(mContext.getString(id));
	}

	public void setLabel(String label) {
		mStorageChartLabel.setText(label);
	}

	public long getFreeStorage() {
		return mFreeStorage;
	}

	public void setFreeStorage(long freeStorage) {
		this.mFreeStorage = freeStorage;
	}

	public long getUsedStorage() {
		return mUsedStorage;
	}

	public void setUsedStorage(long usedStorage) {
		this.mUsedStorage = usedStorage;
	}

	public long getTotalStorage() {
		return mTotalStorage;
	}

	public void setTotalStorage(long totalStorage) {
		this.mTotalStorage = totalStorage;
	}

	public StorageBarType getStorageBarType() {
		return this.mStorageBarType;
	}

	/**
	 * This method converts dp unit to equivalent pixels, depending on device
	 * density.
	 * 
	 * @param dp
	 *            A value in dp (density independent pixels) unit. Which we need
	 *            to convert into pixels
	 * @param context
	 *            Application context
	 * @return A float value to represent px equivalent to dp depending on
	 *         device density
	 */
	public static float convertDpToPixel(float dp, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Android uses 160 dpi as the baseline, so at 320 dpi 4dp becomes 8px.
		return dp * (metrics.densityDpi / 160f);
	}

	/**
	 * This method converts device specific pixels to density independent pixels.
	 * 
	 * @param px
	 *            A value in px (pixels) unit. Which we need to convert into dp
	 * @param context
	 *            Application context
	 * @return A float value to represent dp equivalent to px value
	 */
	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		return px / (metrics.densityDpi / 160f);
	}

	/**
	 * The result is truncated toward zero, so 1.5 becomes 1.
	 */
	public static int convertDpToPixels(float pixels, Context context) {
		return (int) convertDpToPixel(pixels, context);
	}

	public static int convertPixelsToDps(float dps, Context context) {
		return (int) convertPixelsToDp(dps, context);
	}
}
