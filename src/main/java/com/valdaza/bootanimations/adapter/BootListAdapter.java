/*
 * Supplies list rows for boot animations: the caller hands over a list with setItems, and getView
 * inflates or recycles a row, then the inner ViewHolder binds one BootAnimation to it. Icons come
 * either from the drawable already on the animation or from the shared image loader fetching its
 * URI. A finished load is written back onto the animation so later binds can reuse it. Flags on
 * the adapter, read by the holder at bind time, control whether the status icon and summary are
 * shown and whether stored icons win over URI loads.
 */
package com.valdaza.bootanimations.adapter;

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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.model.BootAnimation.DownloadStatus;
import com.valdaza.net.download.DownloadTask;
import com.jrummyapps.resources4.R;

import java.util.List;

/**
 * 
 * Adapter class for displaying boot animations.
 * 
 */
public class BootListAdapter extends BaseAdapter {

    // Stores the animation information
    private List<BootAnimation> items;
    private LayoutInflater inflater;
    /**
     * The loader is a process-wide singleton, so every adapter instance shares one loader and its
     * configuration.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;

    private boolean showStatusIcon = true;
    private boolean showSummary = true;
    /**
     * Off by default, so each bind fetches the icon from the animation's URI even when a drawable
     * is already attached.
     */
    private boolean preferCachedIcons = false;

    public BootListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // The shared loader is configured here because bind calls displayImage on it for every
        // row.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Built once and reused for every row the adapter binds.
        displayOptions = new DisplayImageOptions.Builder().a(R.drawable.fb_video).a().b().c();
    }

    public BootAnimation getBootAnimation(int position) {
        return items.get(position);
    }

    public List<BootAnimation> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference as is; RandomizerView calls this and then sets the adapter
     * on its list.
     */
    public void setItems(List<BootAnimation> items) {
        this.items = items;
    }

    public void setShowStatusIcon(boolean show) {
        showStatusIcon = show;
    }

    /**
     * If set to true, then cached drawables will be used for
     * icons instead of loading from the URI.
     * 
     * @param value Use cached icons
     */
    public void setPreferCachedIcons(boolean value) {
        preferCachedIcons = value;
    }

    @Override
    public int getCount() {
        // setItems must run first: with no list set, items is null and this call throws a
        // NullPointerException.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getBootAnimation(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so an id does not stay with an animation when the list is
        // reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // With no view to recycle, the row is inflated and its child views are looked up once; the
        // holder is stored as the tag so recycled rows skip the lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.ba_list_item_boot, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.boot_icon);
            holder.name = (TextView) view.findViewById(R.id.boot_name);
            holder.summary = (TextView) view.findViewById(R.id.boot_summary);
            holder.favorite = (ImageView) view.findViewById(R.id.favorite);
            holder.downloadStatus = (ImageView) view.findViewById(R.id.download_status);
            holder.downloadLayout = (LinearLayout) view.findViewById(R.id.download_layout);
            holder.progressText = (TextView) view.findViewById(R.id.progress_text);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A position past the current list end is logged and gets a null view instead of a bound
        // row.
        if (position >= items.size()) {
            Log.i("BootListAdapter", "WTF: position out of range in adapter");

            view = null;
        } else {
            holder.bind(items.get(position));
        }

        return view;
    }

    /**
     * Non-static so bind can read the adapter's flags, loader and display options directly.
     */
    class ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView summary;
        private ImageView favorite;
        private ImageView downloadStatus;
        private LinearLayout downloadLayout;
        private TextView progressText;
        private ProgressBar progressBar;

        private void bind(final BootAnimation animation) {
            // The stored drawable is used only when cached icons are preferred and one exists; if
            // either condition fails, the loader fetches the URI.
            if (!preferCachedIcons || animation.getIcon() == null) {
                imageLoader.displayImage(animation.getUri(), icon, displayOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        // Stores the fetched bitmap on the animation, which lets the cached branch
                        // skip the load on later binds.
                        animation.setIcon(new BitmapDrawable(bitmap));
                    }
                });
            } else {
                icon.setImageDrawable(animation.getIcon());
            }
            name.setText(animation.getName());

            // Only set the summary if boolean 'showSummary' is set to true
            // and the summary is not blank
            if (showSummary && !isBlank(animation.getSummary())) {
                summary.setText(animation.getSummary());
                summary.setVisibility(View.VISIBLE);
            } else {
                summary.setVisibility(View.GONE);
            }

            if (animation.isFavorite()) {
                favorite.setVisibility(View.VISIBLE);
            } else {
                favorite.setVisibility(View.GONE);
            }

            // Downloading shows the progress row with the download icon, Downloaded hides it and
            // shows a check mark, and any other status hides it and shows the download icon.
            if (animation.getDownloadStatus() == DownloadStatus.Downloading) {
                DownloadTask download = animation.getDownload();
                if (download != null) {
                    int progress = download.getProgress();
                    // Negative progress is clamped, so a value of -1 shows "0%" and an empty bar.
                    if (progress < 0) progress = 0;
                    progressText.setText(progress + "%");
                    progressBar.setProgress(progress);
                    progressBar.setMax(100);
                }
                downloadLayout.setVisibility(View.VISIBLE);
                downloadStatus.setImageResource(R.drawable.download);
            } else if (animation.getDownloadStatus() == DownloadStatus.Downloaded) {
                downloadLayout.setVisibility(View.GONE);
                downloadStatus.setImageResource(R.drawable.check_mark);
            } else {
                downloadLayout.setVisibility(View.GONE);
                downloadStatus.setImageResource(R.drawable.download);
            }

            // Set the download status icon to GONE if icon status is disabled
            if (!showStatusIcon) downloadStatus.setVisibility(View.GONE);
        }

        private boolean isBlank(String string) {
            // Whitespace-only text counts as blank, so "  " trims to "" and the summary row is
            // hidden.
            return string == null || string.trim().equals("");
        }
    }
}
