/*
 * Handles a dialog button press by dismissing the dialog, whichever button was pressed, and holds
 * a reference to the theme manager activity.
 */
package com.valdaza.icon.changer.lite;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
  final ThemeManagerLite themeManager;

  DismissDialogListener(ThemeManagerLite themeManager)
  {
    this.themeManager = themeManager;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
