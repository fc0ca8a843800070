package com.valdaza.apps.app.manager;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.UserDictionary;

import com.jrummyapps.appmanager.R;
import com.valdaza.apps.app.manager.data.PhoneDataBackup;
import com.valdaza.apps.dialogs.EasyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.valdaza.apps.app.manager.AppInfoActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneDataBackupTest {

    /** A user dictionary held in memory, standing in for the phone's provider. */
    public static class Words extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table words (_id integer primary key, word text, frequency integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String sel, String[] args, String order) {
            return db.query("words", p, sel, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("words", null, values)));
        }

        @Override
        public int delete(Uri uri, String sel, String[] args) {
            return db.delete("words", sel, args);
        }

        @Override
        public int update(Uri uri, ContentValues v, String sel, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private static void choose(int item) {
        shadowOf(Looper.getMainLooper()).idle();
        EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
        for (EasyDialog.ListItem i : dialog.getListItems()) {
            i.checked = i.data.equals(item);
        }
        dialog.getPositiveButton().performClick();
    }

    private static int count(Words words) {
        Cursor c = words.query(null, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /** The user dictionary is exported to XML and imported back after its words were lost. */
    @Test
    public void exportsAndImportsTheUserDictionary() throws Exception {
        Words words = Robolectric.setupContentProvider(Words.class, UserDictionary.AUTHORITY);
        ContentValues v = new ContentValues();
        v.put("word", "toolbox");
        v.put("frequency", 200);
        words.insert(UserDictionary.Words.CONTENT_URI, v);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new PhoneDataBackup(activity).showBackupOptionsForNonRootUsers();
        choose(R.string.userdictionary);
        java.io.File xml = new java.io.File(
                com.valdaza.apps.app.manager.backup.BackupConstants.BACKUP_DIR, "userdictionary_export.xml");
        waitFor(() -> xml.length() > 0 && !ShadowDialog.getLatestDialog().isShowing());

        words.delete(null, null, null);
        new PhoneDataBackup(activity).showRestoreDialog();
        choose(R.string.userdictionary);
        waitFor(() -> count(words) == 1);
        Cursor c = words.query(null, null, null, null, null);
        c.moveToFirst();
        assertEquals("toolbox", c.getString(c.getColumnIndex("word")));
        c.close();
    }
}
