/* Stand-in for the Dropbox SDK v1 AppKeyPair (see com.dropbox.client2.DropboxAPI). */
package com.dropbox.client2.session;

public class AppKeyPair extends TokenPair {
    public AppKeyPair(String key, String secret) {
        super(key, secret);
    }
}
