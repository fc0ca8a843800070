/*
 * Edits one property in a dialog and applies the change with root. The dialog's OK leads to
 * saveProperty, which shows a wait dialog and starts PropertySetThread; that thread calls
 * setPropertyValue, which runs setprop and, for an item with a backing file, rewrites its line
 * there with sed. The result is posted back through handler, where PropertyUpdateRunnable closes
 * the wait dialog, tells the listener and calls promptReboot unless the user opted out. The prefs,
 * dialog, listener and both flags are package fields shared with those helper classes.
 */
package com.valdaza.build.prop.editor.addprop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.build.prop.editor.model.PropertyItem;
import com.valdaza.file.manager.theme.ThemeHelper;

import java.io.File;

public class PropertyEditor {

    Context context;

    SharedPreferences prefs;

    CustomDialog progressDialog;

    PropertySetListener listener;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the editor, so the
     * editor must be built on the UI thread for the post-save work to run there.
     */
    Handler handler = new Handler();

    /**
     * False until the first spinner selection event of a dialog has been swallowed; each
     * showEditDialog call resets it.
     */
    boolean ignoreSpinner;
    boolean neverShowAgain;

    private int theme;

    public PropertyEditor(Context context) {
        this(context, ThemeHelper.getTheme());
    }

    public PropertyEditor(Context context, int theme) {
        this.context = context;
        this.theme = theme;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Blocking root shell work, so it runs on PropertySetThread, not the UI thread. The sed
     * pattern is built from the item's old name, separator and value, so the item must still hold
     * its old values here; PropEditedListener changes them only after this returns.
     */
    public static void setPropertyValue(Context ctx, PropertyItem item, String name, String value) {
        Shell root = new RootShell();
        File file = item.getFile();
        root.run(new String[]{"setprop " + shellQuote(name) + " " + shellQuote(value)});
        if (file != null) {
            File bbFile = new File(ctx.getFilesDir(), "busybox");
            // Uses a busybox binary from the app's files directory if present, otherwise the one
            // found on the shell's PATH.
            String busybox = bbFile.exists() ? bbFile.getAbsolutePath() : "busybox";
            Remounter.remount(file.getAbsolutePath(), "rw");
            // Replace the old "name<separator>value" line in the file
            String find = sedEscape(item.getName() + item.getSeparator() + item.getValue(), "\\.*[]^$").replace("|", "[|]");
            // In the replacement, backslash, & and the | delimiter are escaped; e.g. the value a&b
            // becomes a\&b, since a bare & would make sed insert the whole matched line.
            String replace = sedEscape(name + item.getSeparator() + value, "\\&|");
            // Example: the old line "a.b=1" becomes the pattern "^a\.b=1$", so the dot matches only
            // itself, only a whole line matches, and '|' (as [|]) cannot end the expression early.
            String command = busybox + " sed -i " + shellQuote("s|^" + find + "$|" + replace + "|g")
                    + " " + shellQuote(file.toString());
            // A pattern that matches no line leaves the file unchanged and sed still exits 0, e.g.
            // when the file's line differs in any character from the old line rebuilt above.
            CommandResult result = root.run(new String[]{command});
            Remounter.remount(file.getAbsolutePath(), "ro");
            Log.d("PropEditor", "command: " + command);
            Log.d("PropEditor", "exit_value: " + result.exitValue);
            Log.d("PropEditor", "stdout: " + result.stdout);
            Log.d("PropEditor", "stderr: " + result.stderr);
        }
    }

    /**
     * Wraps s in single quotes and turns each embedded ' into '\'' (close quote, escaped quote,
     * reopen); e.g. it's becomes 'it'\''s'.
     */
    private static String shellQuote(String s) {
        return "'" + s.replace("'", "'\\''") + "'";
    }

    /**
     * Puts a backslash before each character found in special and turns a newline into the two
     * characters \n; e.g. with special \.*[]^$, the text a.b* becomes a\.b\*.
     */
    private static String sedEscape(String s, String special) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '\n') {
                sb.append("\\n");
            } else {
                if (special.indexOf(c) >= 0) {
                    sb.append('\\');
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Built non-cancelable with no close button; No sits in the positive slot and Yes in the
     * negative slot, so the listeners decide the outcome.
     */
    public void promptReboot() {
        new DialogBuilder(context)
                .setShowCloseButton(false)
                .setCancelable(false)
                .setTitle(context.getString(ResourceIds.db_reboot))
                .setBody(context.getString(ResourceIds.dm_bp_prompt_reboot))
                .setCheckBox(ResourceIds.cb_never_show_again, false,
                        new NeverPromptCheckListener(this))
                .setPositiveButton(ResourceIds.db_no, new PromptNoClickListener(this))
                .setNegativeButton(ResourceIds.db_yes, new PromptRebootClickListener(this))
                .show();
    }

    public void setListener(PropertySetListener listener) {
        this.listener = listener;
    }

    public void showEditDialog(final PropertyItem item) {
        View dialogView = View.inflate(context, LayoutIds.bp_edit_prop, null);
        TextView tv_description = (TextView) dialogView.findViewById(ViewIds.prop_description);
        final EditText et_name = (EditText) dialogView.findViewById(ViewIds.prop_name);
        final EditText et_value = (EditText) dialogView.findViewById(ViewIds.prop_value);
        TextView values_title = (TextView) dialogView.findViewById(ViewIds.prop_values_title);
        Spinner values_spinner = (Spinner) dialogView.findViewById(ViewIds.spin_values);

        String name = item.getName();
        String description = item.getDescription();
        String value = item.getValue();
        String[] values = item.getOptions();
        // Re-arms the spinner guard so the selection event caused by setSelection below does not
        // overwrite the prefilled value.
        ignoreSpinner = false;

        et_name.setText(name);
        et_value.setText(value);

        if (description != null) {
            tv_description.setText(description);
        }

        et_name.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        // A value that parses as an int gets the number keyboard: 160 does, while 1.5, true, an
        // empty value or null fall into the catch and get text input.
        try {
            Integer.parseInt(value);
            et_value.setInputType(InputType.TYPE_CLASS_NUMBER);
        } catch (NumberFormatException e) {
            et_value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }

        if (values != null) {
            // Stays -1 when the current value is not among the options; matching is exact and
            // case-sensitive.
            int selectedIndex = -1;
            for (int i = 0; i < values.length; i++) {
                if (values[i].equals(value)) {
                    selectedIndex = i;
                    break;
                }
            }

            ArrayAdapter<String> spinAdapter =
                    new ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_item, values);

            values_spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, et_value, values));
            values_spinner.setAdapter(spinAdapter);
            values_spinner.setSelection(selectedIndex);
        } else {
            values_title.setVisibility(View.GONE);
            values_spinner.setVisibility(View.GONE);
        }

        new DialogBuilder(context)
                .setTitle(name)
                .setCustomView(dialogView)
                .setPositiveButton(ResourceIds.db_cancel, new CancelClickListener2(this))
                .setNegativeButton(ResourceIds.db_ok, new SaveClickListener(this, et_name, et_value, item))
                .show();
    }

    public void saveProperty(final PropertyItem item, final String name, final String value) {
        progressDialog = new DialogBuilder(context, theme)
                .setTitle(ResourceIds.please_wait)
                .setDescription("Setting " + name + " to " + value)
                .show();
        Thread makeChange = new PropertySetThread(this, item, name, value);
        makeChange.start();
    }
}
