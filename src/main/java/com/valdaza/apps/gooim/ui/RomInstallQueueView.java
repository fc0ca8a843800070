/*
 * Extends the install queue view with green title and subtitle text. On API level 9 and newer it
 * also turns off the list's overscroll effect and clears its overscroll header and footer
 * drawables. The Activity constructor inflates the queue layout against the given parent without
 * attaching it to that parent.
 */
package com.valdaza.apps.gooim.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.content.RomInstallQueue;

public class RomInstallQueueView extends RomInstallQueue {
	
	public RomInstallQueueView(Activity activity, LayoutInflater inflater, ViewGroup viewGroup) {
		this(activity, (ViewGroup)inflater.inflate(LayoutIds.rom_install_queue, viewGroup, false));
	}

	public RomInstallQueueView(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
        titleText.setTextColor(0xFF95B434);
        subtitleText.setTextColor(0xFF95B434);
		// ListView's overscroll methods exist from API level 9, so they are called only from that
		// level up.
		if (Build.VERSION.SDK_INT >= 9) {
            listView.setOverscrollFooter(null);
            listView.setOverscrollHeader(null);
            listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		}
    }
}
