/* Stand-in for the Dropbox SDK v1 RESTUtility date helpers (see DropboxAPI). */
package com.dropbox.client2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RESTUtility {

    private static final String FORMAT = "EEE, dd MMM yyyy kk:mm:ss ZZZZZ";

    public static Date parseDate(String date) {
        try {
            return new SimpleDateFormat(FORMAT, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    static String formatDate(Date date) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(date);
    }
}
