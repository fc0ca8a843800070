/* Stand-in for the Dropbox SDK v1 AccessTokenPair (see com.dropbox.client2.DropboxAPI). */
package com.dropbox.client2.session;

public class AccessTokenPair extends TokenPair {
    public AccessTokenPair(String key, String secret) {
        super(key, secret);
    }
}
