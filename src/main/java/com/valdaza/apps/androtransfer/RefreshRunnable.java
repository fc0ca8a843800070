/*
 * Runs on the main thread after each load. It refreshes the list, schedules the scroll restore,
 * rebuilds the breadcrumb bar from currentUrl, then ends the loading state and passes the "No
 * files" message with whether the list is empty.
 */
package com.valdaza.apps.androtransfer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

final class RefreshRunnable implements Runnable {
	final TransferListView owner;

	RefreshRunnable(TransferListView transferListView) {
		this.owner = transferListView;
	}

	@Override
	public final void run() {
		this.owner.adapter.notifyDataSetChanged();
		// This is posted with a delay, so the saved selection is applied after the adapter change
		// reaches the list.
		this.owner.listView.postDelayed(
				new ScrollRestoreRunnable(this),
				50L);

		String url = owner.currentUrl;
		LayoutInflater inflater = (LayoutInflater) this.owner.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.owner.breadcrumbLayout.removeAllViews();
		String[] urls = { "" };
		String[] folders = { "" };

		// build the breadcrumb trail: root, developer and optionally device
		int deviceInd;
		if (url != null) {
			try {
				if (!url.equals("")) {
					// Example: "X?dev=A&device=B" gives the crumbs "", "X?dev=A" and the full URL.
					// Their labels are the root, "A" (the text after the 5-character "?dev=") and
					// "B" (the text after the 8-character "&device=").
					if (url.contains("&device=")) {
						urls = new String[] { "",
								url.substring(0, url.indexOf("&device=")),
								url };
						folders = new String[] {
								"",
								url.substring(
										url.lastIndexOf("?dev=") + 5,
										url.indexOf("&device=")),
								url.substring(url
										.lastIndexOf("&device=") + 8) };
					} else {
						urls = new String[] { "", url };
						folders = new String[] {
								"",
								url.substring(url
										.lastIndexOf("?dev=") + 5) };
					}
				}
			} catch (Exception ignored) {
				// urls may already hold the longer array when a substring fails while folders is
				// being built. Resetting it keeps the loop to the single root crumb that folders
				// covers.
				urls = new String[] { "" };
			}
		}

		deviceInd = 0;
		while (deviceInd < urls.length) {
			View breadcrumb = inflater.inflate(
					LayoutIds.b,
					owner.breadcrumbLayout, false);
			TextView breadcrumbTextView = (TextView) breadcrumb
					.findViewById(ViewIds.bm);
			ImageView breadcrumbImageView = (ImageView) breadcrumb
					.findViewById(ViewIds.fl);
			// The root crumb, tagged "", shows only an icon; every other crumb shows only its
			// label.
			if (urls[deviceInd].equals("")) {
				breadcrumbImageView
						.setImageResource(Drawables.cv);
				breadcrumbTextView.setVisibility(View.GONE);
			} else {
				breadcrumbTextView.setText(folders[deviceInd]);
				breadcrumbImageView.setVisibility(View.GONE);
			}
			breadcrumb.setTag(urls[deviceInd]);
			breadcrumb.setClickable(true);
			breadcrumb.setOnClickListener(new NavigateClickListener(
					owner));
			owner.breadcrumbLayout.addView(breadcrumb);
			deviceInd++;
		}
		this.owner.breadcrumbScroll.postDelayed(new ScrollToEndRunnable(
				owner), 100L);
		this.owner.setLoading(false);
		this.owner.showMessage(owner.items.isEmpty(), "No files");
	}
}
