package com.valdaza.apps.app.manager.backup.exporter;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.provider.UserDictionary;
import android.util.Xml;

import com.valdaza.apps.app.manager.backup.BackupConstants;
import com.valdaza.apps.app.manager.backup.BackupTask;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Exports the phone data tables chosen by their codes (1 bookmarks, 2 call logs, 3 messages, 4 user
 * dictionary, 5 playlists, 6 settings, 8 contacts) into XML files in BackupConstants.BACKUP_DIR: one
 * root element with a count attribute and one row element per record, its columns as attributes.
 */
public class ExportTask extends BackupTask {

    public static final String ROW = "row";

    private final int[] ids;

    public ExportTask(ProgressDialog progressDialog, int[] ids, OnBackupTaskListener listener) {
        super(progressDialog, listener);
        this.ids = ids;
        progressDialog.show();
    }

    /** The file name the table of a code is exported to, or null for an unknown code. */
    public static String fileName(int id) {
        switch (id) {
            case 1: return "bookmarks_export.xml";
            case 2: return "calllogs_export.xml";
            case 3: return "messages_export.xml";
            case 4: return "userdictionary_export.xml";
            case 5: return "playlists_export.xml";
            case 6: return "settings_export.xml";
            case 8: return "contacts_export.xml";
            default: return null;
        }
    }

    public static Uri contentUri(int id) {
        switch (id) {
            case 1: return Uri.parse("content://browser/bookmarks");
            case 2: return CallLog.Calls.CONTENT_URI;
            case 3: return BackupConstants.SMS_URI;
            case 4: return UserDictionary.Words.CONTENT_URI;
            case 5: return MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
            case 6: return Settings.System.CONTENT_URI;
            case 8: return ContactsContract.Data.CONTENT_URI;
            default: return null;
        }
    }

    /** The code of an exported file, from its name, or -1. */
    public static int idOf(File file) {
        for (int id = 1; id <= 8; id++) {
            if (file.getName().equals(fileName(id))) {
                return id;
            }
        }
        return -1;
    }

    @Override
    protected Object doInBackground(Object... params) {
        ContentResolver resolver = progressDialog.getContext().getContentResolver();
        BackupConstants.BACKUP_DIR.mkdirs();
        for (int id : ids) {
            if (isCancelled()) {
                break;
            }
            Cursor cursor = resolver.query(contentUri(id), null, null, null, null);
            if (cursor == null) {
                continue;
            }
            try {
                export(cursor, new File(BackupConstants.BACKUP_DIR, fileName(id)));
            } catch (Exception e) {
                return e;
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    private void export(Cursor cursor, File file) throws Exception {
        progress(MESSAGE_COUNT, cursor.getCount());
        FileOutputStream out = new FileOutputStream(file);
        try {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            String tag = file.getName().replace("_export.xml", "");
            xml.startTag("", tag);
            xml.attribute("", "count", String.valueOf(cursor.getCount()));
            String[] columns = cursor.getColumnNames();
            int done = 0;
            while (cursor.moveToNext() && !isCancelled()) {
                xml.startTag("", ROW);
                for (int i = 0; i < columns.length; i++) {
                    if (!"_id".equals(columns[i]) && cursor.getType(i) != Cursor.FIELD_TYPE_NULL
                            && cursor.getType(i) != Cursor.FIELD_TYPE_BLOB) {
                        xml.attribute("", columns[i], cursor.getString(i));
                    }
                }
                xml.endTag("", ROW);
                progress(MESSAGE_PROGRESS, ++done);
            }
            xml.endTag("", tag);
            xml.endDocument();
        } finally {
            out.close();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        progressDialog.dismiss();
        super.onPostExecute(result);
    }
}
