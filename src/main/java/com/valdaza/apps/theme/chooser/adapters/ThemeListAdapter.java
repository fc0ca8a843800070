/*
 * Binds a list of Theme objects to list rows that show each theme's name, developer, price, rating
 * and icon, and opens a quick-action for the theme when its icon area is tapped. The list comes
 * from setListItems, and getCount, getItem and getView read it directly, so it must be set before
 * the adapter is used. Rows are recycled through a ViewHolder kept as the row view's tag, so child
 * views are looked up only when a row is first inflated. An icon comes from the Drawable cached on
 * the Theme when present; otherwise the shared ImageLoader fetches the icon URL and stores the
 * loaded bitmap back on the Theme.
 */
package com.valdaza.apps.theme.chooser.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valdaza.apps.theme.chooser.types.Theme;
import com.valdaza.apps.theme.chooser.util.MainUtil;
import com.jrummyapps.themechooserthemes.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class ThemeListAdapter extends BaseAdapter {
	
	private static final String TAG = "ThemeListAdapter";
	
	private List<Theme> mThemes;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Universal Image Loader's process-wide singleton, so every caller of getInstance shares one
	 * loader and its caches.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
    private Resources resources;
	
	public ThemeListAdapter(Context context) {
		mContext = context;
        resources = context.getResources();
		mInflater = LayoutInflater.from(mContext);

        // Configures the shared loader with default settings; the options show the stock app icon
        // while an image loads and cache results in memory and on disk.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.sym_def_app_icon)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
	}

	@Override
	public int getCount() {
		// Reads the list directly, so it throws if setListItems has not yet been given a non-null
		// list.
		return mThemes.size();
	}

	@Override
	public Theme getItem(int position) {
		return mThemes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever the list's order or contents
		// change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its views looked up once; the holder goes into the tag so a
		// recycled row skips the lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.tc_list_item, null);
			holder = new ViewHolder();
			holder.mIconPlaceholder = (LinearLayout) convertView.findViewById(R.id.icon_placeholder);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.icon);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			holder.mDeveloper = (TextView) convertView.findViewById(R.id.developer);
			holder.mPrice = (TextView) convertView.findViewById(R.id.price);
			holder.mRatingBar = (RatingBar) convertView.findViewById(R.id.rating);
			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();
		
		// A position past the end of the current list is logged and no view is returned for it.
		if (position >= mThemes.size()) {
			Log.i( TAG, "WTF: position out of range in adapter");
			return null;
		}
		// Binding sets every text, the rating, the icon and the click listener, so nothing from a
		// recycled row's previous theme carries over.
		holder.setItem(getItem(position));
		
		return convertView;
	}
	
	public List<Theme> getListItems() {
		return mThemes;
	}
	
	/**
	 * Keeps the caller's list reference as is; it does not notify observers, so the caller must
	 * signal the change.
	 */
	public void setListItems(List<Theme> themes) {
		mThemes = themes;
	}
	
	/**
	 * A non-static inner class, so each holder can use the adapter's context, loader, options and
	 * resources.
	 */
	class ViewHolder {
		private TextView mName;
		private TextView mDeveloper;
		private TextView mPrice;
		private ImageView mIcon;
		private RatingBar mRatingBar;
		private LinearLayout mIconPlaceholder;
		
		private void setItem(final Theme theme) {
			mName.setText(theme.getName());
			mDeveloper.setText(theme.getDeveloper());
			mPrice.setText(theme.getPrice());
			mRatingBar.setRating(theme.getRatingValue());
			loadIcon(theme);
			// The listener captures this bind's theme, so it is replaced on every bind to keep a
			// tap tied to the row's current theme.
			mIconPlaceholder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MainUtil.showQuickAction(mContext, theme, v);
				}
			});
		}

        private void loadIcon(final Theme theme) {
            // A Drawable cached by an earlier load is shown at once, without the loader.
            Drawable icon = theme.getIcon();
            if (icon != null) {
                mIcon.setImageDrawable(icon);
            } else {
                // Loads asynchronously into the ImageView, showing the stub icon meanwhile.
                imageLoader.displayImage(theme.getIconUrl(), mIcon, options, new ImageLoadingListener() {
                    // Start, failure and cancellation need no handling here.
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Caches the bitmap on the Theme, using the adapter's resources for
                        // density, so a later bind of the same Theme takes the cached branch.
                        theme.setIcon(new BitmapDrawable(resources, loadedImage));
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
        }
	}
	
}
