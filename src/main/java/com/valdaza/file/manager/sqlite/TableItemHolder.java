/*
 * Holds the name and icon views of one row and fills them in bindRow; the adapter must set
 * nameView and iconView before bindRow runs. A row shows a table icon, or, when the adapter's
 * showIndex is set, a drawn bitmap showing the 1-based row number.
 */
package com.valdaza.file.manager.sqlite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;

public class TableItemHolder {
	
	TextView nameView;
	ImageView iconView;
	final TableListAdapter adapter;
	
	public TableItemHolder(TableListAdapter a) {
		adapter = a;
	}
	
	final void bindRow(int index, String item) {
		nameView.setSingleLine(true);
        nameView.setText(item);

        // Layout params are rebuilt on every bind, centring the icon vertically with fixed margins
        // of 15 left, 25 top, 20 right and 25 bottom.
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imgParams.addRule(RelativeLayout.CENTER_VERTICAL);
		imgParams.setMargins(15, 25, 20, 25);
		iconView.setLayoutParams(imgParams);
		
		iconView.setImageResource(DrawableResources.table);
		if (adapter.showIndex) {
			// draw the row number over a translucent grey box in place of the table icon
			Bitmap bg = Bitmap.createBitmap(72, 52, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bg);
			// Alpha 0 clears the bitmap to fully transparent, so only the box and the number are
			// visible.
			canvas.drawARGB(0, 0, 0, 0);
			
			// The Paint belongs to the adapter and is shared by every row, so its colour and text
			// settings are set again on each bind. For example, index 0 draws "1" at x 2 with
			// baseline 42 inside the 72x52 bitmap.
			adapter.bgPaint.setColor(Color.argb(64, 128, 128, 128));
			canvas.drawRect(2, 2, 70, 50, adapter.bgPaint);
			adapter.bgPaint.setTextSize(32);
			adapter.bgPaint.setAntiAlias(true);
			
			adapter.bgPaint.setColor(Color.WHITE);
			canvas.drawText((index + 1) + "", 2, 42, adapter.bgPaint);
			iconView.setImageBitmap(bg);	
		}
	}
}
