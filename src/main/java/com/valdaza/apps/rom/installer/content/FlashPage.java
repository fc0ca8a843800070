/*
 * Builds the flash screen and runs a flash. The user picks a partition and an image file, and
 * buildScript writes a shell script into the script editor that dd-copies the image onto the
 * partition. confirmFlash checks that the file exists and asks for confirmation;
 * ConfirmClickListener then calls flash. flash shows a progress dialog and starts FlashThread,
 * which runs the editor's current text as root. A custom script replaces the generated body and
 * disables the partition and file controls. buildLayout must run before buildScript, because
 * buildScript writes into scriptView, which buildLayout creates.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.DimenIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.recovery2.PartitionFinder;
import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.exceptions.RootException;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.views.widgets.ScriptEditor;
import com.notice.banner.Banner;

import java.io.File;
import java.io.FileNotFoundException;

@SuppressWarnings("deprecation")
public class FlashPage extends ContentBase {

	/**
	 * Image to flash; null until one is chosen. buildScript turns a null file into a prompt to
	 * pick one.
	 */
	File file;
	/**
	 * Also used as the shell variable that holds the image path in the generated script, so it
	 * must be a valid shell name such as "recovery" or "boot".
	 */
	String partition = "recovery";
	/**
	 * When non-empty, it replaces the generated script body and makes buildLayout disable the
	 * input controls.
	 */
	private String customScript;
	ScriptEditor scriptView;
	EditText pathField;
	
	public FlashPage(Activity context) {
		// Starts with no view; buildLayout supplies it.
		super(context, null);
	}
	
	/**
	 * Rebuilds the whole script text on each call, so it can run again after every change of
	 * partition or file.
	 */
	final void buildScript() {
		StringBuilder script = new StringBuilder();
		script.append("#!/system/bin/sh");
		script.append("\n");
		script.append("##########################");
		script.append("\n");
		script.append("#");
		script.append("\n");
		script.append("# Flash " + this.partition);
		script.append("\n");
		script.append("#");
		script.append("\n");
		script.append("\n");
		// The custom script follows the common header unchanged, and no partition lookup is done.
		if (!TextUtils.isEmpty(this.customScript)) {
			script.append(this.customScript);
            scriptView.setUpdateDelay(0);
            this.scriptView.setText(script.toString());
        } else {
			String busybox = BinaryLocator.getBusyboxPath(getContext());
            if(!new File(busybox).exists()) busybox = "";			

            try {
				PartitionFinder.getPartitionPath(getContext(), partition);
            } catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (RootException e) {
				e.printStackTrace();
			}
            try {
                // A failed lookup throws before any variable line is written, so the script ends
                // with only the header and an error comment.
                final String partitionPath = PartitionFinder.getPartitionPath(getContext(), partition);
                script.append("# variables\n");
                script.append("partition=\"" + partitionPath + "\"\n");
                // For partition "boot" at path P and image /sdcard/boot.img, this writes
                // partition="P" and boot="/sdcard/boot.img". The main line then becomes dd
                // if="${boot}" of="${partition}".
                script.append(partition + "=\"" + file.getAbsolutePath()
                        + "\"\n");
                // Busybox dd is used only when the located binary exists on disk; otherwise the
                // plain dd on the path is called.
                if (new File(busybox).exists()) {
                    script.append("busybox=\"" + busybox + "\"\n");
                    script.append("\n# main\n");
                    script.append("$busybox dd if=\"${" + partition + "}\" of=\"${partition}\"");
                } else {
                    script.append("\n# main\n");
                    script.append("dd if=\"${" + partition + "}\" of=\"${partition}\"");
                }
            } catch (FileNotFoundException e) {
                script.append("\n# ERROR: cannot locate " + partition
                        + " partition");
            } catch (RootException re) {
                script.append("\n# ERROR: cannot locate " + partition
                        + " partition");
            } catch (Exception e) {
                // A null file makes getAbsolutePath throw NullPointerException, which ends up here
                // as the "select a file" hint after the partition line.
                if (e instanceof NullPointerException)
                    script.append("\n# Please select a file to flash");
                else
                    script.append("\n# ERROR: cannot locate " + partition
                            + " partition");
            }
            scriptView.setUpdateDelay(0);
            this.scriptView.setText(script.toString());
        }
	}

	public void setFile(File img) {
		this.file = img;
	}

	public void setPartition(String partition) {
		this.partition = partition;
	}

	public void setCustomScript(String script) {
		this.customScript = script;
	}

	public void confirmFlash() {
		// A path that no longer exists on disk is rejected the same way as an unset file.
		if (this.file == null || !this.file.exists()) {
            Banner.make(getActivity(), "PLEASE SELECT A VALID IMG FILE", Banner.ALERT).show();
        } else {
			// The button labelled no carries CancelClickListener, which only dismisses. The button
			// labelled yes carries ConfirmClickListener, which starts the flash.
			new DialogBuilder(this.context, CustomDialog.themeDialogIcs)
                    .setIconFromResource(DrawableResourceIds.ic_action_warning)
                    .setTitleColor(0xFF0099CC).setTitle("CONFIRM INSTALL")
                    .setBody("Are you sure you want to flash " + this.file.getName() + "?")
                    .setPositiveButton(StringIds.db_no, new CancelClickListener(this))
                    .setNegativeButton(StringIds.db_yes, new ConfirmClickListener(this)).show();
		}
	}
	
	/**
	 * Expects file to be set, as confirmFlash has checked, because the progress dialog shows its
	 * name.
	 */
	public void flash() {
	    CustomDialog progress = new DialogBuilder(this.context)
                .setBodyTypeface(FontLoader.getBodyTypeface(this.context.getAssets()))
                .setTitleTypeface(FontLoader.getTitleTypeface(this.context.getAssets()))
                .setTitle(StringIds.please_wait)
                .setDescription("Overwriting "+this.partition+" ...")
                .setInputText(this.file.getName())
                .show();
		// The worker thread gets the dialog so its result runnable can dismiss it.
		FlashThread flashThread = new FlashThread(this, progress);
		flashThread.start();
	}
	
	public void buildLayout() {
		// ScrollView
        ScrollView scroll = new ScrollView(getContext());
        LayoutParams lprm = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Padding uses the activity margin dimensions, horizontal on both sides and vertical on
        // top and bottom.
        int p = (int) getResources().getDimension(DimenIds.activity_horizontal_margin);
        int v = (int) getResources().getDimension(DimenIds.activity_vertical_margin);
        scroll.setLayoutParams(lprm);
        scroll.setPadding(p, v, p, v);

        // ScrollView Layout
        LinearLayout scrollLayout = new LinearLayout(getContext());
        scrollLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(scrollLayout);
        
        // Select Partition Header
        TextView title = new TextView(getContext());
        title.setText("SELECT PARTITION");
        title.setTextColor(0xFF0099CC);
        LayoutParams lparams = new LayoutParams(
        		LayoutParams.MATCH_PARENT,
        		LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, toPixels(0), 0, 0);
        scrollLayout.addView(title, lparams);
		View option_div = new View(getContext());
		option_div.setBackgroundColor(0xFF0099CC);
		lparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, toPixels(1));
		lparams.setMargins(0, toPixels(1), 0, toPixels(5));
		scrollLayout.addView(option_div, lparams);

		// Select Partition Spinner
        Spinner spinner = new Spinner(getContext());
        // The order here must match the selection index below: position 0 is recovery and 1 is
        // boot.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_list_item_1, new String[]{
                    "recovery",
                    "boot"
                });
        spinner.setAdapter(adapter);
        // Each selection stores the chosen name in partition and rebuilds the script.
        spinner.setOnItemSelectedListener(new PartitionSelectedListener(this, adapter));
        scrollLayout.addView(spinner);
        // Any partition other than "recovery" is shown as boot.
        spinner.setSelection(partition.equals("recovery") ? 0 : 1);
		
		// Select File Header
        TextView title2 = new TextView(getContext());
        title2.setText("SELECT IMG TO FLASH");
        title2.setTextColor(0xFF0099CC);
        lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, toPixels(15), 0, 0);
        scrollLayout.addView(title2, lparams);
		View option_div2 = new View(getContext());
		option_div2.setBackgroundColor(0xFF0099CC);
		lparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, toPixels(1));
		lparams.setMargins(0, toPixels(1), 0, toPixels(5));
		scrollLayout.addView(option_div2, lparams);
		
		// Select File Path Field & Button
        pathField = new EditText(getContext());
        pathField.setInputType(655361);
        pathField.setSingleLine(true);
        pathField.setTextSize(12f);
        // Ids 1 and 2 let the relative layout place the field to the left of the button.
        pathField.setId(1);
        if (file != null) pathField.setText(file.getAbsolutePath());
        // Attached after the initial setText, so filling the field from an existing file does not
        // reach the watcher.
        pathField.addTextChangedListener(new PathTextWatcher(this));
		
        Button pathButton = new Button(getContext());
        pathButton.setId(2);
		pathButton.setText("...");
        pathButton.setOnClickListener(new PickFileClickListener(this));

        RelativeLayout pathLayout = new RelativeLayout(getContext());
        pathLayout.setLayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, toPixels(48));
        // The field fills the width left over to the left of the button with id 2.
        fieldParams.addRule(RelativeLayout.LEFT_OF, 2);
        pathLayout.addView(pathButton, buttonParams);
        pathLayout.addView(pathField, fieldParams);
        scrollLayout.addView(pathLayout);
        
        // Scripts Header
        TextView title3 = new TextView(getContext());
        title3.setText("FLASH SCRIPT");
        title3.setTextColor(0xFF0099CC);
        lparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lparams.setMargins(0, toPixels(15), 0, 0);
        scrollLayout.addView(title3, lparams);
		View option_div3 = new View(getContext());
		option_div3.setBackgroundColor(0xFF0099CC);
		lparams = new LayoutParams(
				LayoutParams.MATCH_PARENT, toPixels(1));
		lparams.setMargins(0, toPixels(1), 0, toPixels(5));
		scrollLayout.addView(option_div3, lparams);
		
		// Script TextView
        scriptView = new ScriptEditor(getContext());
		// Generated as soon as the editor exists, since buildScript writes into scriptView.
		buildScript();
        scriptView.setPadding(20, 20, 20, 20);
        scriptView.setBackgroundResource(DrawableResourceIds.darky_list_item_background);
        // Disabled, so the script cannot be edited by default; a long press goes to
        // ToggleEnabledLongClickListener.
        scriptView.setEnabled(false);
        scriptView.setOnLongClickListener(new ToggleEnabledLongClickListener(this));
        scrollLayout.addView(scriptView);
		
		// A custom script ignores partition and file in buildScript, so their controls are
		// disabled to match.
		if (!TextUtils.isEmpty(customScript)) {
			spinner.setEnabled(false);
			pathField.setEnabled(false);
			pathButton.setEnabled(false);
		}
		// The built tree becomes the page's view only here, so getView returns null until
		// buildLayout has run.
		this.view = scroll;
	}
}
