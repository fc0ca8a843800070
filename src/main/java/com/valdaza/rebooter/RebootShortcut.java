/*
 * Activity with two entry points. The launcher's ACTION_CREATE_SHORTCUT request opens a dialog to
 * pick an action and a name. The shortcut it creates relaunches this activity with
 * EXECUTE_SHORTCUT and the action's label as an extra. On that launch the label is matched against
 * the same string resources to choose a RebootOption, or to open the full options dialog through
 * RebootHelper. Every path ends in finish(), either directly or from a dialog callback.
 */
package com.valdaza.rebooter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.root.Rebooter.RebootOption;
import com.valdaza.rebooter.RebootHelper.OnRebootOptionSelectedListener;
import com.jrummyapps.rebooter.R;

public class RebootShortcut extends Activity {

	public static final String EXECUTE_SHORTCUT = "com.valdaza.rebooter.EXECUTE_SHORTCUT";
	public static final String EXTRA_REBOOT_OPTION = "reboot_option";
	/**
	 * Launcher broadcast action for installing a shortcut; the shortcut intent, name and icon
	 * resource travel as extras.
	 */
	public static final String INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	private static final String TAG = "RebootShortcut";

	/**
	 * The activity stays open until the dialog's listener reports a choice or a cancel, and both
	 * end it.
	 */
	private void showRebootOptions() {
		RebootHelper rebooter = new RebootHelper(this);
		rebooter.setOnRebootOptionSelectedListener(new OnRebootOptionSelectedListener() {

			@Override
			public void OnOptionSelected(RebootOption option, boolean result) {
				finish();
			}

			@Override
			public void OnCancelled() {
				finish();
			}
		});

		rebooter.showOptions();
	}

	/**
	 * Matches by localized label, so the extra must equal one of these strings when the shortcut
	 * runs. A name that matches none, for example one stored under another locale's strings, runs
	 * nothing and just finishes. The reboot results are ignored here.
	 */
	private void handleShortcut(String name) {
		if (name.equals(getString(R.string.title_rebooter))) {
			showRebootOptions();
			// The return skips finish() so the options dialog stays on screen; its listener
			// finishes the activity instead.
			return;
		} else if (name.equals(getString(R.string.db_reboot))) {
			Rebooter.reboot(RebootOption.Reboot);
		} else if (name.equals(getString(R.string.db_fast_reboot))) {
			Rebooter.reboot(RebootOption.Hot_Reboot);
		} else if (name.equals(getString(R.string.db_reboot_recovery))) {
			Rebooter.reboot(RebootOption.Special_Reboot_Recovery);
		} else if (name.equals(getString(R.string.db_reboot_bootloader))) {
			Rebooter.reboot(RebootOption.Reboot_Bootloader);
		} else if (name.equals(getString(R.string.db_power_off))) {
			Rebooter.reboot(RebootOption.Shutdown);
		} else if (name.equals(getString(R.string.db_restart_systemui))) {
			Rebooter.reboot(RebootOption.Restart_Statusbar);
		}
		finish();
	}

	/**
	 * name selects the action that runs later, while label is only the text shown under the
	 * home-screen icon. Returns false only if building or sending the broadcast throws.
	 */
	private boolean createShortcut(String name, String label) {
		boolean success = false;
		try {
			final Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(
					RebootShortcut.this, R.drawable.ic_launcher_rebooter);

			Intent intent = new Intent(RebootShortcut.this, RebootShortcut.class);
			intent.setAction(EXECUTE_SHORTCUT);
			intent.putExtra(EXTRA_REBOOT_OPTION, name);

			Intent i = new Intent();
			i.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			i.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
			i.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
			i.setAction(INSTALL_SHORTCUT);

			sendBroadcast(i);

			success = true;

		} catch (Exception e) {
			Log.e(TAG, "Failed creating reboot shortcut", e);
		}
		return success;
	}

	private void showRebootShortcutDialog() {
		final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View mView;

		mView = inflater.inflate(R.layout.dialog_rebooter_shortcut, null);

		final Spinner spinCommands = (Spinner) mView.findViewById(R.id.spin_reboot_commands);
		final EditText etShortcutName = (EditText) mView.findViewById(R.id.et_shortcut_name);

		// The entries tie to handleShortcut by text, not by position. The first entry opens the
		// options menu instead of running a command.
		final String[] rebootOptions = new String[] {
				getString(R.string.title_rebooter),
				getString(R.string.db_reboot),
				getString(R.string.db_fast_reboot),
				getString(R.string.db_reboot_recovery),
				getString(R.string.db_reboot_bootloader),
				getString(R.string.db_power_off),
				getString(R.string.db_restart_systemui)
		};

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, rebootOptions);
		spinCommands.setAdapter(adapter);
		spinCommands.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// Each selection overwrites whatever name was typed with the chosen option's
				// label.
				etShortcutName.setText(rebootOptions[pos]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		new EasyDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher_rebooter)
				.setTitle(R.string.dt_reboot_shortcut)
				.setView(mView)
				.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				})
				.setNegativeButton(R.string.db_cancel, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				})
				.setPositiveButton(R.string.db_create, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Get selected reboot option
						int selectedIndex = spinCommands.getSelectedItemPosition();
						// The stored string is the spinner's label, not the edited name, so
						// renaming a shortcut never changes which action it runs.
						String selected = rebootOptions[selectedIndex];
						String label = etShortcutName.getText().toString();
						createShortcut(selected, label);
						dialog.dismiss();
						finish();
					}
				}).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String intentAction = intent.getAction();
		// A launch without an action has nothing to do, so the activity closes at once.
		if (intentAction == null) {
			finish();
			return;
		}

		if (intentAction.equals(Intent.ACTION_CREATE_SHORTCUT)) {
			showRebootShortcutDialog();
		} else if (intentAction.equals(EXECUTE_SHORTCUT)) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				String name = extras.getString(EXTRA_REBOOT_OPTION);
				if (name != null) {
					handleShortcut(name);
				} else {
					finish();
				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
}
