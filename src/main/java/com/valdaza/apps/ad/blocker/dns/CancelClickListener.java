package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

/**
 * Closes the dialog without taking any action.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
  final AdBlockerController controller;

  CancelClickListener(AdBlockerController controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
