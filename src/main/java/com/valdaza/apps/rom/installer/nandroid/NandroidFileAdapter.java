/*
 * Turns the restore view's displayed files into list rows, taking each row's icon and name from a
 * cache keyed by path. Rows are recycled through a holder stored as the view's tag. A tap on a
 * row's icon toggles that file's selection.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.filebrowser.FileListAdapter;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.files.FileUtils;

class NandroidFileAdapter extends BaseAdapter {

	final NandroidRestoreView browser;

	/** Used to inflate the layouts of items in this adapter. */
	private LayoutInflater inflater;
	
	/**
	 * Creates an adapter that lists the files of the given restore view.
	 * 
	 * @param browser the restore view being used with this adapter.
	 */
	public NandroidFileAdapter(NandroidRestoreView browser) {
		this.browser = browser;
		this.inflater = LayoutInflater.from(browser.context);
	}

	@Override
	public int getCount() {
		// The count and the items come from the static displayedFiles list, which is shared by
		// every adapter and not kept per browser.
		return NandroidRestoreView.displayedFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return NandroidRestoreView.displayedFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row id is the item's hash code, so equal items give equal ids.
		return getItem(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NandroidViewHolder holder;

		// Rows are inflated only when none can be recycled, and the holder keeps the looked-up
		// child views so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(
					LayoutIds.list_item_file_detailed, null);
			holder = new NandroidViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(ViewIds.icon);
			holder.name = (TextView) convertView.findViewById(ViewIds.file_name);
			holder.details = (TextView) convertView.findViewById(ViewIds.file_info);
			holder.date = (TextView) convertView.findViewById(ViewIds.file_date);
			convertView.setTag(holder);
		} else {
			holder = (NandroidViewHolder) convertView.getTag();
		}
		
		FileInfo file = NandroidRestoreView.displayedFiles.get(position);
		String details = FileUtils.formatSize(file.size);
		// Each cache entry holds the icon drawable at index 0 and the display name at index 1.
		// Every displayed path needs an entry, because the array is dereferenced without a check.
		Object[] appInfo = NandroidRestoreView.appInfoCache.get(file.path);
		Drawable icon = (Drawable) appInfo[0];
		String name = (String) appInfo[1];

		// Both branches set a color because a recycled row keeps its previous background.
		// Unselected rows get a fully transparent one.
		if (file.selected) {
			convertView.setBackgroundColor(0x580099CC);
		} else {
			convertView.setBackgroundColor(0x00000000);
		}
		holder.icon.setImageDrawable(icon);
		holder.details.setText(details);
		holder.name.setText(name);

		holder.date.setText(FileListAdapter.DATE_FORMAT.format(file.lastModified));
		// A new listener is attached on every bind so that a recycled row toggles its current file
		// and not an earlier one.
		holder.icon.setOnClickListener(new NandroidSelectListener(this, file));
		return convertView;
	}
}
