/*
 * Starts a backup from the options menu: choosing item 1 reuses or creates one ProgressDialog,
 * resets it, and runs a BackupTask that reports to a toast listener. The activity sets no content
 * view, so the menu is its only entry point.
 */
package com.valdaza.apps.app.manager.backup;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.valdaza.apps.app.manager.backup.tasks.BackupTask;

public class BackupActivity extends Activity {
	
	private ProgressDialog progressDialog;
	
	/**
	 * Resets style, progress, max and message, since the same dialog is reused across runs and
	 * would otherwise show the last run's state.
	 */
	private void configureProgressDialog(ProgressDialog pd) {
	    pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	    pd.setProgress(0);
	    pd.setMax(100);
	    pd.setMessage("");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "Export Everything");
	    return super.onCreateOptionsMenu(menu);
    }
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    boolean handled = false;
	    switch (item.getItemId()) {
            
            case 1:
                if (progressDialog == null)
                    progressDialog = new ProgressDialog(this);
                
                configureProgressDialog(progressDialog);
                new BackupTask(progressDialog, 0, new BackupProgressToaster(this)).execute();
                handled = true;
                break;
        
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
	    return handled;
    }
	
    
}
