/*
 * Shows a list of boot animations as rows with an icon, name, optional summary, favourite mark and
 * download state. Callers must hand in the list with setListItems before the adapter is attached,
 * and three flags decide whether icons come from the model or a URL, and whether the summary and
 * download icon show. getView reuses inflated rows through a ViewHolder kept in the view tag, and
 * setBootAnim rewrites every child view for the current item. Icons fetched by URL go through the
 * shared Universal Image Loader instance. Each loaded bitmap is stored back on the BootAnimation
 * so later binds can reuse it.
 */
package com.valdaza.bootanimations.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.download.util.Downloader;
import com.jrummyapps.bootanimations.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class BootListAdapter extends BaseAdapter {

	private static final String TAG = "BootListAdapter";
	private LayoutInflater mInflater;
	private List<BootAnimation> mBoots;
	/**
	 * Process-wide ImageLoader singleton, so every adapter instance shares its caches and display
	 * tasks.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	private boolean  mShowDownloadIndicator = true;
	private boolean  mShowSummary = true;
	private boolean mLoadFromCache = false;
	
	public BootListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		// The loader is initialised with default settings from this adapter's context before the
		// first displayImage call.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// While a URL loads, the row shows the fb_video stub drawable. Fetched bitmaps are cached
		// in memory and on disk, so scrolling back to a row does not fetch it again.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.fb_video)			// Display Stub Image
		.cacheInMemory()								// Cache image in MEMORY
		.cacheOnDisc()									// Cache image on DISC
		.build();
	}
	
	public void setShowSummary(boolean flag) {
		mShowSummary = flag;
	}
	
	public void setShowDownloadIndicator(boolean flag) {
		mShowDownloadIndicator = flag;
	}
	
	public void setLoadFromCache(boolean flag) {
		mLoadFromCache = flag;
	}
	
	/**
	 * Reads mBoots directly, so setListItems must have been called before the ListView asks for a
	 * count.
	 */
	public int getCount() {
		return mBoots.size();
	}

	public BootAnimation getItem(int position) {
		return mBoots.get(position);
	}

	/**
	 * The id is just the row position, so ids shift whenever the list is replaced or reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
		// Child views are looked up only when a row is first inflated; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ba_list_item_boot, null);
			holder = new ViewHolder();
            holder.mIcon = (ImageView) convertView.findViewById(R.id.boot_icon);
            holder.mName = (TextView) convertView.findViewById(R.id.boot_name);
            holder.mDesc = (TextView) convertView.findViewById(R.id.boot_summary);
            holder.mFavorite = (ImageView) convertView.findViewById(R.id.favorite);
            holder.mDownload = (ImageView) convertView.findViewById(R.id.download_status);
            holder.mPrgLayout = (LinearLayout) convertView.findViewById(R.id.download_layout);
            holder.mPrgText = (TextView) convertView.findViewById(R.id.progress_text);
            holder.mPrgBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position >= mBoots.size()) {
			Log.i(TAG, "WTF: position out of range in adapter");
			return null;
		}
		holder.setBootAnim(mBoots.get(position));
		return convertView;
	}

	public List<BootAnimation> getListItems() {
		return mBoots;
	}
	
	public void setListItems(List<BootAnimation> boots) {
		mBoots = boots;
	}

	/**
	 * Holds the child views of one row and binds a BootAnimation into them; as an inner class it
	 * reads the adapter's flags, loader and options.
	 */
	class ViewHolder {
		private ImageView mIcon;
		private TextView mName;
		private TextView mDesc;
		private ImageView mFavorite;
		private ImageView mDownload;
		private LinearLayout mPrgLayout;
		private TextView mPrgText;
		private ProgressBar mPrgBar;
		
		/**
		 * Whitespace-only text counts as empty, so a summary of "   " hides the summary line.
		 */
		private boolean isEmpty(String str) {
			return str == null || str.trim().equals("");
		}
		
		private void setBootAnim(final BootAnimation anim) {
			// The model's own icon is used only when cache mode is on and an icon exists;
			// otherwise the icon is loaded from its URL.
			if (mLoadFromCache && anim.getIcon() != null) {
				// The recycled ImageView may still have a URL load pending for an earlier row, and
				// cancelling it stops that bitmap overwriting this icon.
				imageLoader.cancelDisplayTask(mIcon);
				mIcon.setImageDrawable(anim.getIcon());
			} else {
				imageLoader.displayImage(anim.getIconUrl(),
						mIcon, options, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(String imageUri,	View view, Bitmap loadedImage) {
								// Keeps the fetched bitmap on the model, so a later bind in cache
								// mode shows it without going through the loader.
								anim.setIcon(new BitmapDrawable(loadedImage));
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {

							}
						});
			}
			mName.setText(anim.getName());
			// Visibility is set on both branches because a recycled row keeps whatever state the
			// previous item left.
			if (!mShowSummary || isEmpty(anim.getSummary())) {
				mDesc.setVisibility(View.GONE);
			} else {
				mDesc.setText(anim.getSummary());
				mDesc.setVisibility(View.VISIBLE);
			}
			if (anim.isFavorite()) {
				mFavorite.setVisibility(View.VISIBLE);
			} else {
				mFavorite.setVisibility(View.GONE);
			}
			if (anim.getDownloadStatus() == BootAnimation.DownloadStatus.Downloading) {
				Downloader downloader = anim.getDownloader();
				if (downloader != null) {
					int progress = downloader.getProgress();
					// A negative progress value is shown as zero, e.g. -1 becomes "0%" and an
					// empty bar.
					if (progress < 0) {
						progress = 0;
					}
					mPrgText.setText(progress + "%");
					mPrgBar.setProgress(progress);
					mPrgBar.setMax(100);
				}
				// The progress layout shows for any item in the Downloading state, even one with
				// no downloader to report progress.
				mPrgLayout.setVisibility(View.VISIBLE);
				mDownload.setImageResource(R.drawable.download);
			} else if (anim.getDownloadStatus() == BootAnimation.DownloadStatus.Downloaded) {
				mPrgLayout.setVisibility(View.GONE);
				mDownload.setImageResource(R.drawable.check_mark);
			} else {
				mPrgLayout.setVisibility(View.GONE);
				mDownload.setImageResource(R.drawable.download);
			}
			// This flag is applied after the status branches, so it hides the download icon
			// whatever the state.
			if (!mShowDownloadIndicator) {
				mDownload.setVisibility(View.GONE);
			} else {
				mDownload.setVisibility(View.VISIBLE);
			}
		}
	}
}
