package com.valdaza.liberty.toolboxpro.shortcuts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.valdaza.liberty.toolbox.R;

/**
 * Creates a launcher shortcut that runs a command (as root or not): the command, the shortcut's
 * name and icon are entered in a dialog, or taken from a preset.
 */
public class CommandShortcut extends Activity {

	static final int[] iconResIds = {
			R.drawable.appicon,
			R.drawable.ic_launcher_terminal,
			R.drawable.ic_launcher_scripter,
			R.drawable.ic_shortcut_storage,
			R.drawable.ic_shortcut_settings,
			R.drawable.ic_shortcut_reboot
	};
	static final String[] iconLabels = {
			"Toolbox", "Terminal", "Script", "Storage", "Settings", "Reboot"
	};
	static final String[] presetCommands = {
			"reboot",
			"reboot recovery",
			"reboot bootloader",
			"busybox killall system_server",
			"reboot -p",
			"mount -o remount,rw /system",
			"mount -o remount,ro /system"
	};
	static final String[] presetNames = {
			"Reboot", "Reboot recovery", "Reboot bootloader", "Fast reboot", "Power off",
			"Mount system rw", "Mount system ro"
	};
	static final int textColor = 0xFFFFFFFF;

	EditText commandEdit;
	EditText nameEdit;
	Spinner iconSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Dialog dialog = new Dialog(this);
		dialog.setTitle(R.string.title_command_shortcut);
		dialog.setContentView(R.layout.command_shortcut);
		commandEdit = (EditText) dialog.findViewById(R.id.et_command);
		nameEdit = (EditText) dialog.findViewById(R.id.et_shortcut_name);
		iconSpinner = (Spinner) dialog.findViewById(R.id.spin_icon);
		IconSpinnerAdapter adapter = new IconSpinnerAdapter(this, this, R.layout.spin_row);
		iconSpinner.setAdapter(adapter);
		iconSpinner.setOnItemSelectedListener(new IconSpinnerListener(this,
				(ImageView) dialog.findViewById(R.id.icon), adapter));
		dialog.findViewById(R.id.btn01).setOnClickListener(new ShortcutDialogClickListener(this));
		CreateShortcutClickListener create = new CreateShortcutClickListener(this, dialog, adapter);
		dialog.findViewById(R.id.btn02).setOnClickListener(create);
		dialog.findViewById(R.id.btn03).setOnClickListener(create);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				finish();
			}
		});
		dialog.show();
	}

	/** Dialog 0 lists the preset commands. */
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.shortcut_presets)
				.setItems(presetNames, new PresetSelectListener(this, id))
				.create();
		dialog.setOnDismissListener(new DialogDismissListener(this, id));
		return dialog;
	}
}
