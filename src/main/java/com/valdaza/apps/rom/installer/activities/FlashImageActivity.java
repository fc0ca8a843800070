/*
 * Sets up a screen for flashing an image file. onCreate takes a file from the launching intent's
 * data URI and then from its extras, passes the file, partition and an optional command to an
 * ImageFlasher, calls init and shows its root view. Two action-bar items either close the screen
 * or call confirmFlash.
 */
package com.valdaza.apps.rom.installer.activities;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.rom.installer.content.ImageFlasher;
import com.valdaza.apps.rom.installer.util.RomUtils;
import com.jrummyapps.rominstaller.R;

import java.io.File;

public class FlashImageActivity extends AppCompatActivity {
    /**
     * Keys are prefixed with the fully qualified class name, so callers must use these constants
     * and not bare strings.
     */
    public static final String EXTRA_FILEPATH = FlashImageActivity.class.getName() + ".EXTRA_FILEPATH";
    public static final String EXTRA_PARTITION_NAME = FlashImageActivity.class.getName() + ".EXTRA_PARTITION_NAME";
    public static final String EXTRA_FLASH_COMMAND = FlashImageActivity.class.getName() + ".EXTRA_FLASH_COMMAND";
    private ImageFlasher mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new ImageFlasher(this);
        try {
            Uri data = getIntent().getData();
            String path;
            // A content URI is resolved to a path through the MediaStore DATA column, and any
            // other scheme uses the URI's own path. If there is no data or no scheme, the
            // exception is swallowed and no file is set here.
            if (getIntent().getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                path = getFilePathFromContentUri(data);
            } else {
                path = data.getPath();
            }
            path = RomUtils.getInstallPath(path);
            Log.d(FlashImageActivity.class.getName(), "PATH: " + path);
            if (data != null && path != null) {
                mView.setImgFile(new File(path));
            }
        } catch (Exception ignored) {
        }
        // Extras are read after the URI, so a non-empty EXTRA_FILEPATH replaces any file set
        // above. Empty or missing values change nothing. With no extras, b is null and the whole
        // block is skipped.
        try {
            Bundle b = getIntent().getExtras();
            String filepath = b.getString(EXTRA_FILEPATH);
            String partition = b.getString(EXTRA_PARTITION_NAME);
            String flashcommand = b.getString(EXTRA_FLASH_COMMAND);
            if (!TextUtils.isEmpty(filepath)) {
                filepath = RomUtils.getInstallPath(filepath);
                mView.setImgFile(new File(filepath));
            }
            if (!TextUtils.isEmpty(partition)) {
                mView.setPartition(partition);
            }
            if (!TextUtils.isEmpty(flashcommand)) {
                mView.setCustomCommand(flashcommand);
            }
        } catch (Exception ignored) {
        }
        // init runs once, after every setter, whichever inputs were present.
        mView.init();

        setContentView(mView.getRootView());
    }

    /**
     * Reads the DATA column from the first row. The finally block closes the cursor even when
     * reading throws, and such an exception reaches onCreate's catch.
     */
    private String getFilePathFromContentUri(Uri selectedVideoUri) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        try {
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
        return filePath;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 1, 0, getString(R.string.db_exit).toUpperCase())
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS
                    | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        menu.add(Menu.NONE, 2, 1, getString(R.string.flash).toUpperCase())
            .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS
                    | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids 1 and 2 match the items added in onCreateOptionsMenu, and any other id goes to the
        // superclass.
        switch (item.getItemId()) {
            case 1:
                finish();
                return true;
            case 2:
                mView.confirmFlash();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
