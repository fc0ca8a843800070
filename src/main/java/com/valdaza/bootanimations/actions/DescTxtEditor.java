/*
 * Lets the user change the width, height and fps on the first non-comment line of a boot
 * animation's desc.txt and writes the result back into the animation zip. edit() first shows a
 * warning unless it has been turned off, then extracts desc.txt to the temp path, parses it and
 * opens a dialog filled with its values. OK goes through DescSaveListener to save(), which shows a
 * progress dialog and starts DescSaveThread. That thread calls writeDescTxt() and then
 * updateDescInZip(), and SaveHandler reports the outcome on the thread that created the editor.
 */
package com.valdaza.bootanimations.actions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.EditText;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.CommandResult;
import com.valdaza.apps.root.shell.RootShell;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.bootanimations.player.AnimationPlayer;
import com.valdaza.bootanimations.model.AnimationDescription;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.archive.zip.ZipArchiveUtils;
import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.ZipException;

public class DescTxtEditor {
	private File descFile;
	/**
	 * Set by DescSaveListener from the dialog fields before save() runs; writeDescTxt() writes
	 * these values.
	 */
	int width, height, fps;
	Context context;
	CustomDialog progressDialog;
	private AnimationDescription descInfo;
	BootAnimation animation;
	/**
	 * Mirrors the never-show-again checkbox; the warning's Yes and No buttons read it to decide
	 * whether to store the preference.
	 */
	boolean neverShowAgain;
	/**
	 * Cleared by the Yes button so the nested edit() call skips the warning for this editor
	 * instance.
	 */
	boolean showWarning = true;
	/**
	 * Bound to the creating thread's looper, so results from DescSaveThread are shown on that
	 * thread.
	 */
	Handler handler = new SaveHandler(this);
	int theme;
	
	public DescTxtEditor(Context context) {
		this(context, CustomDialog.defaultTheme);
	}
	
	public DescTxtEditor(Context context, int theme) {
		this.context = context;
		this.theme = theme;
	}
	
	/**
	 * Uses the animation and descFile set by edit() and the values set by DescSaveListener; the
	 * work itself runs on DescSaveThread.
	 */
	final void save() {
		this.progressDialog =
				new DialogBuilder(context, theme)
				.setShowCloseButton(false)
				.setCancelable(false)
				.setTitle(ResourceIds.please_wait)
				.setDescriptionRes(ResourceIds.dm_modifying_desctxt)
				.show();

		DescSaveThread descSaveThread = new DescSaveThread(this);
		descSaveThread.start();
	}

	/** Escapes characters that keep their meaning inside a double-quoted shell string */
	private static String escapeForShell(String s) {
		// Backslashes are doubled first so the escapes added afterwards are not doubled again; for
		// example my"anim$.zip becomes my\"anim\$.zip.
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("`", "\\`");
	}

	/** Move the edited desc.txt next to the zip and store it in the zip
	 * @return true if the zip command succeeded */
	final boolean updateDescInZip() {
		File zipUtils = new File(context.getFilesDir(), "zip");
		
		// Move the edited desc.txt next to the zip
		File f = animation.getFile().getParentFile();
		File dest = new File(f, "desc.txt");
		// renameTo can fail, for example across file systems; in that case Remounter.remountRw()
		// is called and the move is retried through RootCommands.
		boolean moved = descFile.renameTo(dest);
		if (!moved) {
			Remounter.remountRw();
			RootCommands.move(descFile, dest);
		}
		
		// The helper runs inside the animation's folder with -m, the zip's file name and desc.txt,
		// so the entry is stored at the zip's root; both names are quoted and escaped for the
		// shell.
		String zipCommand = zipUtils.toString() + " -m \"" + escapeForShell(animation.getFile().getName())
		+ "\" \"" + "desc.txt" + "\"";
		String cdCommand = "cd \"" + escapeForShell(f.toString()) + "\"";
		
		// The cd and zip commands are written to one script so that both run in a single root
		// shell call.
		File script = new File(context.getFilesDir(), "tmp.sh");
		FileNameUtils.writeFile(script, cdCommand + " ; " + zipCommand);
		
		Shell shell = new RootShell();
		Remounter.remountRw();
		// Remounter.remountRw() and remountRo() bracket only the root command.
		CommandResult res = shell.run(new String[]{"sh \"" + script + "\""});
		Remounter.remountRo();
		
		// Remove old desc and script now that zip is updated
		dest.delete();
		script.delete();
		
		Log.i("BootAnimationEditor", "updated desc.txt");
		
		return res.isSuccess();
	}

	/** Rewrite the first non-comment line of desc.txt with the new width, height and fps */
	final boolean writeDescTxt() {
		boolean success = false;
		BufferedReader br = null;
		StringBuilder newDesc = new StringBuilder();
		try {
			br = new BufferedReader(new FileReader(descFile), 1024);
			int count = 0;
			String line;
			while ((line = br.readLine()) != null) {
				if (line.trim().startsWith("#")) {
					newDesc.append(line + "\n");
					continue;
				}
				if (count == 0) {
					newDesc.append(width + " " + height + " " + fps + "\n");
				} else {
					newDesc.append(line + "\n");
				}
				count++;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return success;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return success;
		} catch (IOException e) {
			e.printStackTrace();
			return success;
		} catch (Exception e) {
			e.printStackTrace();
			return success;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		String content = newDesc.toString();
		// The whole file is rewritten in place, and every line ends with \n afterwards.
		success = FileNameUtils.writeFile(descFile, content);
		return success;
	}
	
	public void edit(BootAnimation animation) {
		this.animation = animation;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The warning appears only while both the instance flag and the stored preference allow
		// it.
		if (showWarning && prefs.getBoolean("show_ba_configure_warning", true)) {
			new DialogBuilder(context, theme)
			.setShowCloseButton(false)
			.setCancelable(false)
			.setTitle(ResourceIds.dt_warning)
			.setBodyRes(ResourceIds.dm_boot_editor_warning)
			.setCheckBox(ResourceIds.cb_never_show_again, false, new NeverShowCheckListener(this))
			.setPositiveButton(ResourceIds.db_no, new WarningNoListener(this, prefs))
			.setNegativeButton(ResourceIds.db_yes, new WarningYesListener(this, prefs))
			.show();
		} else {
			try {
				// mkdirs makes sure the temp path exists before the entry is extracted into it.
				new File(FileManagerConstants.tempPath).mkdirs();
				ZipArchiveUtils.extractEntry(animation.getArchive(), FileManagerConstants.tempPath, "desc.txt");
				descFile = new File(FileManagerConstants.tempPath, "desc.txt");
				descInfo = AnimationPlayer.parseDescription(descFile);
			} catch (ZipException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			// The dialog opens only when parsing produced a description and the extracted file
			// exists; otherwise edit() ends without a message.
			if (descInfo != null && descFile.exists()) {
				View v = View.inflate(context, LayoutIds.ba_dialog_desc_txt_editor, null);
				EditText etWidth = (EditText) v.findViewById(ViewIds.et_width);
				EditText etHeight = (EditText) v.findViewById(ViewIds.et_height);
				EditText etFps = (EditText) v.findViewById(ViewIds.et_fps);
				// The cast requires the context to be an Activity. The screen size is only shown
				// as hints, while the text holds the current desc.txt values.
				Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
				int w = display.getWidth();
				int h = display.getHeight();
				etWidth.setText(descInfo.getWidth() + "");
				etHeight.setText(descInfo.getHeight() + "");
				etFps.setText(descInfo.getFps() + "");
				etWidth.setHint(w + "");
				etHeight.setHint(h + "");

				// The positive button is Cancel and the negative button is OK, as in the other
				// dialogs of this package.
				new DialogBuilder(context)
				.setIconFromResource(DrawableResources.fb_system)
				.setTitle(ResourceIds.db_desc_txt_editor)
				.setCustomView(v)
				.setPositiveButton(ResourceIds.db_cancel, new WarningCancelListener(this))
				.setNegativeButton(ResourceIds.db_ok, new DescSaveListener(this, etWidth, etHeight, etFps))
				.show();
			}
		}
	}
}
