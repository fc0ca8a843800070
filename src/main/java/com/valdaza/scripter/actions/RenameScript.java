/*
 * Shows a text dialog prefilled with the script's name. On OK, a changed name is written to the
 * database row and the Script object, and the visible list is redrawn.
 */
package com.valdaza.scripter.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.util.MainUtil;
import com.valdaza.scripter.data.Scripter;
import com.valdaza.scripter.db.ScripterDatabase;
import com.valdaza.scripter.types.Script;
import com.jrummyapps.scripter.R;

public class RenameScript {

    private Context mContext;
    /**
     * Tracks the edit box; it starts as the current name, so pressing OK without typing changes
     * nothing.
     */
    private String mName;
    private Script mScript;
    private int mThemeId;

    public RenameScript(Context context, Script script) {
        this(context, script, MainUtil.getDialogTheme());
    }

    public RenameScript(Context context, Script script, int themeId) {
        mContext = context;
        mScript = script;
        mThemeId = themeId;
        mName = script.getName();
    }

    public void rename() {
        new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setIcon(R.drawable.tb_rename)
                .setTitle(R.string.tb_rename)
                .setEditText(mScript.getName(), new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Updated on every keystroke, so mName holds the box's current text.
                        mName = s.toString();
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty text or an unchanged name writes nothing; "Run" renamed to "Run2"
                        // passes both checks.
                        if (!mName.equals("") && !mName.equals(mScript.getName())) {
                            dialog.dismiss();
                            ScripterDatabase db = new ScripterDatabase(mContext);
                            db.open(false);
                            // The database row is found by the script's row id.
                            db.updateField(mScript.getRowId(), "name", mName);
                            // The Script object is renamed in place; the adapter is then only told
                            // to redraw, not given a new item.
                            mScript.setName(mName);

                            Scripter scripter = Scripter.getScripter();

                            // The redraw happens only when the script screen and its adapter
                            // exist; the database change is kept either way.
                            if (scripter != null && scripter.mAdapter != null) {
                                scripter.mAdapter.notifyDataSetChanged();
                            }

                            db.close();
                        }
                    }
                })
                .show();
    }

}
