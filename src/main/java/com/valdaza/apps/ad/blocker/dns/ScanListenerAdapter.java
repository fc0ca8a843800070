/*
 * Bridges app scan events to the controller's list. Each package with a report is added to the
 * adapter's items, which are re-sorted by the scanner's app order and redrawn. An empty final
 * result hides the list and shows the empty message. Finish and progress events are ignored.
 */
package com.valdaza.apps.ad.blocker.dns;

import android.content.pm.PackageInfo;
import android.view.View;

import com.valdaza.apps.ad.blocker.hosts.AppScanner;
import com.valdaza.apps.ad.blocker.model.AppAdReport;

import java.util.Collections;
import java.util.List;

class ScanListenerAdapter implements com.valdaza.apps.ad.blocker.hosts.HostsTaskListener {

  final AdBlockerController owner;

  ScanListenerAdapter(AdBlockerController c) {
    owner = c;
  }

  @Override
  public void onFinished() {
  }

  @Override
  public void onProgress(int progress) {
  }

  @Override
  public void onPackageResult(PackageInfo packageInfo, AppAdReport report, int progress) {
    // Packages without a report are skipped.
    if (report != null) {
      owner.adapter.getItems().add(report);
      Collections.sort(owner.adapter.getItems(), AppScanner.appOrder);
      owner.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onResults(List<AppAdReport> results) {
    // Non-empty results leave the views alone, since the rows were already added one at a time.
    if (results.isEmpty()) {
      owner.listView.setVisibility(View.GONE);
      owner.emptyText.setVisibility(View.VISIBLE);
    }
  }
}
