/*
 * Builds the per-script action menu and carries out the chosen action. Most actions hand the
 * Script to the other action classes or change its database row and the shared Scripter lists.
 * Each menu entry carries its ScriptAction in ListItem.data, and the click handler dispatches on
 * that value rather than on position. The static helpers for delete, share and the boot flag can
 * also be called without the menu.
 */
package com.valdaza.scripter.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.actions.ShareFile;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.valdaza.scripter.activities.EditScriptActivity;
import com.valdaza.scripter.data.Scripter;
import com.valdaza.scripter.db.ScripterDatabase;
import com.valdaza.scripter.types.Script;
import com.jrummyapps.scripter.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScriptActions {

    /**
     * Folder for shared copies of scripts; shareScript creates it on demand.
     */
    public static final String EXPORT_DIR = Constants.EXTERNAL_STORAGE + "/scripts";
    private static final String KEY_SCRIPT_ACTION = "script_action";
    private Context mContext;
    private int mDialogThemeId;
    /**
     * Built once in the constructor, so the boot icon reflects the flag as it was at construction.
     */
    private List<EasyDialog.ListItem> mListItems;
    private Script mScript;
    private DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The menu is closed first; any action that opens its own dialog shows it afterwards.
            dialog.dismiss();

            EasyDialog.ListItem li = mListItems.get(which);

            Object obj = li.data;
            // Entries without a ScriptAction in data are ignored.
            if (obj != null && obj instanceof ScriptAction) {

                switch ((ScriptAction) obj) {

                    case Delete_Script:

                        deleteScript(mContext, mScript);
                        break;

                    case Edit_Script:

                        // EditScriptActivity receives the script through a static field, which is
                        // set before the activity starts so it is there when the activity reads
                        // it.
                        EditScriptActivity.sScript = mScript;
                        mContext.startActivity(new Intent(mContext, EditScriptActivity.class));
                        break;

                    case Export_Script:

                        Scripter scripter = Scripter.getScripter();
                        // Export needs an Activity for its dialog, taken from the Scripter screen;
                        // with no screen it does nothing.
                        if (scripter != null) {
                            new ExportScript(scripter.mActivity, mScript).show();
                        }

                        break;

                    case Rename_Script:

                        new RenameScript(mContext, mScript, mDialogThemeId).rename();
                        break;

                    case Run_Script:

                        new ScriptRunner(mContext, mScript, mDialogThemeId).askRun();
                        break;

                    case Share_Script:

                        shareScript(mContext, mScript);
                        break;

                    case Set_Script_At_Boot:

                        // Flips the current flag: a script set to run at boot is cleared, and vice
                        // versa.
                        setScriptAtBoot(!mScript.isSetOnBoot(), mContext, mScript);
                        break;

                }

            }
        }
    };

    public ScriptActions(Context context, Script script) {
        this(context, script, MainUtil.getDialogTheme());
    }

    public ScriptActions(Context context, Script script, int dialogThemeId) {
        mContext = context;
        mScript = script;
        mDialogThemeId = dialogThemeId;
        mListItems = getScriptActions();
    }

    public void show() {
        new EasyDialog.Builder(mContext, mDialogThemeId).setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setIcon(R.drawable.fb_script)
                .setTitle(mScript.getName())
                .setItems(mListItems, mOnClickListener)
                .show();
    }

    /**
     * Returns seven entries in a fixed order: run, delete, rename, edit, boot, send, export.
     */
    public List<EasyDialog.ListItem> getScriptActions() {
        List<EasyDialog.ListItem> list = new ArrayList<EasyDialog.ListItem>();

        EasyDialog.ListItem li1 = new EasyDialog.ListItem();
        li1.label = mContext.getString(R.string.sa_run_script);
        li1.icon = mContext.getResources().getDrawable(R.drawable.sc_run_script);
        li1.data = ScriptAction.Run_Script;
        list.add(li1);

        EasyDialog.ListItem li2 = new EasyDialog.ListItem();
        li2.label = mContext.getString(R.string.sa_delete_script);
        li2.icon = mContext.getResources().getDrawable(R.drawable.tb_delete);
        li2.data = ScriptAction.Delete_Script;
        list.add(li2);

        EasyDialog.ListItem li3 = new EasyDialog.ListItem();
        li3.label = mContext.getString(R.string.sa_rename_script);
        li3.icon = mContext.getResources().getDrawable(R.drawable.tb_rename);
        li3.data = ScriptAction.Rename_Script;
        list.add(li3);

        EasyDialog.ListItem li4 = new EasyDialog.ListItem();
        li4.label = mContext.getString(R.string.sa_edit_script);
        li4.icon = mContext.getResources().getDrawable(R.drawable.edit);
        li4.data = ScriptAction.Edit_Script;
        list.add(li4);

        EasyDialog.ListItem li5 = new EasyDialog.ListItem();
        // Uses the cancel icon when the script already runs at boot and the refresh icon
        // otherwise, matching whether the entry will turn the flag off or on.
        int boot = mScript.isSetOnBoot() ? R.drawable.tb_cancel : R.drawable.tb_refresh;
        li5.label = mContext.getString(R.string.sa_set_at_boot);
        li5.icon = mContext.getResources().getDrawable(boot);
        li5.data = ScriptAction.Set_Script_At_Boot;
        list.add(li5);

        EasyDialog.ListItem li6 = new EasyDialog.ListItem();
        li6.label = mContext.getString(R.string.sa_send_script);
        li6.icon = mContext.getResources().getDrawable(R.drawable.tb_send);
        li6.data = ScriptAction.Share_Script;
        list.add(li6);

        EasyDialog.ListItem li7 = new EasyDialog.ListItem();
        li7.label = mContext.getString(R.string.sa_export);
        li7.icon = mContext.getResources().getDrawable(R.drawable.tb_up);
        li7.data = ScriptAction.Export_Script;
        list.add(li7);

        return list;
    }

    /**
     * Deletes the row by row id, then removes the same object from both the script list and the
     * adapter's items and shows the empty state when nothing is left. It returns the database
     * result even when the screen is absent.
     */
    public static boolean deleteScript(Context context, Script script) {
        ScripterDatabase db = new ScripterDatabase(context);
        db.open(false);
        boolean res = db.deleteScript(script.getRowId());
        db.close();

        Scripter scripter = Scripter.getScripter();

        if (scripter != null && scripter.mAdapter != null) {
            scripter.mScripts.remove(script);
            scripter.mAdapter.getListItems().remove(script);
            scripter.mAdapter.notifyDataSetChanged();
            scripter.setEmptyList(scripter.mAdapter.getListItems().isEmpty());
        }

        return res;
    }

    /**
     * Writes the commands to EXPORT_DIR under the script's name, dropping path parts that would
     * leave the folder, then hands that file to ShareFile.
     */
    public static void shareScript(Context context, Script script) {
        final File dir = new File(EXPORT_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File f = fileInDir(dir, script.getName());
        FileUtils.createNewFile(f, script.getCommands());

        ShareFile action = new ShareFile(context, f);

        action.share();
    }

    /**
     * Keeps the file inside dir: it returns dir/name if its canonical path starts with dir's
     * canonical path plus a separator, else dir plus the last segment of name. Example: dir
     * /sdcard/scripts with name "a/../../b" resolves to /sdcard/b, outside the folder, so
     * /sdcard/scripts/b is used.
     */
    private static File fileInDir(File dir, String name) {
        File f = new File(dir, name);
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            if (f.getCanonicalPath().startsWith(base)) {
                return f;
            }
        } catch (IOException ignored) {
        }
        return new File(dir, new File(name).getName());
    }

    /**
     * Stores the flag as 1 or 0 in set_on_boot and updates the Script in memory regardless of the
     * database result. It then redraws the list if the screen is shown.
     */
    public static boolean setScriptAtBoot(boolean boot, Context context, Script script) {
        ScripterDatabase db = new ScripterDatabase(context);
        db.open(false);
        boolean res = db.updateField(script.getRowId(), "set_on_boot", boot ? 1 : 0);
        db.close();

        Scripter scripter = Scripter.getScripter();
        script.setSetOnBoot(boot);
        if (scripter != null && scripter.mAdapter != null) {
            scripter.mAdapter.notifyDataSetChanged();
        }

        return res;
    }

    /**
     * Values carried in ListItem.data; the order here does not set the menu order, which
     * getScriptActions does.
     */
    public enum ScriptAction {
        Run_Script, Delete_Script, Rename_Script, Edit_Script, Set_Script_At_Boot, Share_Script, Export_Script
    }

}
