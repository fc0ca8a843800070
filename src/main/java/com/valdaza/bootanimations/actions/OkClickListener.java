/*
 * Accepts the GIF conversion settings. It closes the dialog, stores the output file, fps,
 * autodetect flag and delay index on the GifToBootAnimation owner, and then starts decoding. Frame
 * writing needs a zip binary in app storage: if it is missing it is downloaded first, and
 * ZipDownloadCallback starts decoding once the download succeeds; otherwise decodeGif runs right
 * away.
 */
package com.valdaza.bootanimations.actions;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.valdaza.bootanimations.util.ZipDownloader;

import java.io.File;

class OkClickListener implements DialogInterface.OnClickListener
{	
	private final EditText dirField;
	private final EditText nameField;
	private final CheckBox autoDetectBox;
	private final Spinner delaySpinner;
	private final EditText fpsField;
	final GifToBootAnimation owner;
	
	OkClickListener(GifToBootAnimation owner, EditText dirField, EditText nameField, CheckBox autoDetectBox, Spinner delaySpinner, EditText fpsField)
	{
		this.owner = owner;
		this.dirField = dirField;
		this.nameField = nameField;
		this.autoDetectBox = autoDetectBox;
		this.delaySpinner = delaySpinner;
		this.fpsField = fpsField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		String dir = dirField.getText().toString();
		String name = nameField.getText().toString();
		owner.outputFile = new File(dir, name);
		// 15 is set before parsing, so an empty or non-numeric fps field keeps the default; for
		// example, "abc" leaves 15. The field is read even with autodetect on, and
		// FrameWriterThread then ignores it.
		owner.fps = 15;
		owner.autoDetect = autoDetectBox.isChecked();
		// The delay index becomes the pause value in the part line of desc.txt.
		owner.delayIndex = delaySpinner.getSelectedItemPosition();
		try
		{
			owner.fps = Integer.parseInt(fpsField.getText().toString());
		}
		catch (NumberFormatException ignore)
		{}
		File zipBin = new File(owner.activity.getFilesDir(), "zip");
		if (!zipBin.exists())
		{
			ZipDownloader zd = new ZipDownloader(owner.activity, owner.theme);
			zd.setDownloadListener(new ZipDownloadCallback(this));
			zd.download("zip", "https://downloads.example/assets/zip", zipBin.getAbsolutePath());
		}
		else
		{
			owner.decodeGif();
		}
	}
}
