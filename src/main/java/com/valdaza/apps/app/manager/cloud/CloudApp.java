/*
 * Describes one app backup stored on Dropbox, Box or Google Drive, and carries it between Android
 * components as a Parcelable. Metadata and the four remote file locations (apk, tar.gz, png, json)
 * come either from the parcel CREATOR or from convertAppInfoToDropboxApp for a freshly backed-up
 * app. Icons resolve lazily. getIcon calls loadIcon, which first tries the shared AppIconCache,
 * then a service-specific loader that reuses a file under the external cache directory before
 * downloading, and finally falls back to the default app icon. Date and size strings are formatted
 * once and then cached per instance.
 */
package com.valdaza.apps.app.manager.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.ImageView;

import com.box.androidlib.ResponseListeners.FileDownloadListener;
import com.dropbox.client2.DropboxAPI;
import com.valdaza.apps.app.manager.appicon.AppIconCache;
import com.valdaza.apps.app.manager.cloud.dropbox.DropboxBackupUtil;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.gdrive.DriveFile;
import com.valdaza.apps.gdrive.DriveHelper;
import com.valdaza.apps.util.file.Paths;
import com.jrummyapps.appmanager.cloud.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class CloudApp implements Parcelable {

	public static final String ACTION_UPLOADED_CLOUD_APP = "com.valdaza.apps.app.manager.cloud.UPLOADED_CLOUD_APP";
    public static final String ACTION_DELETED_CLOUD_APP = "com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP";

	public static final String EXTRA_CLOUD_APP = "cloud_apps";
    public static final String EXTRA_APPINFO = "appinfo";

	/**
	 * writeToParcel stores the ordinal and createFromParcel indexes values() with it, so
	 * reordering or inserting constants changes how existing parceled data is read back.
	 */
	public enum CloudService {
		Dropbox,
        Box,
        GoogleDrive
	}

    /**
     * Groups the four Drive files of one backup. The varargs constructor assigns only when exactly
     * four files are passed, in the order apk, tar.gz, png, json; any other count leaves every
     * field null.
     */
    public static class DriveCloudApp {
		public DriveFile apk;
		public DriveFile tarGz;
		public DriveFile png;
		public DriveFile json;

        public DriveCloudApp() {}

		public DriveCloudApp(DriveFile... files) {
			if (files.length == 4) {
				apk = files[0];
				tarGz = files[1];
				png = files[2];
				json = files[3];
			}
		}

	}

	/**
	 * Sorts by label ignoring case, so "alpha" and "Alpha" compare equal; a null label on the left
	 * side throws NullPointerException.
	 */
	public static final Comparator<CloudApp> CLOUD_APPNAME_COMPARATOR = new Comparator<CloudApp>() {
		@Override
		public int compare(CloudApp lhs, CloudApp rhs) {
			return lhs.label.compareToIgnoreCase(rhs.label);
		}
	};

	/**
	 * Selects the loader in loadIcon and is written as an ordinal in writeToParcel, so it must be
	 * set before either runs.
	 */
	public CloudService cloudService;
	/**
	 * Not parceled; after unparceling it stays null until getIcon or loadIcon fills it.
	 */
	public Drawable icon;
	public String label;
	public String packageName;
	public String versionName;
	public int versionCode;
	public boolean isSystemApp;
	/**
	 * Total backup size in bytes, shown by getSizeStr; lastModified is epoch milliseconds,
	 * formatted by getDateStr.
	 */
	public long size;
    public long lastModified;

	public boolean hasApkBackup;
	public boolean hasDataBackup;

	/**
	 * Remote locations. Dropbox uses iconPath as a remote path, while the Box loader parses it as
	 * a numeric file id.
	 */
	public String apkPath;
	public String tarPath;
	public String iconPath;
	public String jsonPath;
	
	public long apkSize;
	public long tarSize;
	public long pngSize;
	public long jsonSize;

	public boolean checked;

	/**
	 * Drive download addresses. loadIconFromDrive uses index 2 only when the array has exactly
	 * four entries, matching the apk, tar.gz, png, json order.
	 */
	public String[] downloadUrls;
    /**
     * Not written to parcels, so it is lost when the app crosses components.
     */
    public Object data;

    private String dateStr;
    public String getDateStr() {
        return getDateStr("MMM dd, yyyy KK:mm:ss a");
    }

    /**
     * The first result is cached, so later calls return that string whatever format is passed.
     * Changes to lastModified after the first call are not reflected.
     */
    public String getDateStr(String format) {
        if (dateStr == null) {
            dateStr = new SimpleDateFormat(format).format(lastModified);
        }
        return dateStr;
    }

    private String sizeStr;
    /**
     * Formats size with Android's human-readable byte units and caches it like dateStr, so later
     * changes to size are not shown.
     */
    public String getSizeStr(Context context) {
        if (sizeStr == null) {
            sizeStr = Formatter.formatFileSize(context, size);
        }
        return sizeStr;
    }

    /**
     * Overwrites the icon field on every call. A cache hit skips the network entirely. If the
     * service loader yields nothing (not logged in, no Drive helper, a failed download, or a Box
     * download still running), the default icon is used instead.
     */
    public Drawable loadIcon(Context context) {
        Drawable icon = AppIconCache.getInstance().get(context, packageName);
        if (icon != null) {
            this.icon = icon;
            return icon;
        }
        switch (cloudService) {
            case Dropbox:
                this.icon = loadIconFromDropbox(context);
                break;
            case GoogleDrive:
                // getInstance may return null; the Drive step is then skipped and the default icon
                // applies.
                DriveHelper driveHelper = DriveHelper.getInstance(context);
                if (driveHelper != null) {
                    this.icon = loadIconFromDrive(driveHelper, context);
                }
                break;
            case Box:
                this.icon = loadIconFromBox(context);
                break;
        }
        if (this.icon == null) {
            this.icon = context.getResources().getDrawable(R.drawable.sym_def_app_icon);
        }
        return this.icon;
    }

	/**
	 * Because loadIcon falls back to the default icon, the remote lookup normally runs once per
	 * instance, and later calls return the stored icon.
	 */
	public Drawable getIcon(Context context) {
        if (icon == null) {
            loadIcon(context);
        }
        return icon;
	}

    /**
     * The cache file is gdrive/<packageName>.png under the external cache directory. A cached file
     * that fails to decode is deleted and fetched again. Returns null on any failure, which leaves
     * the fallback to loadIcon.
     */
    public Drawable loadIconFromDrive(DriveHelper drive, Context context) {
        final File cacheDir = Paths.getExternalCacheDir(context);
        final File driveCacheDir = new File(cacheDir, "gdrive");
        final String iconName = packageName + ".png";
        final File iconFile = new File(driveCacheDir, iconName);
        Drawable icon = null;
        if (iconFile.exists()) {
            try {
                icon = Drawable.createFromPath(iconFile.getAbsolutePath());
            } catch (Exception e) {
                Log.e("CloudApp", "Failed getting icon from cache for " + label, e);
                icon = null;
            }
        }
        if (icon == null) {
            try {
                // Removes the undecodable file so the download writes a fresh one; otherwise makes
                // sure the gdrive directory exists first.
                if (iconFile.exists()) {
                    iconFile.delete();
                } else {
                    iconFile.getParentFile().mkdirs();
                }
                if (downloadUrls != null && downloadUrls.length == 4) {
                    if (DriveHelper.downloadFile(drive, downloadUrls[2], iconFile)) {
                        icon = Drawable.createFromPath(iconFile.getAbsolutePath());
                    }
                }
            } catch (Exception e) {
                Log.e("CloudApp", "Failed getting the icon for " + label + " on Drive", e);
            }
        }
		return icon;
	}

    /**
     * The Box download finishes asynchronously, so a fresh download returns null here. onComplete
     * later sets the icon field, and the optional image while its tag is still this app. When not
     * logged in, returns the current icon or the default.
     */
    public Drawable loadIconFromBox(Context context, final ImageView image) {
        // The cache file is box.com/<packageName>.png under the external cache directory.
        final File cacheDir = Paths.getExternalCacheDir(context);
        final File boxCacheDir = new File(cacheDir, "box.com");
        final String iconName = packageName + ".png";
        final File iconFile = new File(boxCacheDir, iconName);
        Drawable icon = null;
        if (iconFile.exists()) {
            try {
                icon = Drawable.createFromPath(iconFile.getAbsolutePath());
            } catch (Exception e) {
                Log.e("CloudApp", "Failed getting icon from cache for " + label, e);
                icon = null;
            }
        }
        if (icon == null) {
            try {
                final BoxHelper box = new BoxHelper(context);
                if (!box.isLoggedIn()) {
                    // Returns before any cache file is deleted or download started.
                    return (icon = this.icon) != null ? icon : context.getResources().getDrawable(R.drawable.sym_def_app_icon);
                }
                if (iconFile.exists()) {
                    iconFile.delete();
                } else {
                    iconFile.getParentFile().mkdirs();
                }
                FileDownloadListener listener = new FileDownloadListener() {
                    @Override
                    public void onComplete(String status) {
                        // If decoding fails, the icon field keeps its old value, but the view
                        // still receives the null drawable. The tag check skips the view when its
                        // tag no longer refers to this instance.
                        final Drawable icon = Drawable.createFromPath(iconFile.getAbsolutePath());
                        if (icon != null) {
                            CloudApp.this.icon = icon;
                        }
                        if (image != null && image.getTag() == CloudApp.this) {
                            image.setImageDrawable(icon);
                        }
                    }

                    @Override
                    public void onIOException(IOException e) {

                    }

                    @Override
                    public void onProgress(long bytes) {

                    }
                };
                // iconPath must hold a decimal Box file id; a non-numeric value throws
                // NumberFormatException, which is caught and logged below.
                long fileId = Long.parseLong(iconPath);
                box.getApi().download(box.getAuthToken(), fileId, iconFile, null, listener);
            } catch (Exception e) {
                Log.e("CloudApp", "Failed getting the icon for " + label + " on Drive", e);
            }
        }
        return icon;
    }

    public Drawable loadIconFromBox(Context context) {
        return loadIconFromBox(context, null);
    }

    public Drawable loadIconFromDropbox(Context context) {
        final File cacheDir = Paths.getExternalCacheDir(context);
        final File dropboxCacheDir = new File(cacheDir, "dropbox");
        // The cache file name is the last segment of iconPath; for example, dir/pkg.png becomes
        // dropbox/pkg.png under the external cache directory.
        final String filename = iconPath.substring(iconPath.lastIndexOf("/") + 1);
        final File iconFile = new File(dropboxCacheDir, filename);
        Drawable icon = null;
        // Decode failures are swallowed here, and the code falls through to a fresh download.
        if (iconFile.exists()) {
            try {
                icon = Drawable.createFromPath(iconFile.getAbsolutePath());
            } catch (Exception e) {
            }
        }
        if (icon == null) {
            try {
                final DropboxHelper dropbox = DropboxHelper.getInstance(context);
                // Returning null when not logged in lets loadIcon supply the default icon.
                if (!dropbox.isLoggedIn()) {
                    return null;
                }
                iconFile.getParentFile().mkdirs();
                // Dropbox renders a 64x64 PNG thumbnail of the remote file straight into the cache
                // file. The finally block closes the stream even if the request throws, and any
                // exception leaves icon null.
                FileOutputStream out = new FileOutputStream(iconFile);
                try {
                    dropbox.mApi.getThumbnail(
                            iconPath,
                            out,
                            DropboxAPI.ThumbSize.ICON_64x64,
                            DropboxAPI.ThumbFormat.PNG,
                            null
                    );
                } finally {
                    out.close();
                }
                icon = Drawable.createFromPath(iconFile.getAbsolutePath());
            } catch (Exception e) {
            }
        }
        return icon;
    }

    /**
     * Builds the Dropbox record for an app right after a local backup. lastModified is the current
     * time, not a file timestamp. Remote paths join BACKUP_DIR and the package name;
     * com.example.app gives BACKUP_DIR/com.example.app.apk, and likewise .tar.gz, .png and .json.
     */
    public static CloudApp convertAppInfoToDropboxApp(Context context, AppInfo appInfo) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        CloudApp dropboxApp = new CloudApp();
        dropboxApp.cloudService = CloudService.Dropbox;
        dropboxApp.icon = appInfo.getAppIcon();
        dropboxApp.label = appInfo.getAppName(context.getPackageManager());
        dropboxApp.packageName = appInfo.packageName;
        dropboxApp.versionName = appInfo.getVersionName();
        dropboxApp.versionCode = appInfo.packageInfo.versionCode;
        dropboxApp.isSystemApp = appInfo.isSystemApp();
        dropboxApp.size = appInfo.getBackupSize(prefs);
        dropboxApp.lastModified = new Date().getTime();
        // Both flags reflect whether the local backup files exist at the moment of conversion.
        dropboxApp.hasApkBackup = appInfo.getApkBackupFile(prefs).exists();
        dropboxApp.hasDataBackup = appInfo.getDataBackupFile(prefs).exists();
        dropboxApp.apkPath = DropboxBackupUtil.BACKUP_DIR + File.separator + appInfo.packageName + ".apk";
        dropboxApp.tarPath = DropboxBackupUtil.BACKUP_DIR + File.separator + appInfo.packageName + ".tar.gz";
        dropboxApp.iconPath = DropboxBackupUtil.BACKUP_DIR + File.separator + appInfo.packageName + ".png";
        dropboxApp.jsonPath = DropboxBackupUtil.BACKUP_DIR + File.separator + appInfo.packageName + ".json";
        // Falls back to the installed app size when getBackupSize reports zero.
        if (dropboxApp.size == 0) {
            dropboxApp.size = appInfo.getAppSize();
        }
        return dropboxApp;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change on one side must be
     * mirrored on the other.
     */
    public static final Parcelable.Creator<CloudApp> CREATOR = new Parcelable.Creator<CloudApp>() {
        @Override
        public CloudApp createFromParcel(Parcel in) {
            final CloudApp app = new CloudApp();
            app.cloudService = CloudService.values()[in.readInt()];
            app.label = in.readString();
            app.packageName = in.readString();
            app.versionName = in.readString();
            app.versionCode = in.readInt();
            // Booleans travel as ints, with 1 meaning true.
            app.isSystemApp = in.readInt() == 1;
            app.size = in.readLong();
            app.lastModified = in.readLong();
            app.hasApkBackup = in.readInt() == 1;
            app.hasDataBackup = in.readInt() == 1;
            app.apkPath = in.readString();
            app.tarPath = in.readString();
            app.iconPath = in.readString();
            app.jsonPath = in.readString();
            app.checked = in.readInt() == 1;
            // A length prefix of zero means no array was written, so downloadUrls stays null; an
            // empty array before parceling comes back as null. readStringArray needs an array
            // pre-sized to the written length.
            int len = in.readInt();
            if (len >= 1) {
                app.downloadUrls = new String[len];
                in.readStringArray(app.downloadUrls);
            }
            app.apkSize = in.readLong();
            app.tarSize = in.readLong();
            app.pngSize = in.readLong();
            app.jsonSize = in.readLong();
            return app;
        }

        @Override
        public CloudApp[] newArray(int size) {
            return new CloudApp[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null cloudService makes ordinal() throw NullPointerException.
        out.writeInt(cloudService.ordinal());
        out.writeString(label);
        out.writeString(packageName);
        out.writeString(versionName);
        out.writeInt(versionCode);
        out.writeInt(isSystemApp ? 1 : 0);
        out.writeLong(size);
        out.writeLong(lastModified);
        out.writeInt(hasApkBackup ? 1 : 0);
        out.writeInt(hasDataBackup ? 1 : 0);
        out.writeString(apkPath);
        out.writeString(tarPath);
        out.writeString(iconPath);
        out.writeString(jsonPath);
        out.writeInt(checked ? 1 : 0);
        // The length prefix lets the reader know whether a string array follows and how large to
        // allocate it.
        int len = downloadUrls == null ? 0 : downloadUrls.length;
        out.writeInt(len);
        if (len >= 1) {
            out.writeStringArray(downloadUrls);
        }
        out.writeLong(apkSize);
        out.writeLong(tarSize);
        out.writeLong(pngSize);
        out.writeLong(jsonSize);
    }

}
