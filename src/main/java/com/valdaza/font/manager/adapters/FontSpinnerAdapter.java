/*
 * Feeds a Spinner from its own list of Font objects and leaves the ArrayAdapter's own storage
 * unused, since getCount reads that list. The closed spinner shows a plain TextView with the font
 * name. Each drop-down row is inflated from a layout that shows an icon and the name in the font's
 * typeface. Callers map a selected position back to a Font through getListItems.
 */
package com.valdaza.font.manager.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.font.manager.types.Font;
import com.jrummyapps.fontinstaller.R;

import java.util.List;

public class FontSpinnerAdapter extends ArrayAdapter<Object> {
	private List<Font> mFonts;
	private LayoutInflater mInflater;
	private Context mContext;

	public FontSpinnerAdapter(Context context, int resource) {
		super(context, resource);
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	public List<Font> getListItems() {
		return mFonts;
	}

	public void setListItems(List<Font> fonts) {
		mFonts = fonts;
	}

	@Override public int getCount() {
		return mFonts.size();
	}

	@Override public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the Font.
		return position;
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		// A new TextView is built on every call, and convertView is not reused here.
		TextView tv = new TextView(mContext);
		tv.setText(mFonts.get(position).getName());
		return tv;
	}

	/**
	 * Kept in the drop-down row's tag so recycled rows skip the view lookups.
	 */
	private class ViewHolder {
		ImageView mIcon;
		TextView mName;

		public void setIcon(int res) {
			mIcon.setImageResource(res);
		}

		public void setName(String name) {
			mName.setText(name);
			mName.setTextColor(mContext.getResources().getColor(
					android.R.color.primary_text_dark));
		}

		public void setTypeface(Typeface typeface) {
			mName.setTypeface(typeface);
		}
	}

	@Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.spin_row, null);
			holder = new ViewHolder();
			holder.mName = (TextView)convertView.findViewById(R.id.iconName);
			holder.mIcon = (ImageView)convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Every row gets the same icon, and only the name and typeface change from font to font.
		Font font = mFonts.get(position);
		holder.setIcon(R.drawable.fb_font);
		holder.setName(font.getName());
		holder.setTypeface(font.getTypeface());
		return convertView;
	}
}
