/*
 * Builds the ROM install queue from the launching intent and hands it to a RomInstallQueue.
 * Packages come first from two parallel extras, names and paths. One more package then comes from
 * the data URI, with the file name used as the package name. Each source fails on its own: an
 * exception in either is swallowed and the other still adds its packages.
 */
package com.valdaza.apps.rom.installer.activities;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.rom.installer.content.RomInstallQueue;
import com.valdaza.apps.rom.installer.content.RomInstallQueue.InstallPackage;
import com.jrummyapps.rominstaller.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RomInstallQueueActivity extends AppCompatActivity {
    public static final String EXTRA_ROM_NAMES = "romnames";
    public static final String EXTRA_ROM_PATHS = "rompaths";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rom_install_queue);

        List<InstallPackage> installPackages = new ArrayList<>();
        try {
            Bundle b = getIntent().getExtras();
            String[] names = b.getStringArray(EXTRA_ROM_NAMES);
            String[] paths = b.getStringArray(EXTRA_ROM_PATHS);
            // Names and paths are paired by index, so both arrays must exist and have equal
            // length, or no packages come from the extras. For example, two names with three paths
            // add nothing.
            if (names != null && paths != null && names.length == paths.length) {
                for (int i = 0; i < names.length; i++) {
                    installPackages.add(new InstallPackage(names[i], paths[i]));
                }
            }
        } catch (Exception ignored) {
        }
        try {
            Uri data = getIntent().getData();
            String path;
            // A content URI is resolved through MediaStore DATA, and other schemes use the raw
            // path. The file's last segment becomes the name, and its absolute form becomes the
            // path.
            if (getIntent().getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                path = getFilePathFromContentUri(data);
            } else {
                path = data.getPath();
            }
            Log.d(RomInstallQueueActivity.class.getName(), "PATH: " + path);
            if (data != null && path != null) {
                File f = new File(path);
                String name = f.getName();
                installPackages.add(new InstallPackage(name, f.getAbsolutePath()));
            }
        } catch (Exception ignored) {
        }
        // The queue always receives an array, possibly empty, with the extras first and the URI
        // package last.
        new RomInstallQueue(this).setAdapter(installPackages.toArray(new InstallPackage[installPackages.size()]));
    }

    private String getFilePathFromContentUri(Uri selectedVideoUri) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        Cursor cursor = getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
        try {
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return filePath;
    }
}
