/*
 * Turns a list of string maps into grid cells, each showing a title and an icon that the Universal
 * Image Loader singleton loads asynchronously. getView reuses cell views through a ViewHolder kept
 * in the view's tag. The holder's bind reads the "title" and "icon" keys and tints the cell
 * background once the image arrives. setItems must be called before the grid asks for its count,
 * since getCount reads items directly.
 */
package com.valdaza.boot.logos.icons;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.jrummyapps.library.R;

import java.util.HashMap;
import java.util.List;

public class IconGridAdapter extends BaseAdapter {

    private List<HashMap<String, String>> items;
    private LayoutInflater inflater;
    protected ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public IconGridAdapter(Context context) {
        inflater = LayoutInflater.from(context);

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        displayOptions = new DisplayImageOptions.Builder()
            .a()
            .b()
            .c();
    }

    /**
     * A position outside the list gives null instead of an exception.
     */
    public HashMap<String, String> getItemMap(int position) {
        HashMap<String, String> item = null;
        try {
            item = items.get(position);
        } catch (IndexOutOfBoundsException e) {
            // out of range positions yield null
        }
        return item;
    }

    public List<HashMap<String, String>> getItems() {
        return items;
    }

    public void setItems(List<HashMap<String, String>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemMap(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is nothing to recycle, so a new cell is inflated and its child
        // views are looked up once and stored in the tag. A recycled view reuses that stored
        // holder.
        if (view == null) {
            view = inflater.inflate(R.layout.bl_icon_grid, null);
            holder = new ViewHolder();
            holder.background = (LinearLayout) view.findViewById(R.id.icon_background);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            holder.name = (TextView) view.findViewById(R.id.name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A position at or past the end of the list returns null rather than a cell.
        if (position >= items.size()) {
            Log.i("IconGridAdapter", "WTF: position out of range in adapter");
            return null;
        }

        holder.bind(getItemMap(position));

        return view;
    }

    class ViewHolder {
        private LinearLayout background;
        private ImageView icon;
        private TextView name;

        /**
         * A title of 12 characters or more is marked selected. A shorter one keeps whatever
         * selected state the recycled view already had, since nothing here clears it.
         */
        public void bind(HashMap<String, String> map) {
            String iconUrl = map.get("icon");
            String nm = map.get("title");
            
            name.setText(nm);
            if (nm.length() >= 12) name.setSelected(true);
            // The background stays invisible while loading and after a failure or cancellation. On
            // success it is shown and filled with the colour of the bitmap's top-left pixel, so
            // the cell matches its icon's corner.
            imageLoader.displayImage(iconUrl, icon, displayOptions, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    background.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    background.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    background.setVisibility(View.VISIBLE);
                    int color = bitmap.getPixel(0, 0);
                    background.setBackgroundColor(color);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    background.setVisibility(View.INVISIBLE);
                }
            });
        }
    }
}
