/*
 * Sign-in button listener for the login dialog: it closes the dialog, then puts both fields into a
 * Bundle and restarts a loader on the activity. The activity's onCreateLoader and onLoadFinished
 * then run the login and report its result.
 */
package com.valdaza.apps.goo.im.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.StringIds;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class LoginClickListener implements DialogInterface.OnClickListener {

    final GooFileExplorerActivity activity;

    private final EditText username, password;

    LoginClickListener(GooFileExplorerActivity activity, EditText username, EditText password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        try {
            Bundle args = new Bundle();
            // Only the username is URL-encoded as UTF-8; the password goes into the bundle exactly
            // as typed.
            args.putString("username", URLEncoder.encode(username.getText().toString(), "UTF-8"));
            args.putString("password", password.getText().toString());
            // Restarting replaces any loader kept under the same id, so repeated logins run again
            // with the new fields rather than replaying an earlier result.
            activity.getLoaderManager().restartLoader(activity.loaderCount++, args, activity);
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure no loader is started and the user sees the login error toast
            // instead.
            e.printStackTrace();
            Toast.makeText(GooFileExplorerActivity.appContext, activity.getString(StringIds.loginError), Toast.LENGTH_LONG).show();
        }
    }
}
