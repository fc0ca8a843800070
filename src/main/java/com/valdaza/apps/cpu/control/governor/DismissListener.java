/*
 * Closes the dialog on any click, whichever button or item index is passed in.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.DialogInterface;

final class DismissListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final ProfileEditor owner;

    DismissListener(ProfileEditor profileeditor)
    {
        super();
        owner = profileeditor;
    }
}
