/*
 * Feeds the download manager list from the static DownloadListView.items, which mixes String
 * section headers with CompletedDownload and DownloadInfo rows. getView picks one of two layouts
 * per item, reuses a recycled row only when its view id matches that layout type, and caches child
 * views in a DownloadHolder or SectionHolder kept as the view tag. Finished rows show a file,
 * image or APK icon, the site favicon, name, date, size and path; in-progress rows show status and
 * progress text instead. Fonts are loaded once in the constructor and applied on each bind.
 */
package com.valdaza.apps.util.download.activities;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.DimenResources;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.util.download.CompletedDownload;
import com.valdaza.apps.util.download.DownloadInfo;
import com.valdaza.apps.util.files.FileType;
import com.valdaza.apps.util.files.FileUtils;
import com.valdaza.apps.util.files.IconUrls;
import com.valdaza.apps.util.fonts.FontLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class DownloadAdapter extends BaseAdapter {

	final DownloadListView owner;

	public DownloadAdapter(DownloadListView listView) {
		owner = listView;
		// The inflater and both typefaces come from the list view's context and are loaded once
		// here, so getView does no asset loading per row.
		inflater = LayoutInflater.from(owner.context);

		AssetManager am = owner.context.getAssets();
		titleFont = FontLoader.loadTitleTypeface(am);
		dateFont = FontLoader.loadDateTypeface(am);
	}

	protected LayoutInflater inflater;
	protected Typeface titleFont;
	protected Typeface dateFont;

	@Override
	public int getCount() {
		// Count and items come from the static list shared with DownloadListView, so any change to
		// it must be followed by notifyDataSetChanged, as the item listeners do.
		return DownloadListView.items.size();
	}

	@Override
	public Object getItem(int position) {
		return DownloadListView.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the item's own hashCode, so equal items share an id.
		return getItem(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		View view = null;
		Object holder;
		// Type 2 marks a download row and type 1 a section header; every other item, including
		// String headers, gets type 1.
		int type = item instanceof CompletedDownload || item instanceof DownloadInfo ? 2 : 1;
		// The type doubles as the row's view id, set below, so a recycled view is reused only if
		// it was inflated for the same kind of row; e.g. a header view offered for a download row
		// is dropped and a new row inflated.
		boolean useExistingView = convertView != null && convertView.getId() == type;

		if (useExistingView) {
			view = convertView;
			holder = view.getTag();
		} else {
			if (type == 2) {
				view = inflater.inflate(LayoutIds.rummy__list_item_download, null);
				DownloadHolder h = new DownloadHolder(this);
				h.icon = (ImageView) view.findViewById(ViewIds.icon);
				h.websiteIcon = (ImageView) view.findViewById(ViewIds.website_icon);
				h.filename = (TextView) view.findViewById(ViewIds.filename);
				h.date = (TextView) view.findViewById(ViewIds.date);
				h.site = (TextView) view.findViewById(ViewIds.site);
				h.info = (TextView) view.findViewById(ViewIds.info);
				holder = h;
			} else if (type == 1) {
				view = inflater.inflate(LayoutIds.rummy__pinned_section_header_holo, null);
				SectionHolder h = new SectionHolder(this);
				h.headerText = (TextView) view.findViewById(ViewIds.section_header_text);
				holder = h;
			} else {
				return view;
			}
			// Storing the type as id and the holder as tag is what lets the reuse check above
			// match layouts and skip findViewById on later binds.
			view.setId(type);
			view.setTag(holder);
		}

		if (holder instanceof DownloadHolder) {
			DownloadHolder downloadHolder = (DownloadHolder) holder;
			if (item instanceof CompletedDownload) {
				CompletedDownload download = (CompletedDownload) item;
				String icon = IconUrls.getIconUrl(new File(download.path));
				FileType fileType = FileType.fromFileName(download.path);
				if (fileType == FileType.Image) {
					icon = "file://" + download.path;
				}
				if (fileType == FileType.AndroidApp) {
					// For an APK the icon is read from the archive; sourceDir and publicSourceDir
					// are set to the file so loadIcon can resolve its resources. Any failure,
					// including a null PackageInfo for an unreadable archive, falls back to the
					// generic icon through Picasso.
					try {
						PackageManager pm = owner.context.getPackageManager();
						PackageInfo pi = pm.getPackageArchiveInfo(download.path, 0);
						pi.applicationInfo.sourceDir = download.path;
						pi.applicationInfo.publicSourceDir = download.path;
						Drawable d = pi.applicationInfo.loadIcon(pm);
						downloadHolder.icon.setImageDrawable(d);
					} catch (Exception e) {
						Picasso.with(owner.context).load(icon).resizeDimen(DimenResources.rummy__download_image, DimenResources.rummy__download_image).centerCrop().into(downloadHolder.icon);
					}
				} else {
					Picasso.with(owner.context).load(icon).resizeDimen(DimenResources.rummy__download_image, DimenResources.rummy__download_image).centerCrop().into(downloadHolder.icon);
				}
				String site = DownloadInfo.hostFromUrl(download.url);
				// The favicon is requested from the host root over http with a transparent
				// placeholder; the icon is hidden only when starting the request throws.
				String siteIcon = "http://" + site + "/favicon.ico";
				try {
					Picasso.with(owner.context).load(siteIcon).placeholder(DrawableResources.trans).into(downloadHolder.websiteIcon);
					downloadHolder.websiteIcon.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					downloadHolder.websiteIcon.setVisibility(View.GONE);
				}
				site = site.replaceFirst("www\\.", "");
				if (site != null && site.length() > 25) {
					site = site.substring(0, 22) + "...";
				}
				downloadHolder.filename.setText(download.name);
				// The timestamp is formatted with the pattern at index 6 of FileUtils.dateFormats,
				// and a new formatter is built on each bind.
				downloadHolder.date.setText(new SimpleDateFormat(FileUtils.dateFormats[6]).format(new Date(download.timestamp)));
				downloadHolder.site.setText(site);
				// One HTML-styled line shows the formatted size in bold followed by the path in
				// small text.
				downloadHolder.info.setText(Html.fromHtml("<strong>" + FileUtils.formatSize(download.size) + "</strong>  <small>" + download.path + "</small>"));
			} else if (item instanceof DownloadInfo) {
				DownloadInfo download = (DownloadInfo) item;
				String icon = IconUrls.getIconUrl(new File(download.path));
				// Unlike finished rows, the type here comes from getFileName(), and images load
				// their remote URL directly as the thumbnail.
				FileType fileType = FileType.fromFileName(download.getFileName());
				if (fileType == FileType.Image) {
					icon = download.url;
				}
				Picasso.with(owner.context).load(icon).resizeDimen(DimenResources.rummy__download_image, DimenResources.rummy__download_image).centerCrop().into(downloadHolder.icon);
				String site = download.getHost();
				String siteIcon = "http://" + site + "/favicon.ico";
				try {
					Picasso.with(owner.context).load(siteIcon).placeholder(DrawableResources.trans).into(downloadHolder.websiteIcon);
					downloadHolder.websiteIcon.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					downloadHolder.websiteIcon.setVisibility(View.GONE);
				}
				site = site.replaceFirst("www\\.", "");
				if (site != null && site.length() > 25) {
					site = site.substring(0, 22) + "...";
				}
				downloadHolder.filename.setText(download.getTitle());
				// For in-progress rows the date field holds status and progress text rather than a
				// date.
				downloadHolder.date.setText(Html.fromHtml("<small><em>" + download.getStatusText() + "</em></small>, <strong>" + download.getProgressText() + "</strong>"));
				downloadHolder.site.setText(site);
				downloadHolder.info.setText(download.path);
			}
			// Fonts are applied after either branch, so both download kinds share them.
			downloadHolder.site.setTypeface(titleFont);
			downloadHolder.date.setTypeface(dateFont);
		} else if (holder instanceof SectionHolder && item instanceof String) {
			SectionHolder sectionHolder = (SectionHolder) holder;
			sectionHolder.headerText.setText((String) item);
			sectionHolder.headerText.setTypeface(titleFont);
			// Header rows are disabled and not clickable, so tapping a section title does nothing.
			view.setEnabled(false);
			view.setClickable(false);
		}
		return view;
	}

}
