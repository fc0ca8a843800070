/*
 * Fills a theme detail screen from a map of theme info: the constructor reads the map into fields,
 * finds the text views under the given root and sets their text, then adds one image view per
 * screenshot URL. The order of these steps matters, since bindViews reads the loaded fields and
 * showScreenshots uses the scroll view and layout that bindViews found. Missing or empty text
 * values show as N/A, and optional values of the wrong type are ignored. Screenshots are fetched
 * through the shared ImageLoader and open a viewer when tapped.
 */
package com.valdaza.apps.icon.changer.themes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valdaza.apps.screenshots.ScreenshotViewer;
import com.valdaza.file.manager.util.StorageSettings;
import com.jrummyapps.resources8.R;

import java.util.HashMap;

public class ThemeDetails {
	/**
	 * The library's shared singleton; the constructor initialises it with a default configuration
	 * on every construction.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private DisplayImageOptions displayOptions;
	private ViewGroup rootView;
	private HashMap<String, Object> info;

	private String title, url;
	private String description;
	private String[] screenshots;
	private String[] densities;
	private String donateLink, version, developer;

	private LinearLayout screenshotsLayout;
	private TextView descriptionView, densitiesView, versionView, developerView;
	private HorizontalScrollView screenshotScroll;
	
	public ThemeDetails(Activity activity, HashMap<String, Object> info) {
		// Resolves the root view above the activity's content view and delegates to the main
		// constructor.
		this(activity, (ViewGroup)activity.findViewById(android.R.id.content).getRootView(), info);
	}
	
	public ThemeDetails(Context context, ViewGroup root, HashMap<String, Object> info) {
		this.context = context;
		this.rootView = root;
		this.info = info;
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		displayOptions = new DisplayImageOptions.Builder()
		.a().b().c();
		
		loadFields();
		bindViews();
		showScreenshots();
	}
	
	private void loadFields() {
		// title, url and description are cast directly, so a non-String value under these keys
		// throws ClassCastException; the other keys are type-checked below.
		title = (String)info.get("title");
		url = (String)info.get("url");
		description = (String)info.get("description");
		Object screenshotsObj = info.get("screenshots");
		Object densitiesObj = info.get("densities");
		Object donateLinkObj = info.get("donate_link");
		Object versionObj = info.get("version");
		Object developerObj = info.get("developer");
		
		// Each optional value is kept only if it has the expected type; otherwise its field stays
		// null, which bindViews and showScreenshots treat as absent.
		if (screenshotsObj != null) {
			if (screenshotsObj instanceof String[])
				screenshots = (String[])screenshotsObj;
		}
		
		if (densitiesObj != null) {
			if (densitiesObj instanceof String[])
				densities = (String[])densitiesObj;
		}
		
		if (donateLinkObj != null) {
			if (donateLinkObj instanceof String)
				donateLink = (String)donateLinkObj;
		}
		
		if (versionObj != null) {
			if (versionObj instanceof String)
				version = (String)versionObj;
		}
		
		if (developerObj != null) {
			if (developerObj instanceof String)
				developer = (String)developerObj;
		}
	}
	
	private void bindViews() {
		screenshotScroll = (HorizontalScrollView) rootView.findViewById(R.id.hsv_screenshots);
		screenshotsLayout = (LinearLayout) rootView.findViewById(R.id.screenshots);
		developerView = (TextView) rootView.findViewById(R.id.dev_name);
		versionView = (TextView) rootView.findViewById(R.id.theme_version);
		densitiesView = (TextView) rootView.findViewById(R.id.supported_densities);
		descriptionView = (TextView) rootView.findViewById(R.id.description);
		
		// A null or empty string shows as N/A.
		developerView.setText(developer != null && !developer.equals("") ? developer : "N/A");
		versionView.setText(version != null && !version.equals("") ? version : "N/A");
		descriptionView.setText(description != null && !description.equals("") ? description : "N/A");
		// Joins the densities with a comma and space, so hdpi and xhdpi show as "hdpi, xhdpi"; an
		// empty array gives an empty string rather than N/A.
		if (densities != null) {
			StringBuilder supDpis = new StringBuilder();
			int len = densities.length;
			for (int i = 0; i < len; i++) {
				supDpis.append(densities[i]);
				if (i < len - 1)
					supDpis.append(", ");
			}
			densitiesView.setText(supDpis.toString());
		} else {
			densitiesView.setText("N/A");
		}
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getDonateLink() {
		return donateLink;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void showScreenshots() {
		// With no screenshots the whole horizontal scroller is hidden and no views are added.
		if (screenshots == null || screenshots.length == 0) {
			screenshotScroll.setVisibility(View.GONE);
			return;
		}
		
		// Each thumbnail is sized from 100 by 177 dp through StorageSettings.dpToPx, with 5 dp
		// padding on its left and right.
		final int sHeight = (int)StorageSettings.dpToPx(177, context);
		final int sWidth = (int)StorageSettings.dpToPx(100, context);
		final int padding = (int) StorageSettings
				.dpToPx(5, context);
		for (int i = 0; i < screenshots.length; i++) {
			// Copied to a final local so each click listener opens the viewer at its own index.
			final int position = i;
			String url = screenshots[i];
			final ImageView view = new ImageView(context);
			LinearLayout.LayoutParams lParams = 
					new LinearLayout.LayoutParams(sWidth, sHeight);
			
			view.setPadding(padding, 0, padding, 0);
			view.setLayoutParams(lParams);
			screenshotsLayout.addView(view);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent ss = new Intent(context, ScreenshotViewer.class);
					// The viewer receives the full URL array together with the tapped index.
					ss.putExtra("screenshot_urls", screenshots);
					ss.putExtra("screenshot_position", position);
					context.startActivity(ss);
				}
			});
			
			// The thumbnail stays hidden until its image loads and is hidden again if loading
			// fails or is cancelled, so a failed URL takes no space in the row.
			imageLoader.displayImage(url, view, displayOptions, new ImageLoadingListener() {

				@Override
				public void onLoadingStarted(String imgUri, View loadedView) {
					view.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imgUri, View loadedView,
						Bitmap loadedImg) {
					view.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imgUri, View loadedView,
						FailReason failReason) {
					view.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingCancelled(String imgUri, View loadedView) {
					view.setVisibility(View.GONE);
				}
			});
		}
	}
}
