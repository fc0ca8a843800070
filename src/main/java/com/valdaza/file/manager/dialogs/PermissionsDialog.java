package com.valdaza.file.manager.dialogs;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.PermissionParser;
import com.valdaza.apps.root.exceptions.InvalidPermissionException;
import com.valdaza.file.manager.filelist.FileItem;

import java.io.File;

/**
 * This Class holds a dialog which may be used to change or set file
 * permissions.
 */
public class PermissionsDialog implements CompoundButton.OnCheckedChangeListener {
	Context context;
	Handler handler;
	FileItem fileEntry;
	CustomDialog dialog;
	File file;

	/**
	 * The string representing the file's mode.
	 */
	String originalMode;

	/**
	 * Check boxes for the read, write, execute and special permission bits
	 */
	private CheckBox userRead, userWrite, userExecute, groupRead, groupWrite,
			groupExecute, othersRead, othersWrite, othersExecute, setuid,
			setgid, sticky;

	/**
	 * Text views for the mode string and octal mode
	 */
	private TextView permString, permMode;

	PermissionsCallback listener;

	/**
	 * Creates an instance of the permissions dialog with a {@code Context}
	 * variable and a {@code FileItem} variable that represents the file who's
	 * permissions are changing.
	 * 
	 * @param context
	 *            the context
	 * @param fileEntry
	 *            the file who's permissions are changing
	 */
	public PermissionsDialog(Context context, FileItem fileEntry) {
		// The handler binds to the calling thread's Looper, which is where the result callback and
		// UI feedback run.
		handler = new PermissionsHandler(this);
		this.context = context;
		this.fileEntry = fileEntry;
		originalMode = fileEntry.getPermissions();
		file = fileEntry.getFile();
	}

	/**
	 * Applies the mode string built from the checked boxes.
	 * <p>
	 * If the mode differs from {@code originalMode}, a thread sets the
	 * permissions and the handler then notifies the listener, if any, of
	 * success or failure. A {@code Toast} is shown if the permissions were set
	 * successfully and an error dialog is shown if setting them failed.
	 * </p>
	 */
	public void applyPermissions() {
		// Build a mode string based on what boxes are checked
		String mode = buildModeString();

		// Convert the new mode string to an octal string
		String modeDesc;
		try {
			modeDesc = PermissionParser.toOctalMode(mode);
		}
		catch (InvalidPermissionException e) {
			return;
		}
		// Strings are compared, not octal values. When nothing changed, no thread runs and the
		// listener is not called.
		if (mode.equals(originalMode)) {
			Log.i("ChangePermissions", "permissions never changed. Skipped setting permissions.");
		}
		else {
			PermissionsThread thread = new PermissionsThread(this, mode, modeDesc);
			thread.start();
		}
	}

	/**
	 * Builds a mode string based on the what boxes are checked and returns it.
	 * 
	 * @return the mode string this dialog represents
	 */
	private String buildModeString() {
		boolean setuidChecked = setuid.isChecked();
		boolean setgidChecked = setgid.isChecked();
		boolean stickyChecked = sticky.isChecked();
		boolean userReadChecked = userRead.isChecked();

		String mode = "";

		mode += userReadChecked ? "r" : "-";
		mode += userWrite.isChecked() ? "w" : "-";

		if (userExecute.isChecked()) {
			mode += setuidChecked ? "s" : "x";
		}
		else {
			mode += setuidChecked ? "S" : "-";
		}

		mode += groupRead.isChecked() ? "r" : "-";
		mode += groupWrite.isChecked() ? "w" : "-";

		if (groupExecute.isChecked()) {
			mode += setgidChecked ? "s" : "x";
		}
		else {
			mode += setgidChecked ? "S" : "-";
		}

		mode += othersRead.isChecked() ? "r" : "-";
		mode += othersWrite.isChecked() ? "w" : "-";

		if (othersExecute.isChecked()) {
			mode += stickyChecked ? "t" : "x";
		}
		else {
			mode += stickyChecked ? "T" : "-";
		}
		return mode;
	}

	public void setListener(PermissionsCallback listener) {
		this.listener = listener;
	}

	/**
	 * Shows the dialog and positions the check boxes accordingly to
	 * {@code originalMode}.
	 */
	public void show() {
		View v = View.inflate(context, LayoutIds.fb_permissions, null);
		userRead = (CheckBox) v.findViewById(ViewIds.chkUserRead);
		userWrite = (CheckBox) v.findViewById(ViewIds.chkUserWrite);
		userExecute = (CheckBox) v.findViewById(ViewIds.chkUserExecute);
		groupRead = (CheckBox) v.findViewById(ViewIds.chkGroupRead);
		groupWrite = (CheckBox) v.findViewById(ViewIds.chkGroupWrite);
		groupExecute = (CheckBox) v.findViewById(ViewIds.chkGroupExecute);
		othersRead = (CheckBox) v.findViewById(ViewIds.chkOthersRead);
		othersWrite = (CheckBox) v.findViewById(ViewIds.chkOthersWrite);
		othersExecute = (CheckBox) v.findViewById(ViewIds.chkOthersExecute);
		setuid = (CheckBox) v.findViewById(ViewIds.chkSetuid);
		setgid = (CheckBox) v.findViewById(ViewIds.chkSetgid);
		sticky = (CheckBox) v.findViewById(ViewIds.chkSticky);
		permString = (TextView) v.findViewById(ViewIds.perm_string);
		permMode = (TextView) v.findViewById(ViewIds.perm_mode);

		// Check boxes in the order of the mode string's characters
		final CheckBox[] checkBoxes = { userRead, userWrite, userExecute, groupRead, groupWrite, groupExecute,
				othersRead, othersWrite, othersExecute };

		// Position the checkboxes for the current permissions
		int l = originalMode.length();
		// Only a nine-character mode positions the boxes and attaches listeners. For any other
		// length the boxes stay unchecked and are never listened to.
		if (l == checkBoxes.length) {
			// The special-bit boxes get listeners before the loop, so checking them there fires
			// onCheckedChanged with a partially filled state. The labels set after the loop
			// overwrite that output.
			setuid.setOnCheckedChangeListener(this);
			setgid.setOnCheckedChangeListener(this);
			sticky.setOnCheckedChangeListener(this);
			for (int i = 0; i < l; i++) {
				// The lowercase copy detects a special bit. The original copy tells whether
				// execute is also set. For example, in "rwSr-xr-x" position 2 checks setuid but
				// leaves userExecute unchecked.
				char lowerChar = originalMode.toLowerCase().charAt(i);
				char modeChar = originalMode.charAt(i);
				// Handle extra permissions cases
				if (i == 2 && lowerChar == 's') {
					setuid.setChecked(true);
				}
				if (i == 5 && lowerChar == 's') {
					setgid.setChecked(true);
				}
				if (i == 8 && lowerChar == 't') {
					sticky.setChecked(true);
				}
				checkBoxes[i].setChecked(!(lowerChar == '-' || modeChar == 'S' || modeChar == 'T'));
				// The listener is attached only after the box is positioned, so setting the
				// initial state does not rebuild the labels.
				checkBoxes[i].setOnCheckedChangeListener(this);
			}
		}
		permString.setText(originalMode);
		try {
			permMode.setText(PermissionParser.toOctalMode(originalMode));
		}
		catch (InvalidPermissionException e) {
			permMode.setText("Error parsing " + originalMode);
		}

		DialogBuilder builder = new DialogBuilder(context);
		dialog = builder.setIconFromResource(DrawableResources.tb_permissions).setTitle(file.getName()).setCustomView(v)
				.setPositiveButton(ResourceIds.db_cancel, new PermissionsCancelListener(this))
				.setNegativeButton(ResourceIds.db_ok, new PermissionsOkListener(this)).show();
	}

	@Override
	public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
		// Build a mode string based on what boxes are checked
		String mode = buildModeString();
		permString.setText(mode);
		try {
			permMode.setText(PermissionParser.toOctalMode(mode));
		}
		catch (InvalidPermissionException e) {
			permMode.setText("Error parsing " + originalMode);
		}
	}
}
