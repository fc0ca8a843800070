/*
 * Edits a single script through an EditScriptData form. A caller passes the script to edit by
 * setting the static sScript before starting the activity; onCreate loads it, sets the title from
 * its name and clears the field. The options menu offers Save plus a font-size submenu from 9 to
 * 18 pt. A successful save, Up, or a confirmed back press finishes the activity.
 */
package com.valdaza.scripter.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.scripter.data.EditScriptData;
import com.valdaza.scripter.types.Script;
import com.jrummyapps.scripter.R;

public class EditScriptActivity extends AppCompatActivity {

    /**
     * Hand-off slot read once in onCreate; if it is null there, the editor starts empty.
     */
    public static Script sScript;

    private EditScriptData mScriptEditor;

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_edit_script);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        mScriptEditor = new EditScriptData(this);
        if (sScript != null) {
            getSupportActionBar().setTitle(sScript.getName());
            mScriptEditor.loadScript(sScript);
            // Cleared after loading, so a later launch that sets no script does not reopen this
            // one.
            sScript = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids 1 to 6 are matched in onOptionsItemSelected: 1 saves, and 2 to 6 select the
        // font sizes listed below.
        menu.add(Menu.NONE, 1, Menu.NONE, getString(R.string.db_save))
                .setIcon(R.drawable.ic_action_save)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        SubMenu sub = menu.addSubMenu(getString(R.string.ac_size));
        sub.add(Menu.NONE, 2, Menu.NONE, "9 pt");
        sub.add(Menu.NONE, 3, Menu.NONE, "12 pt");
        sub.add(Menu.NONE, 4, Menu.NONE, "14 pt");
        sub.add(Menu.NONE, 5, Menu.NONE, "16 pt");
        sub.add(Menu.NONE, 6, Menu.NONE, "18 pt");
        sub.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1: // save script
                // The activity finishes only when saveScript reports success; on failure it stays
                // open, and the item is still reported as handled.
                if (mScriptEditor.saveScript()) {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.tst_saved_file,
                                    mScriptEditor.mEtName.getText().toString()),
                            Toast.LENGTH_LONG).show();
                    finish();
                }
                return true;
            // Each size id maps to the size shown in its label, for example id 4, labelled 14 pt,
            // calls setFontSize(14.0f).
            case 2:
                mScriptEditor.setFontSize(9.0f);
                break;
            case 3:
                mScriptEditor.setFontSize(12.0f);
                break;
            case 4:
                mScriptEditor.setFontSize(14.0f);
                break;
            case 5:
                mScriptEditor.setFontSize(16.0f);
                break;
            case 6:
                mScriptEditor.setFontSize(18.0f);
                break;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only by the font-size cases, which break out of the switch instead of returning.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The dialog's labels are swapped relative to button roles: the negative button, labelled
        // yes, saves, and the positive button, labelled no, discards and finishes.
        if (!mScriptEditor.isSaved()) {
            new EasyDialog.Builder(this)
                    .setIcon(R.drawable.fb_script)
                    .setTitle(R.string.db_save)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setMessage(getString(R.string.dm_prompt_savefile,
                            mScriptEditor.mEtName.getText().toString()))
                    .setNegativeButton(R.string.db_yes,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // If the save fails, this handler neither dismisses the dialog
                                    // nor finishes the activity.
                                    if (mScriptEditor.saveScript()) {
                                        Toast.makeText(
                                                getApplicationContext(),
                                                getString(R.string.tst_saved_file,
                                                        mScriptEditor.mEtName.getText()
                                                                .toString()),
                                                Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                        finish();
                                    }

                                }
                            })
                    .setPositiveButton(R.string.db_no, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .show();
        } else {
            // Nothing unsaved, so the activity closes with no prompt.
            finish();
        }
    }
}
