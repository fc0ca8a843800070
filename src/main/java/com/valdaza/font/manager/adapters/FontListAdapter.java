/*
 * Backs a list of Font objects and draws each row with the font's own typeface, an optional sample
 * line and a favorite mark. The list comes in through setListItems and must be set before the view
 * asks for its count. setPreview and togglePreview flip one flag that every row reads, then call
 * notifyDataSetChanged so all visible rows are redrawn. Rows are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.valdaza.font.manager.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.font.manager.types.Font;
import com.jrummyapps.fontinstaller.R;

import java.util.List;

public class FontListAdapter extends BaseAdapter {
	private static final String TAG = "FontListAdapter";
	private LayoutInflater mInflater;
	/**
	 * Every ViewHolder reads this when it binds, so one change affects all rows.
	 */
	private boolean mShowPreview;
	private List<Font> mFonts;

	public FontListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setPreview(boolean showPreview) {
		mShowPreview = showPreview;
		notifyDataSetChanged();
	}

	public void togglePreview() {
		mShowPreview = !mShowPreview;
		notifyDataSetChanged();
	}

	@Override public int getCount() {
		return mFonts.size();
	}

	@Override public Font getItem(int position) {
		return mFonts.get(position);
	}

	@Override public long getItemId(int position) {
		// The row index doubles as the id, so ids do not follow a font when the list changes.
		return position;
	}

	/**
	 * Holds a row's child views so a recycled row is rebound without repeating the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		private TextView mName;
		private TextView mPreview;
		private ImageView mFavorite;

		private void setFile(Font font) {
			mName.setText(font.getName());
			mName.setTypeface(font.getTypeface());
			if (mShowPreview) {
				mPreview.setTypeface(font.getTypeface());
				mPreview.setVisibility(View.VISIBLE);
			} else {
				mPreview.setVisibility(View.GONE);
			}
			if (font.isFavorite())
				mFavorite.setVisibility(View.VISIBLE);
			else
				mFavorite.setVisibility(View.GONE);
		}
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fb_list_item_font, null);
			holder = new ViewHolder();
			holder.mName = (TextView)convertView.findViewById(R.id.font_name);
			holder.mPreview = (TextView)convertView.findViewById(R.id.font_preview);
			holder.mFavorite = (ImageView)convertView.findViewById(R.id.favorite);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// A position past the end of the list is logged and no view is returned.
		if (position >= mFonts.size()) {
			Log.wtf(TAG, "position out of range in adapter");
			return null;
		}
		holder.setFile(mFonts.get(position));
		return convertView;
	}
	
	public List<Font> getListItems() {
		return mFonts;
	}

	public void setListItems(List<Font> fonts) {
		// Stores the reference as given and does not notify observers.
		mFonts = fonts;
	}
}
