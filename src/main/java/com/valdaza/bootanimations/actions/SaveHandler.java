/*
 * Shows the desc.txt save result on the editor's thread: 0 dismisses the progress dialog, and 1
 * shows a success or failure toast based on the 'success' flag.
 */
package com.valdaza.bootanimations.actions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;

class SaveHandler extends Handler {
	private final DescTxtEditor editor;

	SaveHandler(DescTxtEditor editor) {
		this.editor = editor;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			Bundle b = msg.getData();
			boolean success = b.getBoolean("success");
			if (!success)
				Toast.makeText(editor.context, ResourceIds.tst_failed_modifying_desctxt, 
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(editor.context,
						ResourceIds.tst_modified_desctxt, 
						Toast.LENGTH_LONG).show();
			break;
		case 0:
			if (editor.progressDialog != null)
				editor.progressDialog.dismiss();
			break;
		}
	}
}
