/*
 * Turns index-aligned arrays of ids, paths, names and optional hashes into a DownloadTask and
 * picks the screen opened when it finishes. With exactly one download, createIntent looks at its
 * path: an .apk opens the package installer and an .img opens an image flasher or a recovery
 * installer. Anything else, or several downloads, opens the install queue.
 */
package com.valdaza.apps.rom.installer.mirror;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valdaza.apps.gooim.TwrpInstallerActivity;
import com.valdaza.apps.rom.installer.activities.FlashImageActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallQueueActivity;
import com.valdaza.apps.util.download.DownloadTask;

import java.io.File;

/**
 * Starts the downloads and opens the matching install screen once they finish.
 */
public class DownloadLauncher {

    public String[] ids;
    public String[] paths;
    public String[] names;
    public String[] hashes;
    
    private Context context;
    
    public DownloadLauncher(Context context, String[] ids, String[] paths, String[] names) {
        // Without hashes, the task receives null for them.
        this(context, ids, paths, names, null);
    }
    
    public DownloadLauncher(Context context, String[] ids, String[] paths, String[] names,
            String[] hashes) {
    	
        this.context = context;
        this.ids = ids;
        this.paths = paths;
        this.names = names;
        this.hashes = hashes;
        
    }

    private Intent createIntent() {
        
    	if (ids.length == 1) {
        	// The suffix check ignores case, so "ROM.IMG" counts as an image.
        	if (paths[0].toLowerCase().endsWith(".apk")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(new File(paths[0])), "application/vnd.android.package-archive");
                return intent;
            } else if (paths[0].toLowerCase().endsWith(".img")) {
            	// An id containing "OpenRecovery" sends the image to TwrpInstallerActivity
            	// instead.
            	if (!ids[0].contains("OpenRecovery")) {
            		Intent intent = new Intent(context, FlashImageActivity.class);
            		intent.putExtra(FlashImageActivity.EXTRA_FILE_PATH, paths[0]);
            		// A path such as ".../boot-x.img" presets the boot partition; other images
            		// leave the partition unset.
            		if (paths[0].contains("boot-")) {
            			intent.putExtra(FlashImageActivity.EXTRA_PARTITION_NAME, "boot");
            		}
            		return intent;
            	} else {
            		Intent intent = new Intent(context, TwrpInstallerActivity.class);
            		intent.putExtra("recovery_file", paths[0]);
            		return intent;
            	}
            }
        }
        
        // Reached for several downloads, or for a single file such as a .zip.
        final Intent intent = new Intent(context, RomInstallQueueActivity.class);
        intent.putExtra("romnames", names);
        intent.putExtra("rompaths", paths);
        
    	return intent;
    }

    public void launch() {
    	
        // The finish intent is built before the task starts.
        new DownloadTask(names, ids, paths, hashes)
        .setFinishIntent(createIntent())
        .withBroadcastsAndDatabase(context).start4();
        
    }

}
