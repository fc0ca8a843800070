/*
 * Binds a color bar and its three labels inside a layout to one source of sizes: a filesystem path
 * read through StatFs, or memory read from /proc/meminfo. setType must set a path before
 * updateStorage is called, while updateMemory needs none. Each update stores total, free and
 * cached bytes, then updateBars turns them into segment ratios and formatted used and free texts.
 * show adds top padding so the bar's flare has room.
 */
package com.valdaza.linearcolorbar;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;

public class StorageChartController {

	public static final String externalStoragePath = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	private Context context;

	private StorageBarType type;

	private String path;

	private LinearColorBar bar;
	private TextView label;
	private TextView usedLabel;
	private TextView freeLabel;
	private StatFs statFs;

	/**
	 * These are the last values written to the labels and skip redundant text updates; -1 marks
	 * cleared labels.
	 */
	private long lastUsedBytes;
	private long lastFreeBytes;
	private long totalBytes;
	private long freeBytes;
	private long cachedBytes;

	public StorageChartController(Context context, ViewGroup v,
			StorageBarType type) {
		this.context = context;
		bar = (LinearColorBar) v.findViewById(ViewIds.color_bar);
		label = (TextView) v.findViewById(ViewIds.storage_label);
		usedLabel = (TextView) v.findViewById(ViewIds.used_storage_text);
		freeLabel = (TextView) v.findViewById(ViewIds.free_storage_text);
		setType(type);
	}

	/**
	 * Pixels are density / 160 times dp, truncated; at 240 dpi, 25 dp gives 37 px.
	 */
	private static int convertToPx(float dp, Context context) {
		final float scale = context.getResources().getDisplayMetrics().densityDpi / 160F;
		return (int) (scale * dp);
	}

	private void setLabelText(int i) {
		String name = context.getString(i);
		label.setText(name);
	}

	/**
	 * API level 5 and later use the short format, and older levels use the full one.
	 */
	private String formatSize(long size) {
		return (Build.VERSION.SDK_INT >= 5 ? Formatter.formatShortFileSize(
				context, size) : Formatter.formatFileSize(context, size));
	}

	private void updateBars() {
		if (totalBytes > 0) {
			// Ratios are used without cache, cached, and free: a total of 1000 with 300 free and
			// 200 cached gives 0.5, 0.2 and 0.3.
			bar.setRatios(((float) (totalBytes - freeBytes - cachedBytes))
					/ totalBytes, ((float) cachedBytes / totalBytes),
					((float) freeBytes / totalBytes));

			// Unlike the bar, the used label counts cached bytes as used.
			final long used = totalBytes - freeBytes;
			if (lastUsedBytes != used) {
				lastUsedBytes = used;
				String formated = formatSize(used);
				usedLabel.setText(context.getString(StringIds.used_size_format,
						formated));
			}

			if (lastFreeBytes != freeBytes) {
				lastFreeBytes = freeBytes;
				String formated = formatSize(freeBytes);
				freeLabel.setText(context.getString(StringIds.free_size_format,
						formated));
			}
		} else {
			// With no total known, the bar empties and each label is cleared only once.
			bar.setRatios(0f, 0f, 0f);

			if (lastUsedBytes != -1) {
				lastUsedBytes = -1;
				usedLabel.setText("");
			}

			if (lastFreeBytes != -1) {
				lastFreeBytes = -1;
				freeLabel.setText("");
			}
		}
	}

	public final void show() {
		// Top padding is 25 dp and bottom padding 1 dp, so LinearColorBar places the bar top about
		// 24 dp down.
		int right = convertToPx(4, context);
		int top = convertToPx(25, context);
		int bottom = convertToPx(1, context);
		label.setVisibility(View.VISIBLE);
		bar.setPadding(right, top, right, bottom);
	}

	public final void updateMemory(long cached) {
		// The first value already adds cached to free memory; a failed read yields zeros, which
		// leads to the cleared state in updateBars.
		long[] mem = MemInfoReader.readMemInfo();
		freeBytes = mem[0];
		totalBytes = mem[1];
		cachedBytes = cached;
		updateBars();
	}

	public final void setType(StorageBarType type) {
		this.type = type;
		// Memory sets no path or StatFs, so updateStorage throws after it unless an earlier type
		// set one; Custom sets no label.
		switch (this.type) {
			case External_Storage_Bar:
				path = externalStoragePath;
				setLabelText(StringIds.external_storage);
				statFs = new StatFs(path);
				break;
			case Internal_Storage_Bar:
				path = "/data";
				setLabelText(StringIds.internal_storage);
				statFs = new StatFs(path);
				break;
			case Memory_Storage_Bar:
				setLabelText(StringIds.memory);
				break;
			case System_Storage_Bar:
				path = "/system";
				setLabelText(StringIds.system_storage);
				statFs = new StatFs(path);
				break;
			case Custom:
				path = externalStoragePath;
				statFs = new StatFs(path);
				break;
		}
	}

	public final void updateStorage(long cached) {
		if (path == null)
			throw new IllegalArgumentException(
					"You must specify a path for the storage chart");
		try {
			// A failed restat is swallowed, and the previous counts are drawn again. The casts to
			// long before multiplying keep large volumes from overflowing int.
			statFs.restat(path);
			cachedBytes = cached;
			totalBytes = (long) statFs.getBlockCount() * statFs.getBlockSize();
			freeBytes = (long) statFs.getAvailableBlocks()
					* statFs.getBlockSize();
		} catch (IllegalArgumentException e) {
		}
		updateBars();
	}

	/**
	 * Visibility is judged by the label, which show makes visible.
	 */
	public final boolean isVisible() {
		return label.getVisibility() == View.VISIBLE;
	}

	public final String getPath() {
		return path;
	}

	public final StorageBarType getType() {
		return type;
	}
}
