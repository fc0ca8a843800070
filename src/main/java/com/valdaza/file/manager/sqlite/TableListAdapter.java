/*
 * Binds a list of table names to rows of the fb_list_item_db layout, each with a table icon. Rows
 * are recycled through a ViewHolder stored as the view's tag. With the drawPos flag set, the icon
 * is replaced by a small bitmap showing the row's 1-based position. The names list is set from
 * outside with setListItems and held by reference.
 */
package com.valdaza.file.manager.sqlite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jrummyapps.rootbrowser.R;

import java.util.List;

public class TableListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Size in pixels of the position badge bitmap drawn when mDrawPos is set.
	 */
	private static final int TEXTURE_WIDTH = 72;
	private static final int TEXTURE_HEIGHT = 52;
	private Paint mPaint = new Paint();
    private List<String> mFiles;
	/**
	 * When true, each row's icon is replaced by a drawn position badge.
	 */
	private boolean mDrawPos;
	
	public TableListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mDrawPos = false;
	}
	
	public TableListAdapter(Context context, boolean drawPos) {
		mInflater = LayoutInflater.from(context);
		mDrawPos = drawPos;
	}
	
	@Override
	public int getCount() {
		// setListItems must run before the list view queries the adapter, because mFiles starts
		// null.
		return mFiles.size();
	}

	@Override
	public String getItem(int position) {
		return mFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the positions, so they change when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// Inflates and caches the two child views only for new rows; recycled rows reuse the
		// holder from their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fb_list_item_db, null);
			holder = new ViewHolder();
			holder.mFileName = (TextView) convertView.findViewById(R.id.file_name);
			holder.mFileIcon = (ImageView) convertView.findViewById(R.id.file_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A position past the end of the list returns null instead of a view.
		if (position < mFiles.size()) {
			holder.setFile(position, mFiles.get(position));
		} else {
			return null;
		}
		
		return convertView;
	}

	public List<String> getListItems() {
		return mFiles;
	}

	public void setListItems(List<String> list) {
		mFiles = list;
	}

	public class ViewHolder {

		private TextView mFileName;
		private ImageView mFileIcon;

		private void setFile(int position, String file) {
			mFileName.setSingleLine(true);
			mFileName.setText(file);
			RelativeLayout.LayoutParams icLayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			icLayout.addRule(RelativeLayout.CENTER_VERTICAL);
			// Margins are in pixels: 15 left, 25 top, 20 right, 25 bottom.
			icLayout.setMargins(15, 25, 20, 25);
			mFileIcon.setLayoutParams(icLayout);
			mFileIcon.setImageResource(R.drawable.table);

			if (mDrawPos) {
				// Draws a 72x52 badge: a translucent gray rectangle inset 2 px on each side, with
				// the 1-based position in white at baseline y=42, so position 0 shows "1".
				Bitmap b = Bitmap.createBitmap(TEXTURE_WIDTH, TEXTURE_HEIGHT, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(b);
				// Alpha 0 fills the new bitmap with fully transparent pixels.
				canvas.drawARGB(0, 0, 0, 0);

				// Alpha 64 of 255 keeps the rectangle faint under the white number.
				mPaint.setColor(Color.argb(64, 128, 128, 128));
				canvas.drawRect(2, 2, 70, 50, mPaint);

				mPaint.setTextSize(32.0f);
				mPaint.setAntiAlias(true);
				mPaint.setColor(Color.WHITE);
				canvas.drawText((position + 1) + "", 2, 42, mPaint);
				mFileIcon.setImageBitmap(b);
			}
		}
	}
}
