/*
 * Deletes the Box files behind one CloudApp, one at a time. The first delete call works out up to
 * four file ids, from the numeric path fields or, when a path does not parse, from the extraInfo
 * reply array. It then reports the count through onStart. Each successful delete callback calls
 * delete again, which sends the next id. Once the list is used up, it broadcasts a
 * DELETED_CLOUD_APP intent and calls onComplete.
 */
package com.valdaza.apps.app.manager.cloud.transfer;

import android.content.Context;
import android.content.Intent;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.box.BoxHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CloudDeleter {

    public static interface DeleteListener {
        public void onStart(int steps);

        public void onFileDeleted();

        public void onComplete(CloudApp cloudApp);

        public void onError(CloudApp cloudApp);
    }

    private com.box.androidlib.a_2 boxApi;

    private String authToken;

    private Context context;

    /**
     * Built once on the first call and never reset, so one instance serves one CloudApp. Later
     * calls only advance through this list.
     */
    private List<Long> ids;

    private int index;

    /**
     * -1 marks an id that could not be found; such ids are left out of the list.
     */
    private long apkId = -1;

    private long archiveId = -1;

    private long iconId = -1;

    private long jsonId = -1;

    public CloudDeleter(BoxHelper boxHelper) {
        boxApi = boxHelper.getApi();
        authToken = boxHelper.getAuthToken();
        context = boxHelper.getContext();
    }

    public void delete(final CloudApp cloudApp, final DeleteListener listener) {
        if (ids == null) {
            ids = new ArrayList<>();
            index = 0;

            try {
                // Long.parseLong throws NumberFormatException for null as well as non-numeric
                // text, so both fall back to extraInfo. The indexes used are 0 JSON, 1 APK, 2
                // archive, 3 icon.
                jsonId = Long.parseLong(cloudApp.jsonPath);
            } catch (NumberFormatException e) {
                if (cloudApp.extraInfo != null
                        && (cloudApp.extraInfo instanceof com.box.androidlib.a.a_2[])) {
                    com.box.androidlib.a.a_2[] bf = (com.box.androidlib.a.a_2[]) cloudApp.extraInfo;
                    jsonId = bf[0].a();
                }
            }

            try {
                apkId = Long.parseLong(cloudApp.apkPath);
            } catch (NumberFormatException e) {
                if (cloudApp.extraInfo != null
                        && (cloudApp.extraInfo instanceof com.box.androidlib.a.a_2[])) {
                    com.box.androidlib.a.a_2[] bf = (com.box.androidlib.a.a_2[]) cloudApp.extraInfo;
                    apkId = bf[1].a();
                }
            }

            try {
                archiveId = Long.parseLong(cloudApp.archivePath);
            } catch (NumberFormatException e) {
                if (cloudApp.extraInfo != null
                        && (cloudApp.extraInfo instanceof com.box.androidlib.a.a_2[])) {
                    com.box.androidlib.a.a_2[] bf = (com.box.androidlib.a.a_2[]) cloudApp.extraInfo;
                    archiveId = bf[2].a();
                }
            }

            try {
                iconId = Long.parseLong(cloudApp.iconPath);
            } catch (NumberFormatException e) {
                if (cloudApp.extraInfo != null
                        && (cloudApp.extraInfo instanceof com.box.androidlib.a.a_2[])) {
                    com.box.androidlib.a.a_2[] bf = (com.box.androidlib.a.a_2[]) cloudApp.extraInfo;
                    iconId = bf[3].a();
                }
            }

            // Ids are queued as JSON, APK, archive, icon. For example, jsonPath "12", apkPath "34"
            // and an unparsable archive and icon path with no extraInfo give [12, 34] and
            // onStart(2).
            if (jsonId != -1)
                ids.add(jsonId);

            if (apkId != -1)
                ids.add(apkId);

            if (archiveId != -1)
                ids.add(archiveId);

            if (iconId != -1)
                ids.add(iconId);

            listener.onStart(ids.size());
        }

        // Reached after the last delete callback, or at once on the first call when no id was
        // found.
        if (index >= ids.size()) {
            // Finished

            Intent intent = new Intent("com.valdaza.apps.app.manager.cloud.DELETED_CLOUD_APP");
            intent.putExtra("cloud_apps", cloudApp);
            context.sendBroadcast(intent);

            listener.onComplete(cloudApp);
        } else {
            long fileId = ids.get(index);
            index++;
            boxApi.a(
                    authToken, "file", fileId, new com.box.androidlib.c.b() {

                        @Override
                        public void a(IOException e) {
                            // An I/O failure stops the chain; later ids in the list are not
                            // attempted.
                            listener.onError(cloudApp);
                        }

                        @Override
                        public void a(String status) {
                            // The status text is not inspected; every reply advances to the next
                            // id.
                            listener.onFileDeleted();
                            delete(cloudApp, listener);
                        }

                    });
        }
    }

}
