/* Stand-in for the Dropbox SDK v1 TokenPair (see com.dropbox.client2.DropboxAPI). */
package com.dropbox.client2.session;

public class TokenPair {
    public final String key;
    public final String secret;

    public TokenPair(String key, String secret) {
        this.key = key;
        this.secret = secret;
    }
}
