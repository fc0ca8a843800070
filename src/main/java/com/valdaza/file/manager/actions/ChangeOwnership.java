/*
 * Lets the user change a file's owner and group through a dialog with two spinners that share one
 * list of ids. The list joins a fixed table of system ids with the distinct uids of installed
 * apps; each entry is a map holding a numeric value and a name. On OK, a background thread
 * remounts the file's location read-write, runs chown with the chosen names, remounts it
 * read-only, then reads back the file's uid and gid to decide the outcome. The result goes to a
 * Handler, which closes the dialog and shows either a toast or an error dialog.
 */
package com.valdaza.file.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.file.manager.filelist.FileInfo;
import com.jrummyapps.rootbrowser.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ChangeOwnership {

    /**
     * Message codes sent from the worker thread to mHandler.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILED = 1;

    private static final String TAG = "ChangeOwnership";

    private Context mContext;
    private FileInfo mFileInfo;
    private Spinner ownerSpin;
    private Spinner groupSpin;
    private EasyDialog mDialog;
    /**
     * Combined id list behind both spinners. Spinner positions index straight into it, so its
     * order must match the adapter built from it.
     */
    private List<HashMap<String, String>> mIds;

    /**
     * Map keys: value holds the numeric id as text, and name holds its label, for example 1000 and
     * system.
     */
    private static final String KEY_VALUE = "value";
    private static final String KEY_NAME = "name";

    /**
     * The constructor only stores the context and file; ids are gathered when showDialog runs.
     */
    public ChangeOwnership(Context context, FileInfo fileInfo) {
        mContext = context;
        mFileInfo = fileInfo;
    }

    public void showDialog() {
        View v = View.inflate(mContext, R.layout.fb_change_owner, null);
        ownerSpin = (Spinner) v.findViewById(R.id.spinOwner);
        groupSpin = (Spinner) v.findViewById(R.id.spinGroup);

        // The file's current uid and gid may be numbers or names, so each entry is matched on
        // either field. The last match wins, and with no match a spinner falls back to position 0,
        // the root entry.
        mIds = getAllIds();
        String[] valueName = getListItems(mIds);
        String uid = mFileInfo.getUid();
        String gid = mFileInfo.getGid();
        int ownerPos = 0;
        int groupPos = 0;
        for (int i = 0; i < mIds.size(); i++) {
            HashMap<String, String> values = mIds.get(i);
            if (values.get(KEY_VALUE).equals(gid) || values.get(KEY_NAME).equals(gid))
                groupPos = i;
            if (values.get(KEY_VALUE).equals(uid) || values.get(KEY_NAME).equals(uid))
                ownerPos = i;
        }

        // One adapter serves both spinners, since owner and group choices come from the same list.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(
                mContext, android.R.layout.simple_spinner_item, valueName);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ownerSpin.setAdapter(aa);
        ownerSpin.setSelection(ownerPos);
        groupSpin.setAdapter(aa);
        groupSpin.setSelection(groupPos);

        // The dialog is kept in mDialog so the Handler can dismiss it once the worker reports
        // back.
        mDialog = new EasyDialog.Builder(mContext)
            .setIcon(R.drawable.tb_ownership).setTitle(mFileInfo.getFilename())
                .setView(v)
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The root commands run off the calling thread. Looper.prepare gives this
                        // worker thread its own Looper.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                Looper.prepare();
                                // chown receives the names, while the numeric values are kept only
                                // to check the result.
                                final String owner = mIds.get(ownerSpin.getSelectedItemPosition()).get(KEY_NAME);
                                final String group = mIds.get(groupSpin.getSelectedItemPosition()).get(KEY_NAME);
                                final String ownerId = mIds.get(ownerSpin.getSelectedItemPosition()).get(KEY_VALUE);
                                final String groupId = mIds.get(groupSpin.getSelectedItemPosition()).get(KEY_VALUE);
                                // The file's mount is switched to read-write just for the chown,
                                // and back to read-only afterwards whether or not chown succeeded.
                                Remounter.remount(mFileInfo.getPath(), "rw");
                                boolean success = RootCommands.chown(mFileInfo.getPath(), owner, group);
                                Remounter.remount(mFileInfo.getPath(), "ro");
                                try {
                                    // The file is read again and its new ids are stored into
                                    // mFileInfo whatever the outcome. An exception while reading
                                    // counts as a failure.
                                    com.valdaza.apps.root.file.FileInfo fi
                                    = new com.valdaza.apps.root.file.FileInfo(mFileInfo.getPath());
                                    String gid = fi.gid;
                                    String uid = fi.uid;
                                    mFileInfo.setGid(gid);
                                    mFileInfo.setUid(uid);
                                    // This counts as success only if the command reports success
                                    // and both ids read back equal the selected numeric values or
                                    // names. For example, choosing "1000: system" as owner needs a
                                    // uid of "1000" or "system".
                                    if (success && (gid.equals(groupId) || gid.equals(group))
                                            && (uid.equals(ownerId) || uid.equals(owner))) {
                                        Log.i(TAG, "owner.group: " + owner + "." + group);
                                        mHandler.sendEmptyMessage(MSG_SUCCESS);
                                    } else {
                                        // The log compares the read-back ids only with the numeric
                                        // values, even though a matching name also counts.
                                        Log.i(TAG, "Failed to set gid and/or uid. ("
                                                + gid + "!=" + groupId + " | " + uid + "!=" + ownerId);
                                        mHandler.sendEmptyMessage(MSG_FAILED);
                                    }
                                } catch (Exception e) {
                                    Log.i(TAG, "Failed getting permission info for " + mFileInfo.getPath());
                                    mHandler.sendEmptyMessage(MSG_FAILED);
                                }
                            }
                        };
                        thread.start();
                    }
                }).show();
    }

    /**
     * Builds spinner labels in list order as the value, a colon and the name. For example, the
     * entry 1000/system becomes "1000: system".
     */
    public String[] getListItems(List<HashMap<String, String>> mIds) {
        String[] values = new String[mIds.size()];
        for (int n = 0; n < mIds.size(); n++) {
            String name = mIds.get(n).get(KEY_NAME);
            String value = mIds.get(n).get(KEY_VALUE);
            values[n] = value + ": " + name;
        }
        return values;
    }

    /**
     * System ids come first in their fixed order, followed by the sorted app ids.
     */
    public List<HashMap<String, String>> getAllIds() {
        List<HashMap<String, String>> mIds = new ArrayList<HashMap<String, String>>();
        List<HashMap<String, String>> systemIds = getSystemIds();
        List<HashMap<String, String>> appIds = getAppIds();
        mIds.addAll(systemIds);
        mIds.addAll(appIds);
        return mIds;
    }

    /**
     * Skips every uid below 10000. Each remaining uid is named app_ plus its offset from 10000, so
     * uid 10057 becomes app_57. Packages that share a uid appear once, found by a linear scan of
     * the entries already added.
     */
    public List<HashMap<String, String>> getAppIds() {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
        for (PackageInfo app : packages) {
            int uid = app.applicationInfo.uid;
            // only application uids, system ids are listed separately
            if (!((uid >= 1000 && uid <= 1017) || (uid < 10000))) {
                String name = "app_" + (uid - 10000);
                String value = Integer.toString(uid);
                boolean isNewUid = true;
                for (Iterator<HashMap<String, String>> it = list.iterator(); it.hasNext();) {
                    HashMap<String, String> map = it.next();
                    if (map.get(KEY_VALUE).equals(value))
                        isNewUid = false;
                }
                if (isNewUid) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put(KEY_VALUE, value);
                    map.put(KEY_NAME, name);
                    list.add(map);
                }
            }
        }
        Collections.sort(list, new NameComparator());
        return list;
    }

    /**
     * Fixed table of well-known Android ids, returned as new maps on each call in the order
     * listed.
     */
    public static List<HashMap<String, String>> getSystemIds() {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map;
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "0");
        map.put(KEY_NAME, "root");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1000");
        map.put(KEY_NAME, "system");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1001");
        map.put(KEY_NAME, "radio");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1002");
        map.put(KEY_NAME, "bluetooth");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1003");
        map.put(KEY_NAME, "graphics");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1004");
        map.put(KEY_NAME, "input");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1005");
        map.put(KEY_NAME, "audio");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1006");
        map.put(KEY_NAME, "camera");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1007");
        map.put(KEY_NAME, "log");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1008");
        map.put(KEY_NAME, "compass");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1009");
        map.put(KEY_NAME, "mount");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1010");
        map.put(KEY_NAME, "wifi");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1011");
        map.put(KEY_NAME, "adb");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1012");
        map.put(KEY_NAME, "install");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1013");
        map.put(KEY_NAME, "media");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1014");
        map.put(KEY_NAME, "dhcp");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1015");
        map.put(KEY_NAME, "sdcard_rw");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1015");
        map.put(KEY_NAME, "sdcard_rw");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1016");
        map.put(KEY_NAME, "vpn");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "1017");
        map.put(KEY_NAME, "keystore");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "2000");
        map.put(KEY_NAME, "shell");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "2001");
        map.put(KEY_NAME, "cache");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "2002");
        map.put(KEY_NAME, "diag");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "3001");
        map.put(KEY_NAME, "net_bt_admin");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "3002");
        map.put(KEY_NAME, "net_bt");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "3003");
        map.put(KEY_NAME, "inet");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "3004");
        map.put(KEY_NAME, "net_raw");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "3005");
        map.put(KEY_NAME, "net_admin");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "9998");
        map.put(KEY_NAME, "misc");
        list.add(map);
        map = new HashMap<String, String>();
        map.put(KEY_VALUE, "9999");
        map.put(KEY_NAME, "nobody");
        list.add(map);
        return list;
    }

    /**
     * Compares the value strings as text, not as numbers. For uids with the same number of digits,
     * such as 10057 and 10100, this gives numeric order.
     */
    class NameComparator implements Comparator<HashMap<String, String>> {
        @Override
        public int compare(HashMap<String, String> appOne, HashMap<String, String> appTwo) {
            return appOne.get(KEY_VALUE).compareTo(appTwo.get(KEY_VALUE));
        }
    }

    /**
     * The no-argument Handler attaches to the Looper of the thread that constructs this object, so
     * the worker's messages are handled on that thread. Both results dismiss the ownership dialog
     * first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUCCESS:
                    mDialog.dismiss();
                    Toast.makeText(mContext, R.string.tst_success_ownership, Toast.LENGTH_LONG).show();
                    break;
                // Failure shows an error dialog. It covers a failed chown, ids read back that
                // differ from the choice, and an error while reading the file again.
                case MSG_FAILED:
                    mDialog.dismiss();
                    new EasyDialog.Builder(mContext)
                        .setTitle(R.string.dt_error)
                        .setIcon(R.drawable.tb_ownership)
                        .setMessage(R.string.dm_set_ownership_error)
                        .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                    break;
            }
        }
    };
}
