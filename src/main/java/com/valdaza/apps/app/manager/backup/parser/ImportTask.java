package com.valdaza.apps.app.manager.backup.parser;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Xml;

import com.valdaza.apps.app.manager.backup.BackupTask;
import com.valdaza.apps.app.manager.backup.exporter.ExportTask;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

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
                Xml.parse(in, new DefaultHandler() {
                    int done;

                    @Override
                    public void startElement(String ns, String localName, String qName, Attributes attrs) {
                        if (isCancelled() || !ExportTask.ROW.equals(localName)) {
                            return;
                        }
                        ContentValues values = new ContentValues();
                        StringBuilder where = new StringBuilder();
                        String[] args = new String[attrs.getLength()];
                        for (int i = 0; i < attrs.getLength(); i++) {
                            String column = attrs.getLocalName(i);
                            if (!column.matches("\\w+")) {
                                return;
                            }
                            values.put(column, attrs.getValue(i));
                            where.append(i == 0 ? "" : " and ").append(column).append("=?");
                            args[i] = attrs.getValue(i);
                        }
                        Cursor c = resolver.query(uri, null, where.toString(), args, null);
                        if (c == null || !c.moveToFirst()) {
                            resolver.insert(uri, values);
                        }
                        if (c != null) {
                            c.close();
                        }
                        progress(MESSAGE_PROGRESS, ++done);
                    }
                });
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        progressDialog.dismiss();
        super.onPostExecute(result);
    }
}
