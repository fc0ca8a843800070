/*
 * Holds one Dropbox API client and its link state, keeping the access token pair in the private
 * "dropbox_prefs" preferences. Construction picks the app key and secret by package name and
 * builds the session, reusing stored tokens when both are present. Linking calls startAuth, which
 * launches the Dropbox login, then finishAuth once the user returns, which saves the new tokens;
 * unlink drops both the session link and the stored tokens. getInstance shares a single lazily
 * created manager.
 */
package com.valdaza.apps.dropbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session.AccessType;
import com.dropbox.client2.session.TokenPair;

public class DropboxManager {

	/**
	 * The app key and secret for the Dropbox API.
	 */
	private String appKey, appSecret;

	/**
	 * Set from the session when it is built, then updated by finishAuth and unlink.
	 */
	public boolean linked;

	private Context context;

	public DropboxAPI<AndroidAuthSession> api;

	private AccessType accessType;

	public DropboxManager(Context context) {
		this(context, AccessType.DROPBOX, getAppKey(context),
				getAppSecret(context));
	}
	public DropboxManager(Context context, AccessType accessType,
			String appKey, String appSecret) {
		this.context = context;
		this.appKey = appKey;
		this.appSecret = appSecret;
		this.accessType = accessType;

		initSession();
	}

	private static volatile DropboxManager instance;

	/** Gets the instance of the Dropbox manager. **/
	public static DropboxManager getInstance(Context context) {
		// Double-checked locking: the volatile field lets the unlocked first check see a fully
		// built manager, and the second check under the lock stops two threads building two. The
		// Context of the first caller is the one kept.
		if (instance == null)
			synchronized (DropboxManager.class) {
				if (instance == null)
					instance = new DropboxManager(context);
			}
		return instance;
	}

	/**
	 * Each known package name maps to its own key, and any other name gets the same key as the
	 * first branch; a null pkg throws NullPointerException.
	 */
	public static String appKeyForPackage(String pkg) {
		if (pkg.equals("com.example.liberty.toolboxpro")) {
			return "APP_KEY_1";
		}
		if (pkg.equals("com.example.liberty.toolbox")) {
			return "APP_KEY_2";
		}
		if (pkg.equals("com.example.app.manager")) {
			return "APP_KEY_3";
		}
		if (pkg.equals("com.example.app.managerfree")) {
			return "APP_KEY_4";
		}
		return "APP_KEY_1";
	}

	public static String getAppKey(Context context) {
		return appKeyForPackage(context.getPackageName());
	}

	/**
	 * Same package mapping and fallback as appKeyForPackage, returning the matching secret.
	 */
	public static String appSecretForPackage(String pkg) {
		if (pkg.equals("com.example.liberty.toolboxpro")) {
			return "APP_SECRET_1";
		}

		if (pkg.equals("com.example.liberty.toolbox")) {
			return "APP_SECRET_2";
		}
		if (pkg.equals("com.example.app.manager")) {
			return "APP_SECRET_3";
		}
		if (pkg.equals("com.example.app.managerfree")) {
			return "APP_SECRET_4";
		}

		return "APP_SECRET_1";
	}

	public static String getAppSecret(Context context) {
		return appSecretForPackage(context.getPackageName());
	}

	/**
	 * Builds the API only while api is null, so repeated calls keep the existing session. An
	 * exception while building is dropped, leaving api null and linked unchanged.
	 */
	public void initSession() {
		if (api == null) {
			try {
				AndroidAuthSession session = createSession();
				api = new DropboxAPI<AndroidAuthSession>(session);
				linked = api.getSession().isLinked();
			} catch (Exception e) {

			}
		}
	}

	/** Stores the access token key and secret. **/
	public void saveTokens(String key, String secret) {
		// commit writes both values to disk before returning, and loadTokens reads the same two
		// keys back.
		SharedPreferences prefs = context.getSharedPreferences(
				"dropbox_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString("ACCESS_KEY", key);
		edit.putString("ACCESS_SECRET", secret);
		edit.commit();
	}

	/**
	 * Does nothing unless the session reports a successful login; an IllegalStateException while
	 * finishing leaves linked false and saves no tokens.
	 */
	public void finishAuth() {
		AndroidAuthSession session = api.getSession();

		if (session.authenticationSuccessful()) {
			try {
				// Completes auth and sets the access token on the session
				session.finishAuthentication();

				TokenPair tokens = session.getAccessTokenPair();

				saveTokens(tokens.key, tokens.secret);

				linked = true;

			} catch (IllegalStateException e) {
				linked = false;
			}
		}
	}

	/**
	 * Only a complete stored pair restores the earlier link; without one the session starts
	 * unlinked.
	 */
	public AndroidAuthSession createSession() {
		AppKeyPair appKeys = new AppKeyPair(appKey, appSecret);
		String[] stored = loadTokens();
		if (stored != null) {
			AccessTokenPair accessToken = new AccessTokenPair(stored[0],
					stored[1]);
			return new AndroidAuthSession(appKeys, accessType, accessToken);
		} else {
			return new AndroidAuthSession(appKeys, accessType);
		}
	}

	public DropboxAPI<AndroidAuthSession> getApi() {
		return api;
	}

	public boolean isLinked() {
		return linked;
	}

	/**
	 * Starts the login only when not already linked, and returns this so calls can be chained.
	 */
	public DropboxManager startAuth() {
		if (!isLinked()) {
			api.getSession().startAuthentication(context);
		}
		return this;
	}

	/**
	 * clearTokens empties the whole dropbox_prefs file, not only the two token keys.
	 */
	public void unlink() {
		api.getSession().unlink();
		clearTokens();
		linked = false;
	}

	/**
	 * Returns {key, secret} only when both are stored; if either one is missing the result is
	 * null.
	 */
	public String[] loadTokens() {
		SharedPreferences prefs = context.getSharedPreferences(
				"dropbox_prefs", Context.MODE_PRIVATE);
		String key = prefs.getString("ACCESS_KEY", null);
		String secret = prefs.getString("ACCESS_SECRET", null);
		if (key != null && secret != null) {
			String[] ret = new String[2];
			ret[0] = key;
			ret[1] = secret;
			return ret;
		} else {
			return null;
		}
	}

	public void clearTokens() {
		SharedPreferences prefs = context.getSharedPreferences(
				"dropbox_prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		edit.commit();
	}
}
