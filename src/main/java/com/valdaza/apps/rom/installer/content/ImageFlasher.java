/*
 * Builds a form for writing a boot or recovery image to its partition and runs the resulting shell
 * script as root. init creates the views and must run before flash, because flash reads the script
 * editor and the root view stays null until init sets it. The partition spinner, path field and
 * file picker update mPartition and mImgFile and regenerate the script through setScriptText; a
 * custom command replaces the generated dd lines and locks those inputs. confirmFlash checks that
 * the file exists and asks before calling flash, which writes the script to the files dir, runs it
 * with su on a background thread and reports the result back on the handler thread.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.devspark.appmsg.AppMsg;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.filebrowser.FileBrowser;
import com.valdaza.apps.rom.installer.util.PartitionHelper;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.exceptions.RootAccessDeniedException;
import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.syntaxhighlight.ScriptEditor;
import com.jrummyapps.rominstaller.R;

import java.io.File;
import java.io.FileNotFoundException;

public class ImageFlasher extends AndroidContent {

  public interface OnFlashListener {
    /**
     * Implement this interface to be notified when flashing is completed.
     * @param file the img file that has been flashed
     * @param cmd  the command that was used to flash the img
     * @param res  the result of running the command
     */
    void onComplete(File file, String cmd, Shell.CommandResult res);
  }

  /**
   * The default partition also picks the initial spinner position in init, where any value other
   * than "recovery" selects "boot".
   */
  private String mPartition = "recovery";
  /**
   * When non-empty, this text is appended verbatim after the script header in place of the
   * generated variables and dd command.
   */
  private String mCustomCommand;

  private EditText mPathEditor;
  private ScriptEditor mScriptEditor;

  private File mImgFile;

  public ImageFlasher(Activity activity) {
    // The root view stays null until init replaces it with the built ScrollView.
    super(activity, null);
  }

  /**
   * Sets the img file or will use an empty script where the user must input
   * the img file
   */
  public void setImgFile(File file) {
    mImgFile = file;
  }

  /**
   * Sets the partition to be flashed. Valid values are recovery or boot
   */
  public void setPartition(String partition) {
    mPartition = partition;
  }

  /**
   * Sets the script to run when flashing
   */
  public void setCustomCommand(String command) {
    mCustomCommand = command;
  }

  /**
   * Asks the user for confirmation
   */
  public void confirmFlash() {
    // This guards flash, which calls mImgFile.getName and writes that file to a partition, so it
    // needs a file that exists.
    if (mImgFile == null || !mImgFile.exists()) {
      AppMsg.makeText(getActivity(), "PLEASE SELECT A VALID IMG FILE", AppMsg.STYLE_ALERT).show();
    } else {
      new EasyDialog.Builder(mContext, EasyDialog.THEME_ICS)
          .setIcon(R.drawable.ic_action_warning)
          .setIconColor(0xff0099cc)
          .setTitle("CONFIRM INSTALL")
          .setMessage("Are you sure you want to flash " + mImgFile.getName() + "?")
          .setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          })
          .setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
              // flash runs only from the positive button; the negative button just dismisses the
              // dialog.
              flash();
            }
          })
          .show();
    }
  }

  /**
   * Begin flashing
   */
  public void flash() {
    final EasyDialog progressDialog = new EasyDialog.Builder(mContext)
        .setMainFont(Font.getRobotoLight(mContext.getAssets()))
        .setTitleFont(Font.getRobotoRegular(mContext.getAssets()))
        .setTitle(R.string.please_wait)
        .setIndeterminateProgress("Overwriting " + mPartition + " ...")
        .setIndeterminateHorizontalProgress(mImgFile.getName())
        .show();

    new Thread() {
      @Override
      public void run() {
        // The files dir holds a temporary script, and mkdirs creates the dir if it is absent.
        File dir = getContext().getFilesDir();
        if (!dir.exists()) {
          dir.mkdirs();
        }

        final File file = new File(dir, "su.sh");
        // Removes any script left by an earlier run before the current one is written.
        if (file.exists()) {
          file.delete();
        }
        // The script run is exactly the editor's text, including edits made after a long press
        // enabled the editor, not a freshly generated script.
        FileUtil.writeNewFile(file, mScriptEditor.getText().toString());

        // The script runs through sh in a root shell and is deleted straight after, whatever the
        // outcome.
        final Shell.CommandResult result = new Shell("su").run("sh " + file);
        file.delete();

        // Result handling creates dialogs and messages, so it is posted back to the handler's
        // thread instead of running on this worker thread.
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            progressDialog.dismiss();
            if (result.success()) {
              AppMsg.makeText(getActivity(), "SUCCESS", AppMsg.STYLE_INFO).show();
            } else {
              AppMsg.makeText(getActivity(), "FAILED", AppMsg.STYLE_ALERT).show();
              // The details dialog appears only when stderr is non-null and shows stdout, stderr
              // and the exit code together.
              if (result.stderr != null) {
                new EasyDialog.Builder(getContext())
                    .setTitle("ERROR")
                    .setMessage("stdout: \n"
                        + result.stdout
                        + "\n\n"
                        + "stderr: \n"
                        + result.stderr
                        + "\n\n"
                        + "exit code: "
                        + result.exitValue)
                    .show();
              }
            }
          }
        });
      }
    }.start();
  }

  /**
   * Initialize the ImageFlasher view
   */
  public void init() {
    final ScrollView scrollView = new ScrollView(getContext());
    scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    // Margin dimensions are cast to whole pixels by truncation.
    int horizontalPadding = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
    int verticalPadding = (int) getResources().getDimension(R.dimen.activity_vertical_margin);
    scrollView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

    final LinearLayout container = new LinearLayout(getContext());
    container.setOrientation(LinearLayout.VERTICAL);
    scrollView.addView(container);

    final TextView partitionTitle = new TextView(getContext());
    partitionTitle.setText("SELECT PARTITION");
    partitionTitle.setTextColor(0xff0099cc);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The params variable is reassigned for each later view so no two views share one LayoutParams
    // object.
    params.setMargins(0, convertDpToPx(0), 0, 0);
    container.addView(partitionTitle, params);

    final View partitionUnderline = new View(getContext());
    partitionUnderline.setBackgroundColor(0xff0099cc);
    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPx(1));
    params.setMargins(0, convertDpToPx(1), 0, convertDpToPx(5));
    container.addView(partitionUnderline, params);

    final Spinner partitionSpinner = new Spinner(getContext());
    final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(),
        android.R.layout.simple_list_item_1, new String[]{"recovery", "boot" });
    partitionSpinner.setAdapter(spinnerArrayAdapter);
    partitionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        mPartition = spinnerArrayAdapter.getItem(position);
        setScriptText();
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) { }
    });
    container.addView(partitionSpinner);
    // "recovery" maps to index 0 and any other value to index 1. The selection fires
    // onItemSelected, which reads mPartition back from the adapter and regenerates the script.
    partitionSpinner.setSelection(!mPartition.equals("recovery") ? 1 : 0);


    final TextView fileTitle = new TextView(getContext());
    fileTitle.setText("SELECT IMG TO FLASH");
    fileTitle.setTextColor(0xff0099cc);
    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, convertDpToPx(15), 0, 0);
    container.addView(fileTitle, params);

    final View fileUnderline = new View(getContext());
    fileUnderline.setBackgroundColor(0xff0099cc);
    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPx(1));
    params.setMargins(0, convertDpToPx(1), 0, convertDpToPx(5));
    container.addView(fileUnderline, params);

    mPathEditor = new EditText(getContext());
    mPathEditor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    mPathEditor.setSingleLine(true);
    mPathEditor.setTextSize(12.0f);

    // The fixed ids 1 and 2 let the RelativeLayout rules below refer to these views; the path
    // field is placed LEFT_OF id 2, the browse button.
    mPathEditor.setId(1);
    if (mImgFile != null) {
      mPathEditor.setText(mImgFile.getAbsolutePath());
    }
    mPathEditor.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override
      public void afterTextChanged(Editable s) {
        // Every edit, even a partial path, replaces mImgFile with a File for the typed text and
        // rebuilds the script.
        mImgFile = new File(s.toString());
        setScriptText();
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) { }
    });
    final Button browse = new Button(getContext());
    browse.setId(2);
    browse.setText("...");
    browse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FileBrowser.pick(getContext(), Environment.getExternalStorageDirectory().getPath(),
            new FileBrowser.FilePickListener() {
              @Override
              public void onPicked(FileBrowser fileBrowser, View item, FileInfo file) {
                // mImgFile is set directly, then setText fires the text watcher, which sets it
                // again from the same path and rebuilds the script.
                mImgFile = file.getFile();
                mPathEditor.setText(file.path);
                // The browser is closed through its own close listener once a file is picked.
                fileBrowser.mCloseListener.onClose();
              }
            });
      }
    });

    final RelativeLayout pathLayout = new RelativeLayout(getContext());
    pathLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    final RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    final RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, convertDpToPx(48));
    fieldParams.addRule(RelativeLayout.LEFT_OF, 2);
    pathLayout.addView(browse, buttonParams);
    pathLayout.addView(mPathEditor, fieldParams);
    container.addView(pathLayout);


    final TextView scriptTitle = new TextView(getContext());
    scriptTitle.setText("FLASH SCRIPT");
    scriptTitle.setTextColor(0xff0099cc);
    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, convertDpToPx(15), 0, 0);
    container.addView(scriptTitle, params);

    final View scriptUnderline = new View(getContext());
    scriptUnderline.setBackgroundColor(0xff0099cc);
    params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convertDpToPx(1));
    params.setMargins(0, convertDpToPx(1), 0, convertDpToPx(5));
    container.addView(scriptUnderline, params);

    mScriptEditor = new ScriptEditor(getContext());
    // setScriptText writes into mScriptEditor, so the script can only be generated after the
    // editor exists.
    setScriptText();
    mScriptEditor.setPadding(20, 20, 20, 20);
    mScriptEditor.setBackgroundResource(R.drawable.darky_list_item_background);
    // The editor starts read-only; each long press toggles it, and returning false leaves the long
    // press unconsumed.
    mScriptEditor.setEnabled(false);
    mScriptEditor.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        v.setEnabled(!v.isEnabled());
        return false;
      }
    });
    container.addView(mScriptEditor);

    // A custom command fixes the script, so partition, path and browse inputs are disabled to keep
    // them from regenerating it.
    if (!TextUtils.isEmpty(mCustomCommand)) {
      partitionSpinner.setEnabled(false);
      mPathEditor.setEnabled(false);
      browse.setEnabled(false);
    }

    // From here on, getRootView and findViewById work against this ScrollView.
    mRootView = scrollView;
  }

  /**
   * Rebuilds the whole script from mPartition, mImgFile and mCustomCommand under a header ending
   * in "# Flash <partition>". For example, with partition "boot", image /sdcard/boot.img and an
   * existing busybox it emits partition="<resolved path>", boot="/sdcard/boot.img",
   * busybox="<path>" and then $busybox dd if="${boot}" of="${partition}".
   */
  private void setScriptText() {
    final StringBuilder sb = new StringBuilder()
        .append("#!/system/bin/sh\n")
        .append("##########################\n#\n")
        .append("# Flash " + mPartition)
        .append("\n#\n\n");

    // The custom command path skips the partition lookup and busybox detection entirely.
    if (!TextUtils.isEmpty(mCustomCommand)) {
      sb.append(mCustomCommand);
      mScriptEditor.setUpdateDelay(0);
      mScriptEditor.setText(sb.toString());
      return;
    }
    // The busybox path is kept only if that file exists; otherwise plain dd is written without a
    // busybox variable.
    String busybox = RootUtils.getBusyboxUtil(getContext());
    if(!new File(busybox).exists()) {
      busybox = "";
    }

    try {
      PartitionHelper.getPartition(getContext(), mPartition);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (RootAccessDeniedException e) {
      e.printStackTrace();
    }

    try {
      // Resolves the device path for the chosen partition name; a failed lookup or denied root
      // writes an error comment instead of any commands.
      String partition = PartitionHelper.getPartition(getContext(), mPartition);

      sb.append("# variables\n");
      sb.append("partition=\"" + partition + "\"\n");
      // The image variable is named after the partition, e.g. recovery="...", which the dd line
      // reads as ${recovery}. A null mImgFile throws NullPointerException here before any command
      // is appended.
      sb.append(mPartition + "=\"" + mImgFile.getAbsolutePath() + "\"\n");

      if(new File(busybox).exists()) {
        sb.append("busybox=\"" + busybox + "\"\n");
        sb.append("\n# main\n");
        sb.append("$busybox dd if=\"${" + mPartition + "}\" of=\"${partition}\"");
      } else {
        sb.append("\n# main\n");
        sb.append("dd if=\"${" + mPartition + "}\" of=\"${partition}\"");
      }
    } catch (FileNotFoundException e) {
      sb.append("\n# ERROR: cannot locate " + mPartition + " partition");
    } catch (RootAccessDeniedException e) {
      sb.append("\n# ERROR: cannot locate " + mPartition + " partition");
    } catch (Exception e) {
      // A NullPointerException, from no file being selected, becomes a prompt to pick one; any
      // other exception is reported as a partition that cannot be located.
      if (e instanceof NullPointerException) {
        sb.append("\n# Please select a file to flash");
      } else {
        sb.append("\n# ERROR: cannot locate " + mPartition + " partition");
      }
    }

    mScriptEditor.setUpdateDelay(0);
    mScriptEditor.setText(sb.toString());
  }
}
