/*
 * Measures an app's package sizes on a background thread by reading its files directly, then hands
 * the result to the owning loader's callback through a shared handler. It reads applicationInfo,
 * context and packageName from the owning PackageSizeLoader and fills a PackageStats. It then
 * posts a StatsPoster, so the callback runs on the handler's thread and not on this one.
 */
package com.valdaza.apps.app.manager.filter;

import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Looper;

class SizeLoader extends Thread {
    final PackageSizeLoader owner;

    SizeLoader(PackageSizeLoader packageSizeLoader) {
        super();
        this.owner = packageSizeLoader;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Code size is the size of the APK file plus whatever getExternalSize reports for the same
        // sourceDir path.
        long codeSize = PackageSizeLoader.getFileSize(this.owner.applicationInfo.sourceDir) + PackageSizeLoader.getExternalSize(this.owner.applicationInfo.sourceDir);
        long cacheSize = PackageSizeLoader.getCacheSize(this.owner.context, this.owner.applicationInfo.dataDir);
        // The data directory size includes the cache, which is reported separately
        long dataSize = PackageSizeLoader.getDataSize(this.owner.context, this.owner.applicationInfo.dataDir) - cacheSize;
        PackageStats stats = new PackageStats(this.owner.packageName);
        stats.codeSize = codeSize;
        stats.dataSize = dataSize;
        stats.cacheSize = cacheSize;
        // External data and media sizes are filled only on API level 11 and up; below that these
        // fields stay at zero.
        if (Build.VERSION.SDK_INT >= 11) {
            long externalDataSize = PackageSizeLoader.getDataDirSize(this.owner.applicationInfo.packageName);
            stats.externalMediaSize = PackageSizeLoader.getMediaDirSize(this.owner.applicationInfo.packageName);
            stats.externalDataSize = externalDataSize;
        }

        PackageSizeLoader.handler.post(new StatsPoster(this, stats));
    }
}
