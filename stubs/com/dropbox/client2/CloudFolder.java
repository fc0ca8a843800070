/*
 * Part of the cloud SDK stand-ins (Dropbox, Box): the local folder that plays the cloud storage,
 * <system property "standin.cloud.dir", default java.io.tmpdir/standin-cloud>/<service>.
 */
package com.dropbox.client2;

import java.io.File;

public final class CloudFolder {

    public static File get(String service) {
        File dir = new File(System.getProperty("standin.cloud.dir",
                new File(System.getProperty("java.io.tmpdir"), "standin-cloud").getPath()), service);
        dir.mkdirs();
        return dir;
    }

    static String relative(File file, File root) {
        return root.toURI().relativize(file.toURI()).getPath().replaceAll("/$", "");
    }
}
