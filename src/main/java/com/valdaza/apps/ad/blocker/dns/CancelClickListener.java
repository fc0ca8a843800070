package com.valdaza.apps.ad.blocker.dns;

import android.content.DialogInterface;

/**
 * Closes the dialog without taking any action, for the controller's dialogs and the manager's.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
  final AdBlockerController controller;
  final AdBlockerManager owner;

  CancelClickListener(AdBlockerController controller) {
    this.controller = controller;
    this.owner = null;
  }

  CancelClickListener(AdBlockerManager owner) {
    this.owner = owner;
    this.controller = null;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
