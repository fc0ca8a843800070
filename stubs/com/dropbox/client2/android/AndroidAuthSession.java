/*
 * Stand-in for the Dropbox SDK v1 AndroidAuthSession. Sign-in is plain: startAuthentication()
 * succeeds at once (no web page), finishAuthentication() then links with a stand-in token pair.
 */
package com.dropbox.client2.android;

import android.content.Context;

import com.dropbox.client2.session.AccessTokenPair;
import com.dropbox.client2.session.AppKeyPair;
import com.dropbox.client2.session.Session;

public class AndroidAuthSession implements Session {

    private AccessTokenPair accessTokenPair;
    private boolean authenticated;

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type) {
    }

    public AndroidAuthSession(AppKeyPair appKeyPair, AccessType type, AccessTokenPair accessTokenPair) {
        this.accessTokenPair = accessTokenPair;
    }

    @Override
    public boolean isLinked() {
        return accessTokenPair != null;
    }

    public void startAuthentication(Context context) {
        authenticated = true;
    }

    public boolean authenticationSuccessful() {
        return authenticated;
    }

    public String finishAuthentication() throws IllegalStateException {
        if (!authenticated) throw new IllegalStateException("Not authenticated");
        authenticated = false;
        accessTokenPair = new AccessTokenPair("standin-key", "standin-secret");
        return "standin-uid";
    }

    public AccessTokenPair getAccessTokenPair() {
        return accessTokenPair;
    }

    public void unlink() {
        accessTokenPair = null;
    }
}
