/*
 * Turns loaded package size stats into rows for the host's storage pie chart, and writes the total
 * into host.totalSize and its text view. Each row is {size, percentage, label resource, colour}.
 * When the code part fills nearly everything, that part is split into APK and code-file sizes.
 * External storage is added as a final row. If drawing the chart throws, the storage section is
 * hidden instead.
 */
package com.valdaza.apps.app.manager.appinfo;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageStats;
import android.os.Build;
import android.text.format.Formatter;
import android.widget.TextView;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.filter.PackageSizeLoader;
import com.valdaza.apps.app.manager.filter.StatsListener;
import com.valdaza.apps.views.PieChartView;

import java.util.ArrayList;
import java.util.List;

/*package*/
class StorageStatsCallback implements StatsListener {
  /*package*/ final AppInfoView host;

  /*package*/ StorageStatsCallback(AppInfoView host) {
    this.host = host;
  }

  @SuppressLint("NewApi")
  @Override
  public void onStatsLoaded(ApplicationInfo info, PackageStats stats, boolean succeeded) {
    List<Object[]> usages = new ArrayList<>();
    // The succeeded flag is not read; the stats are used as given.
    final long code = stats.codeSize;
    final long data = stats.dataSize;
    final long cache = stats.cacheSize;
    long external = 0;
    // External fields are summed only on API 11 and above, and external code size only on 14 and
    // above. On older versions external stays 0.
    if (Build.VERSION.SDK_INT >= 11) {
      external = stats.externalCacheSize +
          stats.externalDataSize +
          stats.externalMediaSize +
          stats.externalObbSize;
      if (Build.VERSION.SDK_INT >= 14) {
        external += stats.externalCodeSize;
      }
    }
    // This total drives every percentage below. It may be replaced if the code part is split.
    host.totalSize = code + data + cache + external;
    double codePercentage = (double) code / (double) host.totalSize * 100;
    double dataPercentage = (double) data / (double) host.totalSize * 100;
    double cachePercentage = (double) cache / (double) host.totalSize * 100;
    // The colour slot follows the row order: app 0, data 1, cache 2.
    usages.add(new Object[]{code, codePercentage, ResourceIds.storage_app, PieChartView.colorAt(0)});
    usages.add(new Object[]{data, dataPercentage, ResourceIds.storage_data, PieChartView.colorAt(1)});
    usages.add(new Object[]{cache, cachePercentage, ResourceIds.storage_cache, PieChartView.colorAt(2)});
    // Example: code 995 and data 5 give 99.5%, so the split runs. It also runs when data, cache
    // and external are all zero.
    if ((host.totalSize == code) || (codePercentage >= 99)) { // Split the code size into APK and code files
      long apk = PackageSizeLoader.getFileSize(host.packageInfo.applicationInfo.sourceDir);
      long appCode = PackageSizeLoader.getExternalSize(host.packageInfo.applicationInfo.sourceDir);
      // When appCode is 0, the three rows above stay. Example of a split: apk 800 and appCode 200
      // make the total 1000, giving 80% and 20%.
      if (appCode != 0) {
        host.totalSize = apk + appCode;
        double apkPercentage = (double) apk / (double) host.totalSize * 100;
        double appCodePercentage = (double) appCode / (double) host.totalSize * 100;
        usages.clear();
        usages.add(new Object[]{apk, apkPercentage, ResourceIds.storage_apk, PieChartView.colorAt(0)});
        usages.add(new Object[]{appCode, appCodePercentage, ResourceIds.storage_code, PieChartView.colorAt(1)});
        usages.add(new Object[]{data, dataPercentage, ResourceIds.storage_data, PieChartView.colorAt(2)});
        // In the split layout, cache gets a row only when it is above zero.
        if (cachePercentage > 0) {
          usages.add(new Object[]{cache, cachePercentage, ResourceIds.storage_cache, PieChartView.colorAt(3)});
        }
      }
    }
    if (external > 0 && !usages.isEmpty()) {
      final double externalPercentage = (double) external / (double) host.totalSize * 100;
      // The colour index is the current row count, so external always takes the next free slot,
      // for example colorAt(3) after three rows.
      usages.add(new Object[]{external, externalPercentage, ResourceIds.storage_external, PieChartView.colorAt(usages.size())});
    }
    final TextView totalSizeView = (TextView) host.findViewById(ViewIds.value_total_size);
    // The text shows host.totalSize as formatted here, including a split total when one was made.
    final String formattedSize = Formatter.formatFileSize(host.context, host.totalSize);
    totalSizeView.setText(formattedSize);
    // Any exception from drawing the chart hides the storage section rather than leaving it half
    // drawn.
    try {
      host.showStorageUsage(usages);
    } catch (final Exception e) {
      host.hideStorage();
    }
  }
}
