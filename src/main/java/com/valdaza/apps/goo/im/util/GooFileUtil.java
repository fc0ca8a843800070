/*
 * Turns the service's JSON into FileEntry objects. parseFile copies each known key into a new
 * entry and attaches an icon. fetchFiles downloads a listing for a path, optionally filtered by
 * board, and passes each element of its "list" array through parseFile. A failed parse drops only
 * that entry, while a network or JSON failure ends the listing early.
 */
package com.valdaza.apps.goo.im.util;

import android.content.res.Resources;
import android.util.Log;

import com.valdaza.apps.Drawables;
import com.valdaza.download.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GooFileUtil {

    /**
     * Returns null only when something in the body throws; missing keys do not fail, since
     * optString substitutes its default.
     */
    public static FileEntry parseFile(Resources resources, JSONObject object) {
        FileEntry file = new FileEntry();
        try {
            file.id = object.optString("id");
            file.filename = object.optString("filename");
            file.path = object.optString("path");
            file.folder = object.optString("folder");
            file.md5 = object.optString("md5");
            file.type = object.optString("type");
            file.description = object.optString("description");
            file.isFlashable = object.optString("is_flashable");
            file.modified = object.optString("modified");
            file.downloads = object.optString("downloads");
            file.status = object.optString("status");
            file.additionalInfo = object.optString("additional_info");
            file.shortUrl = object.optString("short_url");
            file.developerId = object.optString("developer_id");
            file.roBoard = object.optString("ro_board");
            file.roRom = object.optString("ro_rom");
            file.roVersion = object.optString("ro_version");
            file.gappsPackage = object.optString("gapps_package");
            file.incrementalFile = object.optString("incremental_file");
            file.gappsLink = object.optString("gapps_link");
            file.gappsMd5 = object.optString("gapps_md5");

            // Recognized files get a type derived from the filename's extension and the matching
            // icon; all others get the default file drawable.
            if (file.isRecognized()) {
                file.fileType = com.valdaza.file.manager.util.FileTypes.fromExtension(com.valdaza.file.manager.util.FileUtil
                        .getExtension(file.filename));
                file.icon = com.valdaza.file.manager.util.IconImageUtil.getIcon(resources, file.fileType);
            } else {
                file.icon = resources.getDrawable(Drawables.ic_file_default);
            }

            return file;
        } catch (Throwable t) {
            Log.e("GooImUtil", "Failed parsing goo file");
            return null;
        }
    }

    /**
     * Never returns null: on any exception it returns whatever entries were parsed before the
     * failure, possibly none.
     */
    public static List fetchFiles(Resources resources, String path, String board) {
        List<FileEntry> list = new ArrayList<>();
        try {
            String url = "http://goo.im/json3/&path=" + path;
            // A null board leaves the listing unfiltered; otherwise "&ro_board=" plus the board is
            // appended.
            if (board != null)
                url += "&ro_board=" + board;
            String jsonString = NetworkUtil.fetchText(url);
            JSONObject rootObject = new JSONObject(jsonString);
            JSONArray files = rootObject.getJSONArray("list");
            for (int i = 0; i < files.length(); i++) {
                JSONObject fileObject = files.getJSONObject(i);
                FileEntry fileEntry = parseFile(resources, fileObject);
                // Entries whose parse failed are skipped, so the result can be shorter than the
                // JSON array.
                if (fileEntry != null)
                    list.add(fileEntry);
            }
            return list;
        } catch (JSONException e) {
            Log.i("GooImUtil", "Failed getting files from goo.im (" + path + ")", e);
            return list;
        } catch (Exception e) {
            Log.i("GooImUtil", "Failed getting files from goo.im (" + path + ")", e);
            return list;
        }
    }

}
