/*
 * Main screen listing scripts: onCreate builds a Scripter on the layout and loads it, and also
 * creates the importer used by the menu. The menu has an Add submenu (create, import from file,
 * import from server) and a Preferences item, routed by ids 1 to 4. Activities are launched
 * through safeStartActivity, which logs each call and skips a null intent.
 */
package com.valdaza.scripter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.scripter.actions.ImportScript;
import com.valdaza.scripter.data.Scripter;
import com.jrummyapps.scripter.R;
import com.safedk.android.utils.Logger;

public class ScripterActivity extends AppCompatActivity {

    private Scripter mScripter;
    private ImportScript mImporter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_scripter);

        mImporter = new ImportScript(this);

        mScripter = new Scripter(this);
        mScripter.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SubMenu add = menu.addSubMenu("Add");
        add.setIcon(R.drawable.ic_action_add);
        add.add(Menu.NONE, 1, Menu.NONE, getString(R.string.ac_create));
        add.add(Menu.NONE, 2, Menu.NONE, getString(R.string.db_import));
        add.add(Menu.NONE, 3, Menu.NONE, getString(R.string.ac_server));
        add.getItem().setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

        menu.add(Menu.NONE, 4, Menu.NONE, "Preferences")
                .setIcon(R.drawable.ic_action_prefs)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // Opens the editor without setting EditScriptActivity.sScript, so the editor
                // starts empty unless something else already set it.
                Intent createNew = new Intent(this, EditScriptActivity.class);
                safeStartActivity(this, createNew);
                break;
            case 2:
                mImporter.importFile();
                break;
            case 3:
                mImporter.importFromServer();
                break;
            case 4:
                Intent scripterPrefs = new Intent(this, ScripterPrefs.class);
                safeStartActivity(this, scripterPrefs);
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        // Returns true for every id, including unknown ones, so no selection is passed on to the
        // superclass.
        return true;
    }

    /**
     * Writes a log line, then starts the activity; a null intent is ignored without error.
     */
    public static void safeStartActivity(ScripterActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/scripter/activities/ScripterActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
