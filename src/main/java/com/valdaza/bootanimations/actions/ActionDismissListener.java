/*
 * Dialog button handler that just closes the dialog it was clicked in, whichever button it is
 * attached to.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;

class ActionDismissListener implements DialogInterface.OnClickListener {
    
    final DetailsDialog owner;
    
    ActionDismissListener(DetailsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
