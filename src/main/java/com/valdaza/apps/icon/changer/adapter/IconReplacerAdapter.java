/*
 * Shows each entry of a list of object maps either as a section title or as a planned icon
 * replacement. A replacement row compares a new icon taken from a zip with the original icon
 * inside an installed APK. getView sets the background from the title flag and calls
 * ViewHolder.setItem, which chooses setTitle, setMatchingIcon or setMissingIcon from "is_title"
 * and "found_in_apk". A drawable that is not yet cached in the map is read by loadNewImage or
 * loadOriginalImage on a new thread through ThemeInstaller.getIconFromZIP. The result is then
 * posted through mHandler, stored in the item map, and drawn only if the ImageView's tag is still
 * that same map. The static res field is set by every constructor call and read by those loader
 * threads.
 */
package com.valdaza.apps.icon.changer.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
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

import com.valdaza.apps.icon.changer.data.ThemeInstaller;
import com.jrummyapps.thememanager.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class IconReplacerAdapter extends BaseAdapter
{
    private static final String TAG = "IconGridAdapter";
    
    /**
     * Static, so every instance shares it, and loader threads use the Resources of the most
     * recently constructed adapter.
     */
    private static Resources res;
    /**
     * Built once, when the class loads, and appended after the will_replace text in checked rows.
     */
    private static final String DOTS = getDots();
    /**
     * Background for title rows; getView resets other rows to transparent because views are
     * recycled across both kinds.
     */
    private final static int    TITLE_COLOR     = 0xFF2E2E2E;
    
    private LayoutInflater      mInflater;
    private Context             mContext;
    /**
     * Items carry mixed value types keyed by strings, so every read casts; a wrong type there
     * throws ClassCastException.
     */
    private List<HashMap<String, Object>>    mListItems;
    
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the adapter must
     * be created on the main thread for posted callbacks to be able to touch views.
     */
    private Handler mHandler = new Handler();
    
    private static String getDots()
    {
        // Concatenates one dot at a time, 1000 times; it runs only once, from the static
        // initializer.
        String ret = "";
        
        for (int i = 0; i < 1000; i++)
            ret += ".";
        
        return ret;
    }
    
    /** 
     * @param context
     */
    public IconReplacerAdapter(Context context) 
    {
        // Cache the LayoutInflate to avoid asking for a new one each time. 
        mContext = context;
        mInflater = LayoutInflater.from(context);
        res = context.getResources();
    }
    
    public List<HashMap<String, Object>> getListItems()
    {
        return mListItems;
    }
    
    public void setListItems(List<HashMap<String, Object>> aListItems)
    {
        mListItems = aListItems;
    }
    
    @Override
    public int getCount() {
        // Throws until setListItems has supplied a list.
        return mListItems.size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        // An out-of-range position returns null.
        try {
            return mListItems.get(position);
        }
        catch (IndexOutOfBoundsException ioobe) {
            return null;
        }
    }
    
    
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the row's two icons, its text, its filename and its checkbox, so one recycled row can
     * be redrawn as any of the three row kinds.
     */
    class ViewHolder {
        private ImageView mOrgIcon;
        private ImageView mNewIcon;
        private TextView mTextView;
        private TextView mFilename;
        private CheckBox mCheckBox;
        
        public boolean isTitle(HashMap<String, Object> item) {
            // Unboxes the flag, so an item without "is_title" throws NullPointerException; every
            // item must carry it.
            return (Boolean) item.get("is_title");
        }
        
        public void setTitle(HashMap<String, Object> item) {
            // A title row hides the checkbox, the original icon and the filename, and reuses the
            // new-icon view for "title_img".
            mTextView.setTextColor(Color.WHITE);
            mCheckBox.setVisibility(View.GONE);
            mOrgIcon.setVisibility(View.GONE);
            mFilename.setVisibility(View.GONE);
            mTextView.setText((String) item.get("title_name"));
            mTextView.setTypeface(null, Typeface.BOLD);
            mTextView.setTextSize(22.0f);
            mNewIcon.setImageDrawable((Drawable) item.get("title_img"));
        }
        
        public void setMatchingIcon(HashMap<String, Object> item) {
            // Typeface and size are reset because this recycled row may last have been drawn as a
            // bold 22-size title.
            mTextView.setTypeface(null, Typeface.NORMAL);
            mTextView.setTextSize(16.0f);
            mCheckBox.setVisibility(View.VISIBLE);
            mFilename.setVisibility(View.VISIBLE);
            String new_icon = (String) item.get("new_icon_path");
            // Keeps only the last path segment; for example, "res/drawable/ic_wifi.png" shows as
            // "ic_wifi.png".
            String filename = new File("/" + new_icon).getName();
            mFilename.setText(filename);
            
            Drawable new_img = (Drawable) item.get("new_icon_img");
            Drawable original_img = (Drawable) item.get("original_icon_img");
            
            // A drawable cached in the map is reused; without one, every bind starts a new loader
            // thread until a result has been stored.
            if (new_img == null) {
                loadNewImage(mNewIcon, item);
            }
            else {
                mNewIcon.setImageDrawable(new_img);
            }
            
            if (original_img == null) {
                loadOriginalImage(mOrgIcon, item);
            }
            else {
                mOrgIcon.setImageDrawable(original_img);
            }
            
            // A checked item shows the original icon and white text, and an unchecked one hides
            // the original and shows red text; "checked" must be present or unboxing throws.
            boolean checked = (Boolean) item.get("checked");
            mCheckBox.setChecked(checked);
            if (checked) {
                mTextView.setText(mContext.getString(R.string.will_replace) + DOTS);
                mOrgIcon.setVisibility(View.VISIBLE);
                mTextView.setTextColor(Color.WHITE);
            }
            else {
                mTextView.setText(mContext.getString(R.string.will_be_skipped));
                mOrgIcon.setVisibility(View.GONE);
                mTextView.setTextColor(Color.RED);
            }
        }
        
        /**
         * For a file the APK does not contain there is nothing to compare against, so the checkbox
         * and the original icon are hidden.
         */
        public void setMissingIcon(HashMap<String, Object> item) {
            mTextView.setText(mContext.getString(R.string.file_not_on_system));
            mTextView.setTypeface(null, Typeface.NORMAL);
            mTextView.setTextColor(Color.WHITE);
            mTextView.setTextSize(16.0f);
            mFilename.setVisibility(View.VISIBLE);
            String new_icon = (String) item.get("new_icon_path");
            String filename = new File("/" + new_icon).getName();
            mFilename.setText(filename);
            mCheckBox.setVisibility(View.GONE);
            mOrgIcon.setVisibility(View.GONE);
            
            Drawable new_img = (Drawable) item.get("new_icon_img");
            
            if (new_img == null) {
                loadNewImage(mNewIcon, item);
            }
            else {
                mNewIcon.setImageDrawable(new_img);
            }
        }
        
        public void setItem(HashMap<String, Object> item)
        {
            // Both image views are tagged with the item before any load starts, so a late result
            // for a row that was since rebound to another map is cached but not drawn.
            mOrgIcon.setTag(item);
            mNewIcon.setTag(item);
            boolean is_title = isTitle(item);
            if (is_title) {
                setTitle(item);
            }
            else {
                // Required for every non-title item, because it is unboxed here the same way as
                // "is_title".
                boolean found_in_apk = (Boolean) item.get("found_in_apk");
                if (found_in_apk) {
                    setMatchingIcon(item);
                }
                else {
                    setMissingIcon(item);
                }
            }
        }
    }
    
    /**
     * Reads the original icon out of the installed APK on a worker thread and applies it on the
     * handler's thread.
     */
    public void loadOriginalImage(final ImageView orgImageView, final HashMap<String, Object> item) {
        // load the icon from the APK on a background thread
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                
                // When the icon is not in the APK, null is cached and the view is hidden instead.
                final boolean isInAPK = (Boolean) item.get("found_in_apk");
                final Drawable originalImage;
                if (isInAPK) {
                    PackageInfo pkgInfo = (PackageInfo) item.get("package_info");
                    String orgIconPath = (String) item.get("original_icon_path");
                    // sourceDir gives the path of the installed APK file, and getIconFromZIP reads
                    // orgIconPath from inside it.
                    String apkPath = pkgInfo.applicationInfo.sourceDir;
                    
                    originalImage = ThemeInstaller.getIconFromZIP(res,
                            apkPath, orgIconPath);
                }
                else {
                    originalImage = null;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stored even when the view has moved on, so a later bind of this item
                        // draws it directly with no new thread.
                        item.put("original_icon_img", originalImage);
                        if (orgImageView.getTag() != item) {
                            return;
                        }
                        if (isInAPK) {
                            // Visibility is raised only for checked items, so an unchecked row
                            // keeps its original icon hidden as setMatchingIcon left it.
                            if (orgImageView.getVisibility() != View.VISIBLE
                                    && (Boolean) item.get("checked")) {
                                orgImageView.setVisibility(View.VISIBLE);
                            }
                            orgImageView.setImageDrawable(originalImage);
                        }
                        else {
                            orgImageView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }.start();
    }
    
    /**
     * Reads the new icon from the zip at "zip_path" on a worker thread and applies it on the
     * handler's thread.
     */
    public void loadNewImage(final ImageView newImageView,
            final HashMap<String, Object> listItem) {
        // Cleared first so a recycled view does not show the previous item's icon while this one
        // loads.
        newImageView.setImageDrawable(null);
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                
                String zipPath = (String) listItem.get("zip_path");
                String newIconPath = (String) listItem.get("new_icon_path");
                
                final Drawable newImage = ThemeInstaller.getIconFromZIP(res,
                    zipPath, newIconPath);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cached in the item map before the tag check, matching loadOriginalImage,
                        // so the work is reused on the next bind.
                        listItem.put("new_icon_img", newImage);
                        if (newImageView.getTag() != listItem) {
                            return;
                        }
                        newImageView.setImageDrawable(newImage);
                    }
                });
            }
        }.start();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder viewHolder;

        // Inflates only when there is no recycled view; otherwise the holder is taken from the
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ic_list_icon_details, null);

            viewHolder = new ViewHolder();
            viewHolder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            viewHolder.mOrgIcon = (ImageView) convertView.findViewById(R.id.original_icon);
            viewHolder.mNewIcon = (ImageView) convertView.findViewById(R.id.new_icon);
            viewHolder.mTextView = (TextView) convertView.findViewById(R.id.replace_text);
            viewHolder.mFilename = (TextView) convertView.findViewById(R.id.filename);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A position beyond the current list is logged and answered with null.
        if (position >= mListItems.size()) {
            Log.i(TAG, "WTF: position out of range in adapter");
            return null;
        }
        
        HashMap<String, Object> item = getItem(position);
        boolean is_title = viewHolder.isTitle(item);
        // Set on every bind, because a recycled view may switch between a title row and an icon
        // row.
        if (is_title) {
            convertView.setBackgroundColor(TITLE_COLOR);
        }
        else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        viewHolder.setItem(item);
        
        return convertView;
    }
    
}
