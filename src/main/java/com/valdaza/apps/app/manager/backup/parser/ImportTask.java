package com.valdaza.apps.app.manager.backup.parser;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Xml;

import com.valdaza.apps.app.manager.backup.BackupTask;
import com.valdaza.apps.app.manager.backup.exporter.ExportTask;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Imports an XML file written by ExportTask back into its table. A record equal to one the table
 * already holds is skipped.
 */
public class ImportTask extends BackupTask {

    private final File file;

    public ImportTask(ProgressDialog progressDialog, String title, File file, int entries,
            OnBackupTaskListener listener) {
        super(progressDialog, listener);
        this.file = file;
        progressDialog.setTitle(title);
        progressDialog.setMax(Math.max(0, entries));
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object... params) {
        final ContentResolver resolver = progressDialog.getContext().getContentResolver();
        final Uri uri = ExportTask.contentUri(ExportTask.idOf(file));
        if (uri == null) {
            return null;
        }
        try {
            Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
            try {
                XmlPullParser xml = Xml.newPullParser();
                xml.setInput(in);
                int done = 0;
                for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT && !isCancelled(); e = xml.next()) {
                    if (e == XmlPullParser.START_TAG && ExportTask.ROW.equals(xml.getName())) {
                        insert(resolver, uri, xml);
                        progress(MESSAGE_PROGRESS, ++done);
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    /** Inserts the row's attributes as a record unless an equal record is there already. */
    private static void insert(ContentResolver resolver, Uri uri, XmlPullParser xml) {
        ContentValues values = new ContentValues();
        StringBuilder where = new StringBuilder();
        String[] args = new String[xml.getAttributeCount()];
        for (int i = 0; i < args.length; i++) {
            String column = xml.getAttributeName(i);
            if (!column.matches("\\w+")) {
                return;
            }
            values.put(column, xml.getAttributeValue(i));
            where.append(i == 0 ? "" : " and ").append(column).append("=?");
            args[i] = xml.getAttributeValue(i);
        }
        Cursor c = resolver.query(uri, null, where.toString(), args, null);
        if (c == null || !c.moveToFirst()) {
            resolver.insert(uri, values);
        }
        if (c != null) {
            c.close();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        progressDialog.dismiss();
        super.onPostExecute(result);
    }
}
