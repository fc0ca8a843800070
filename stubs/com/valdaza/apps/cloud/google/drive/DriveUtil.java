/*
 * Stand-in for the Google Drive module that DriveHelper loads from the GoogleDrive.apk dex (a cloud
 * sign-in and storage service that cannot be reached here). Sign-in is plain: logIn stores an account
 * name. Storage is the local folder com.dropbox.client2.CloudFolder.get("gdrive"); a file id is the
 * file's path inside it, so upload, list, download and delete really happen.
 */
package com.valdaza.apps.cloud.google.drive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.dropbox.client2.CloudFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DriveUtil {

    private static final String ACCOUNT = "gdrive_account_name";

    private static File file(String id) {
        return new File(CloudFolder.get("gdrive"), id == null ? "" : id);
    }

    public Object getDriveService(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(ACCOUNT, null) == null
                ? null : CloudFolder.get("gdrive");
    }

    public void logIn(Activity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(ACCOUNT, "user@example.com").commit();
    }

    public Boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    public String createAppFolder(Context context, Object drive) {
        return createFolder(drive, "", "ValdaZaApps");
    }

    public String createFolder(Object drive, String folderId, String name) {
        file(folderId + "/" + name).mkdirs();
        return folderId.isEmpty() ? name : folderId + "/" + name;
    }

    public String getFileId(Object drive, String folderId, String name) {
        return file(folderId + "/" + name).exists() ? folderId + "/" + name : null;
    }

    public HashMap<String, Object> insertFile(Object drive, String title, String description, String parentId,
            String mimeType, String filename) throws IOException {
        return updateFile(drive, parentId + "/" + title, title, description, mimeType, filename, false);
    }

    public HashMap<String, Object> updateFile(Object drive, String fileId, String title, String description,
            String mimeType, String filename, boolean newRevision) throws IOException {
        Files.copy(new File(filename).toPath(), file(fileId).toPath(), StandardCopyOption.REPLACE_EXISTING);
        return info(fileId);
    }

    public Boolean downloadFile(Object drive, String fileId, File target) throws IOException {
        Files.copy(file(fileId).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }

    public Boolean deleteFile(Object drive, String fileId) {
        return file(fileId).delete();
    }

    public List<HashMap<String, Object>> getFiles(Object drive, String folderId) {
        List<HashMap<String, Object>> files = new ArrayList<HashMap<String, Object>>();
        File[] list = file(folderId).listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            files.add(info(folderId + "/" + list[i].getName()));
        }
        return files;
    }

    public HashMap<String, Object> getAccountInfo(Context context, Object drive) {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("name", PreferenceManager.getDefaultSharedPreferences(context).getString(ACCOUNT, null));
        return info;
    }

    private static HashMap<String, Object> info(String id) {
        File f = file(id);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("file_id", id);
        map.put("download_url", id);
        map.put("title", f.getName());
        map.put("size", f.length());
        map.put("created_date", f.lastModified());
        map.put("modified_date", f.lastModified());
        return map;
    }
}
