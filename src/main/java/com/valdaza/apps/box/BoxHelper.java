/*
 * Keeps a Box sign-in for one Context by storing the auth token in a private preferences file,
 * reading it at construction and on resume, and writing it when the authentication activity
 * reports success. logIn launches that activity from the Context, which must be an Activity. The
 * host Activity must forward its onActivityResult here so the token gets stored. mAuthToken and
 * mLoggedIn are shared between the caller-facing checks and the asynchronous logout and
 * account-info listeners, which set them when the server answers.
 */
package com.valdaza.apps.box;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.box.androidlib.Box;
import com.box.androidlib.DAO.User;
import com.box.androidlib.ResponseListeners.GetAccountInfoListener;
import com.box.androidlib.ResponseListeners.LogoutListener;
import com.box.androidlib.activities.BoxAuthentication;
import com.safedk.android.utils.Logger;

import java.io.IOException;

public class BoxHelper {

    public static final String API_KEY = "YOUR_BOX_API_KEY";

    public static final long ROOT_DIR_ID = 0;

    public static final String PREFS_FILE_NAME = "box_prefs";

    public static final String PREFS_KEY_AUTH_TOKEN = "AUTH_TOKEN";

    /**
     * Request code for the authentication activity; onActivityResult claims only results with this
     * code, so other requests fall through to the host.
     */
    private static final int AUTH_REQUEST_CODE = 100;

    private Context mContext;

    private String mAuthToken;

    private SharedPreferences mBoxPrefs;

    private boolean mLoggedIn;

    public BoxHelper(Context context) {
        mContext = context;
        // Login state starts from the stored token alone: any saved token counts as logged in
        // until onResume's account check answers otherwise.
        mBoxPrefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        mAuthToken = mBoxPrefs.getString(PREFS_KEY_AUTH_TOKEN, null);
        mLoggedIn = mAuthToken != null;
    }

    public Box getApi() {
        return Box.getInstance(API_KEY);
    }

    public String getAuthToken() {
        return mAuthToken;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isLoggedIn() {
        // Both must hold: logOut clears the flag while its request is pending, so during that
        // window this is false even though the token is still set.
        return mAuthToken != null && mLoggedIn;
    }

    public void logIn() {
        // Already signed in, so no second authentication screen is opened.
        if (mLoggedIn && mAuthToken != null) return;
        // startActivityForResult exists only on Activity, so a plain Context fails fast here
        // instead of at the cast.
        if (!(mContext instanceof Activity)) {
            throw new RuntimeException(
                    "BoxHelper must be initialized with an Activity as the Context to call logIn()");
        }
        Activity activity = (Activity) mContext;
        Intent authIntent = new Intent(mContext, BoxAuthentication.class);
        authIntent.putExtra("API_KEY", API_KEY);
        safeStartActivityForResult(activity, authIntent, AUTH_REQUEST_CODE);
    }

    public void logOut() {
        if (!isLoggedIn()) return;
        // The flag drops before the request is sent, so isLoggedIn is false at once; the listener
        // either completes the logout or sets it back to true on failure.
        mLoggedIn = false;
        Box box = Box.getInstance(API_KEY);
        box.logout(mAuthToken, new LogoutListener() {

            @Override
            public void onComplete(String status) {
                // Only the "logout_ok" status removes the stored token; any other status keeps the
                // token and shows that status in a toast.
                if (status.equals("logout_ok")) {
                    SharedPreferences.Editor edit = mBoxPrefs.edit();
                    edit.remove(PREFS_KEY_AUTH_TOKEN);
                    edit.commit();
                    mLoggedIn = false;
                    mAuthToken = null;
                } else {
                    Toast.makeText(mContext, "Logout failed - " + status, Toast.LENGTH_LONG).show();
                    mLoggedIn = true;
                }
            }

            @Override
            public void onIOException(IOException e) {
                Toast.makeText(mContext, "Logout failed - " + e.getMessage(), Toast.LENGTH_LONG)
                        .show();
                mLoggedIn = true;
            }
        });
    }

    /**
     * Returns true for any result carrying the login request code, even one that is neither 1 nor
     * 2 and leaves state unchanged; returns false so the caller can handle other codes.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case AUTH_REQUEST_CODE:
                // 1 = authentication succeeded, 2 = authentication failed
                if (resultCode == 1) {
                    // The token is kept in memory and committed synchronously, so a BoxHelper
                    // built later on the same preferences file reads it at construction.
                    mAuthToken = data.getStringExtra("AUTH_TOKEN");
                    SharedPreferences.Editor edit = mBoxPrefs.edit();
                    edit.putString(PREFS_KEY_AUTH_TOKEN, mAuthToken);
                    edit.commit();
                    mLoggedIn = true;
                } else if (resultCode == 2) {
                    mLoggedIn = false;
                }
                return true;
            default:
                return false;
        }
    }

    public void onResume() {
        // Rereads the token so changes made through another BoxHelper are seen; with no stored
        // token no request is sent and isLoggedIn returns false.
        mAuthToken = mBoxPrefs.getString(PREFS_KEY_AUTH_TOKEN, null);
        if (mAuthToken != null) {
            Box box = Box.getInstance(API_KEY);
            box.getAccountInfo(mAuthToken, new GetAccountInfoListener() {

                @Override
                public void onComplete(User user, String status) {
                    // Only a matching status with a non-null user confirms the session; any other
                    // answer marks it logged out while the token stays stored.
                    if (status.equals("get_account_info_ok") && user != null) {
                        mLoggedIn = true;
                    } else {
                        mLoggedIn = false;
                    }
                }

                @Override
                public void onIOException(IOException e) {

                }
            });
        }
    }

    /**
     * Logs a debug line, does nothing for a null intent, and otherwise starts the activity for
     * result with request code i.
     */
    public static void safeStartActivityForResult(Activity activity, Intent intent, int i)
            {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if(intent == null)return;
        activity.startActivityForResult(intent, i);
    }
}
