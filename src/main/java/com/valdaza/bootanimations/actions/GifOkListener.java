/*
 * OK button of the gif settings dialog: it builds the target path from the folder and file name
 * fields and starts extraction with the chosen fps and checkbox state.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valdaza.bootanimations.model.BootAnimation;

import java.io.File;

class GifOkListener implements DialogInterface.OnClickListener {
	private final EditText et_filename;
	private final CheckBox check_repeat_gif;
	private final BootAnimation anim;
	private final EditText et_fps;
	private final EditText et_location;
	final GifCreator creator;

	GifOkListener(GifCreator creator, EditText et_location, EditText et_filename,
			CheckBox check_repeat_gif, EditText et_fps, BootAnimation anim) {
		this.creator = creator;
		this.et_location = et_location;
		this.et_filename = et_filename;
		this.check_repeat_gif = check_repeat_gif;
		this.et_fps = et_fps;
		this.anim = anim;
	}
	
	public void onClick(DialogInterface d, int id) {
		d.dismiss();
		String path = et_location.getText().toString();
		String filename = et_filename.getText().toString();
		File location = new File(path, filename);
		boolean repeat = check_repeat_gif.isChecked();
		// An empty or non-numeric fps field keeps the default of 30.
		int fps = 30;
		try {
			fps = Integer.parseInt(et_fps.getText().toString());
		} catch (NumberFormatException e) {}
		// repeat is passed as 0, and the checkbox state goes into looping; for example, folder
		// /sdcard/ and name a.gif give /sdcard/a.gif.
		creator.extractFrames(anim.getFile(), fps, 0, repeat, location.getAbsolutePath());
	}
}
