/*
 * Closes the dialog it is attached to and does nothing more; TransferListView uses it for the
 * neutral button of the download prompt.
 */
package com.valdaza.apps.androtransfer;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
  final TransferListView owner;

  DismissClickListener(TransferListView transferListView) {
    this.owner = transferListView;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
