/*
 * Wraps a Dropbox client session for an Android app. The constructor picks an app key and secret
 * from the app's package name. It then builds a session that reuses an access token pair from the
 * private "dropbox_prefs" preferences when both halves are stored, and records whether that
 * session is linked. logIn starts authentication when not linked, and onActivityResume must then
 * be called from the resumed activity to finish it, save the new pair and set linked. logOut
 * unlinks and wipes the stored preferences.
 */
package com.valdaza.apps.dropbox;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;
import com.dropbox.client2.session.TokenPair;

public class DropboxHelper {

    private Context context;
    public DropboxAPI<AndroidAuthSession> mApi;
    /**
     * Shared instance built lazily by getInstance; volatile so the double-checked lock there
     * publishes a fully constructed helper.
     */
    private static volatile DropboxHelper instance;

    private AccessType accessType;
    private String appKey, appSecret;
    /**
     * Cached link state: set from the session at init, by onActivityResume and by logOut, and read
     * by isLoggedIn and therefore logIn.
     */
    public boolean linked;

    /**
     * Uses full Dropbox access and the key and secret chosen for the context's package name.
     */
    public DropboxHelper(Context context) {
        this(context, AccessType.DROPBOX, getAppKey(context),
                getAppSecret(context));
    }

    public DropboxHelper(Context context, AccessType accessType,
            String appKey, String appSecret) {
        super();
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.accessType = accessType;
        initSession();
    }

    /**
     * Only the first call's context is used; later calls return that same helper whatever context
     * they pass.
     */
    public static DropboxHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (DropboxHelper.class) {
                if (instance == null) {
                    instance = new DropboxHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Exact, case-sensitive matches; any unlisted package gets the same value as the first branch,
     * and a null package throws from equals.
     */
    public static String getAppKeyForPackage(String pkg) {
        if (pkg.equals("com.example.liberty.toolboxpro")) {
            return "YOUR_TOOLBOX_PRO_APP_KEY";
        } else if (pkg.equals("com.example.liberty.toolbox")) {
            return "YOUR_TOOLBOX_APP_KEY";
        } else if (pkg.equals("com.example.app.manager")) {
            return "YOUR_APP_MANAGER_APP_KEY";
        } else if (pkg.equals("com.example.app.managerfree")) {
            return "YOUR_APP_MANAGER_FREE_APP_KEY";
        } else {
            return "YOUR_TOOLBOX_PRO_APP_KEY";
        }
    }

    public static String getAppKey(Context context) {
        return getAppKeyForPackage(context.getPackageName());
    }

    /**
     * Must keep the same branches as getAppKeyForPackage so a package's key and secret always pair
     * up.
     */
    public static String getAppSecretForPackage(String pkg) {
        if (pkg.equals("com.example.liberty.toolboxpro")) {
            return "YOUR_TOOLBOX_PRO_APP_SECRET";
        } else if (pkg.equals("com.example.liberty.toolbox")) {
            return "YOUR_TOOLBOX_APP_SECRET";
        } else if (pkg.equals("com.example.app.manager")) {
            return "YOUR_APP_MANAGER_APP_SECRET";
        } else if (pkg.equals("com.example.app.managerfree")) {
            return "YOUR_APP_MANAGER_FREE_APP_SECRET";
        } else {
            return "YOUR_TOOLBOX_PRO_APP_SECRET";
        }
    }

    public static String getAppSecret(Context context) {
        return getAppSecretForPackage(context.getPackageName());
    }

    /**
     * Does nothing once mApi is set. If session creation throws, mApi stays null and linked stays
     * false.
     */
    public void initSession() {
        if(mApi == null) {
            try {
                AndroidAuthSession session = createSession();
                mApi = new DropboxAPI<AndroidAuthSession>(session);
                linked = mApi.getSession().isLinked();
            } catch (Exception e) {}
       }
    }

    /**
     * Writes the same file and keys that loadAccessToken reads; commit writes synchronously before
     * returning.
     */
    public void saveAccessToken(String key, String secret) {
        SharedPreferences pref = context.getSharedPreferences("dropbox_prefs", Activity.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.putString("ACCESS_KEY", key);
        edit.putString("ACCESS_SECRET", secret);
        edit.commit();
    }

    /**
     * Acts only when the session reports a just-completed authentication, so calling it on every
     * resume is harmless and leaves linked unchanged otherwise.
     */
    public void onActivityResume() {
        AndroidAuthSession session = mApi.getSession();
        if (session.authenticationSuccessful()) {
            try {
                session.finishAuthentication();
                TokenPair tokens = session.getAccessTokenPair();
                saveAccessToken(tokens.key, tokens.secret);
                linked = true;
            } catch (IllegalStateException e) {
                // On IllegalStateException nothing is saved and the helper reports logged out.
                linked = false;
            }
        }
    }

    /**
     * With a stored pair the session starts linked. Without one, logIn() has to run the
     * authentication flow.
     */
    public AndroidAuthSession createSession() {
        AppKeyPair appKeyPair = new AppKeyPair(appKey, appSecret);
        AndroidAuthSession session;
        String[] stored = loadAccessToken();
        if (stored != null) {
            AccessTokenPair accessToken = new AccessTokenPair(stored[0], stored[1]);
            session = new AndroidAuthSession(appKeyPair, accessType, accessToken);
        } else {
            session = new AndroidAuthSession(appKeyPair, accessType);
        }

        return session;
    }

    public DropboxAPI<AndroidAuthSession> getApi() {
        return mApi;
    }

    public boolean isLoggedIn() {
        return linked;
    }

    /**
     * No-op when already linked; the result of the started flow is picked up later by
     * onActivityResume.
     */
    public DropboxHelper logIn() {
        if (!isLoggedIn())
            mApi.getSession().startAuthentication(context);
        return this;
    }

    /**
     * Unlinks first, then clears storage, so the next createSession builds an unlinked session.
     */
    public void logOut() {
        mApi.getSession().unlink();
        clearAccessToken();
        linked = false;
    }

    /**
     * Returns {key, secret} only when both are stored; a lone key or secret counts as no token.
     */
    public String[] loadAccessToken() {
        SharedPreferences pref = context.getSharedPreferences("dropbox_prefs", Activity.MODE_PRIVATE);
        String key = pref.getString("ACCESS_KEY", null);
        String secret = pref.getString("ACCESS_SECRET", null);
        if (key != null && secret != null) {
            String[] token = new String[2];
            token[0] = key;
            token[1] = secret;
            return token;
        } else {
            return null;
        }
    }

    /**
     * Clears every entry in dropbox_prefs, not only the two token keys.
     */
    public void clearAccessToken() {
        SharedPreferences pref = context.getSharedPreferences("dropbox_prefs", Activity.MODE_PRIVATE);
        Editor edit = pref.edit();
        edit.clear();
        edit.commit();
    }
}
