/*
 * Shows a list of icon replacements made of three kinds of rows: title rows that head a group,
 * rows whose icon was found in an app's package, with old and new images and a checkbox, and rows
 * whose icon was not found there. getView picks a background by row kind and hands the map to the
 * holder, which dispatches on the map's "is_title" and "found_in_apk" flags. Images missing from a
 * map are decoded through IconPicker on a new thread, then posted to the handler, which stores the
 * drawable back in the map so later binds reuse it. Each image view is tagged with its map, so a
 * late result can tell whether the view has been recycled for another row.
 */
package com.valdaza.apps.icon.changer.adapters;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.icon.changer.themes.IconPicker;
import com.jrummyapps.iconchanger.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class IconDetailsAdapter extends BaseAdapter {
	
	// A run of 1000 dots appended after the "will replace" text
	private static final String padding = buildPadding();
	/**
	 * Static, so it is shared by every instance and overwritten by the latest constructor. The
	 * loader threads read it to decode icons.
	 */
	private static Resources resources;
	
	private Context context;
	private LayoutInflater inflater;
	private List<HashMap<String, Object>> items;
	
	/**
	 * Created on the thread that constructs the adapter, which must have a Looper. Posts from the
	 * loader threads run there, so map updates and view changes happen on that thread rather than
	 * on the loader thread.
	 */
	private Handler handler = new Handler();
	
	public IconDetailsAdapter(Context context) {
		this.context = context;
    	inflater = LayoutInflater.from(context);
    	
    	resources = context.getResources();
	}
	
	private static String buildPadding() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 1000; i++) {
			sb.append(".");
		}
		return sb.toString();
	}

	/**
	 * Returns null rather than throwing when position is outside the list.
	 */
	public HashMap<String, Object> getMap(int position) {
    	HashMap<String, Object> map = null;
    	try {
    		map = items.get(position);
    	} catch(IndexOutOfBoundsException e) {
    	}
    	return map;
    }

	public List<HashMap<String, Object>> getItems() {
		return items;
	}

	public void setItems(List<HashMap<String, Object>> items) {
		this.items = items;
	}

	/**
	 * Requires setItems first; a null list throws here.
	 */
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getMap(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
        IconDetailsViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.ic_list_icon_details, null);

            holder = new IconDetailsViewHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.originalIcon = (ImageView) view.findViewById(R.id.original_icon);
            holder.newIcon = (ImageView) view.findViewById(R.id.new_icon);
            holder.replaceText = (TextView) view.findViewById(R.id.replace_text);
            holder.filename = (TextView) view.findViewById(R.id.filename);

            view.setTag(holder);
        } else {
            holder = (IconDetailsViewHolder) view.getTag();
        }
        // A position past the end is logged and gets a null view instead of a bound row.
        if (position >= items.size()) {
        	Log.i("IconGridAdapter", "WTF: position out of range in adapter");
            view = null;
        } else {
        	HashMap<String, Object> map = getMap(position);
        	// Title rows get an opaque dark grey background (0xff2e2e2e). Every other row resets
        	// to fully transparent, because a recycled view may have been a title row before.
        	if (holder.isTitle(map))
        		view.setBackgroundColor(0xff2e2e2e);
        	else
        		view.setBackgroundColor(0x00000000);
        	holder.bind(map);
        }
        return view;
	}
	
	class IconDetailsViewHolder {
        private CheckBox checkBox;
        private ImageView originalIcon;
        private ImageView newIcon;
        private TextView replaceText;
        private TextView filename;
        
        /**
         * Unboxes the flag, so every map must hold a Boolean under "is_title"; a missing key
         * throws NullPointerException.
         */
        public boolean isTitle(HashMap<String, Object> map) {
        	return (Boolean) map.get("is_title");
        }
        
        /**
         * Changes the typeface, size and colour of replaceText. The other two bind methods set
         * each of these back, since a recycled title view keeps them.
         */
        public void bindTitle(HashMap<String, Object> map) {
			replaceText.setTextColor(0xffffffff);
			checkBox.setVisibility(View.GONE);
			originalIcon.setVisibility(View.GONE);
			filename.setVisibility(View.GONE);
			
			replaceText.setText((String) map.get("title_name"));
			replaceText.setTypeface(null, Typeface.BOLD);
			replaceText.setTextSize(22);
			newIcon.setImageDrawable((Drawable) map.get("title_img"));
        }
        
        /**
         * Makes the checkbox and filename visible again and restores normal text at size 16,
         * undoing an earlier title binding of this view.
         */
        public void bindFoundIcon(HashMap<String, Object> map) {
			replaceText.setTypeface(null, Typeface.NORMAL);
			replaceText.setTextSize(16);

			checkBox.setVisibility(View.VISIBLE);
			filename.setVisibility(View.VISIBLE);
			
			String iconFile = (String) map.get("new_icon_path");
			// The file name is the last path segment: "res/drawable/icon.png" becomes
			// "/res/drawable/icon.png", and getName returns "icon.png".
			File f = new File("/" + iconFile);
			String iconName = f.getName();
			filename.setText(iconName);
			
			Drawable newImg = (Drawable) map.get("new_icon_img");
			Drawable originalImg = (Drawable) map.get("original_icon_img");
			
			// A null drawable means the image is not loaded yet. The loader fills the view later
			// and caches the result in the map, so the next bind of this row takes the else
			// branch.
			if (newImg == null)
				loadNewIcon(newIcon, map);
			else
				newIcon.setImageDrawable(newImg);
			
			if (originalImg == null)
				loadOriginalIcon(originalIcon, map);
			else
				originalIcon.setImageDrawable(originalImg);
			
			// "checked" must be present as a Boolean, like the other flags.
			boolean checked = (Boolean) map.get("checked");
			
			checkBox.setChecked(checked);
			
			// A checked row shows the original icon beside the replacement with white text. An
			// unchecked row hides the original and colours the text red (0xffff0000).
			if (checked) {
				replaceText.setText(context.getString(R.string.will_replace) + padding);
				originalIcon.setVisibility(View.VISIBLE);
				replaceText.setTextColor(0xffffffff);
			} else {
				replaceText.setText(context.getString(R.string.will_be_skipped));
				originalIcon.setVisibility(View.GONE);
				replaceText.setTextColor(0xffff0000);
			}
        }
        
        /**
         * Rows whose icon was not found in the package show a white notice, the file name and the
         * new icon, with the checkbox and the original icon hidden.
         */
        public void bindMissingFile(HashMap<String, Object> map) {
        	replaceText.setText(context.getString(R.string.file_not_on_system));
        	replaceText.setTypeface(null, Typeface.NORMAL);
        	replaceText.setTextColor(0xffffffff);
        	replaceText.setTextSize(16);
        	filename.setVisibility(View.VISIBLE);
			
			String iconFile = (String) map.get("new_icon_path");
			File f = new File("/" + iconFile);
			String iconName = f.getName();
			filename.setText(iconName);
			
			checkBox.setVisibility(View.GONE);
			originalIcon.setVisibility(View.GONE);

			Drawable newImg = (Drawable) map.get("new_icon_img");
			if (newImg == null)
				loadNewIcon(newIcon, map);
			else
				newIcon.setImageDrawable(newImg);
			
        }
		
		public void bind(HashMap<String, Object> map) {
			// Tags both image views with the current map before binding. The loader callbacks
			// compare against this tag to drop results meant for a row this view no longer shows.
			originalIcon.setTag(map);
			newIcon.setTag(map);
			if (isTitle(map)) {
				bindTitle(map);
			} else {
				// Non-title maps must hold a Boolean under "found_in_apk". True selects the
				// found-icon layout; false selects the missing-file layout.
				boolean foundInApk = (Boolean) map.get("found_in_apk");
				if (foundInApk) {
					bindFoundIcon(map);
				} else {
					bindMissingFile(map);
				}
			}
		}
	}

	/**
	 * Reads the map's values on the calling thread, then decodes the original icon from the app's
	 * package file (applicationInfo.sourceDir) on a new thread. When foundInApk is false no decode
	 * happens and the view is hidden.
	 */
	public void loadOriginalIcon(final ImageView imageView, final HashMap<String, Object> map) {
		final boolean foundInApk = (Boolean) map.get("found_in_apk");
		final PackageInfo packageInfo = (PackageInfo) map.get("package_info");
		final String iconPath = (String) map.get("original_icon_path");
		Thread thread = new Thread() {
			public void run() {
				// Gives the new thread its own Looper queue. The loop is never started, so the
				// thread ends when run returns.
				Looper.prepare();
				Drawable originalImg = null;
				if (foundInApk) {
					String appSource = packageInfo.applicationInfo.sourceDir;
					originalImg = IconPicker.loadIcon(
							resources, appSource, iconPath);
				}
				final Drawable finalImg = originalImg;
				handler.post(
					new Runnable() {
						@Override
						public void run() {
							// The drawable is cached in the map even when the view has been
							// recycled, so the row's next bind shows it without loading again.
							map.put("original_icon_img", finalImg);
							if (imageView.getTag() != map)
								return;
							if (foundInApk) {
								// Shows the view again only for checked rows, because
								// bindFoundIcon hides the original icon of an unchecked row and a
								// late result must not override that.
								if (imageView.getVisibility() != View.VISIBLE
										&& (Boolean) map.get("checked"))
									imageView.setVisibility(View.VISIBLE);
								imageView.setImageDrawable(finalImg);
							} else {
								imageView.setVisibility(View.GONE);
							}
						}
					}
				);
			}
		};
		thread.start();
	}
	
	/**
	 * Same pattern as loadOriginalIcon: the drawable is loaded off the UI thread, then posted
	 * through the handler, which caches it in the map and sets it on the view.
	 */
	public void loadNewIcon(final ImageView imageView, final HashMap<String, Object> map) {
		final String zipPath = (String) map.get("zip_path");
		final String iconName = (String) map.get("new_icon_path");
		Thread thread = new Thread() {
			public void run() {
				Looper.prepare();
				final Drawable newImg = IconPicker.loadIcon(resources, zipPath, iconName);
				handler.post(
					new Runnable() {
						@Override
						public void run() {
							map.put("new_icon_img", newImg);
							// A recycled view now tagged with another map keeps its own image; the
							// result is kept only in this row's map.
							if (imageView.getTag() != map)
								return;
							imageView.setImageDrawable(newImg);
						}
					}
				);
			}
		};
		thread.start();
	}
}
