/*
 * Hosts the remote file browser. onCreate builds a TransferListView over this activity's content
 * and loads the root list, and each back press climbs one level through it before the activity
 * closes.
 */
package com.valdaza.apps.androtransfer;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockActivity;
import com.valdaza.apps.LayoutIds;

public class AndroTransferActivity extends SherlockActivity {
  private TransferListView browser;

  @Override
  public void onBackPressed() {
    // goUp returns false only at the root list, so back finishes the activity only from there.
    if (browser == null || !browser.goUp()) {
      finish();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // progress and indeterminate progress features
    requestWindowFeature(2L);
    requestWindowFeature(5L);
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.ba);
    browser = new TransferListView(this);
    browser.loadUrl(null);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Below API level 5 the framework does not route the back key to onBackPressed, so it is
    // called here. A repeat count of zero ignores auto-repeats while the key is held.
    if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK
        && event.getRepeatCount() == 0) {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }
}
