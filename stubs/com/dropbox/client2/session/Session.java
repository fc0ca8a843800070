/* Stand-in for the Dropbox SDK v1 Session (see com.dropbox.client2.DropboxAPI). */
package com.dropbox.client2.session;

public interface Session {

    enum AccessType { DROPBOX, APP_FOLDER }

    boolean isLinked();
}
