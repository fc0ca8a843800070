/*
 * Lets the user change the width, height and frame rate on the first setting line of a boot
 * animation archive's desc.txt. configure first shows a warning that a preference can switch off.
 * It then extracts desc.txt into the shared temp folder, parses it, and shows an editor prefilled
 * with its values and hinted with the screen size. On OK the three numbers are stored in fields
 * and a zip tool in the app's files folder is downloaded if it is absent. startUpdate then
 * rewrites the extracted file and, on a worker thread, puts it back into the archive through a
 * root shell, with the handler closing the progress dialog and reporting the result as a toast.
 */
package com.valdaza.bootanimations.install;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RootSession;
import com.valdaza.apps.root.RootShell2;
import com.valdaza.apps.root.b.Shell;
import com.valdaza.bootanimations.model.AnimationDescription;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.animation.AnimationProcessor;
import com.valdaza.bootanimations.quantize.Downloader;
import com.valdaza.bootanimations.quantize.Downloader.DownloadListener;
import com.valdaza.file.manager.FileManagerPaths;
import com.valdaza.file.manager.archive.zip.ZipExtractor;
import com.valdaza.file.manager.util.FileOps;
import com.jrummyapps.resources4.AppResources;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.ZipException;

public class DescEditor {

    private Context context;
    private Dialog2 progressDialog;
    private int theme;
    /**
     * Set by the editor's OK button before startUpdate. The worker thread reads them in
     * writeDescFile.
     */
    private int width, height, fps;
    private BootAnimation animation;
    /**
     * The extracted temp copy of desc.txt. configure sets it, writeDescFile rewrites it in place,
     * and runModifyScript moves it next to the archive.
     */
    private File descFile;
    private AnimationDescription descInfo;
    /**
     * Mirrors the warning checkbox. Either button saves the preference only when it is ticked.
     */
    private boolean dontShowAgain;
    /**
     * Cleared after Yes so the recursive configure call skips the warning. This lasts for this
     * instance only, even if the preference was not saved.
     */
    private boolean showWarning = true;

    public DescEditor(Context context) {
        this(context, Dialog2.DEFAULT_THEME);
    }

    public DescEditor(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    break;
                case 1:
                    // Carries the combined result of rewriting the file and running the zip
                    // script.
                    boolean success = message.getData()
                            .getBoolean("success");
                    if (!success) {
                        Toast.makeText(context, AppResources.StringResources
                                .tst_failed_modifying_desctxt, Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(context, AppResources.StringResources
                                .tst_modified_desctxt, Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }

    };

    private void startUpdate() {
        progressDialog = new Dialog2.DialogBuilder(context, theme)
                .setCancelable(false).setCanceledOnTouchOutside(false)
                .setTitle(AppResources.StringResources.please_wait)
                .setProgressMessage(AppResources.StringResources.dm_modifying_desctxt).show();

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                boolean success = false;
                // The script runs only when the rewrite succeeded. Otherwise success stays false
                // and the failure toast is shown.
                if (writeDescFile()) {
                    success = runModifyScript();
                }
                handler.sendEmptyMessage(0);
                Message result = handler.obtainMessage(1);
                Bundle bundle = new Bundle();
                bundle.putBoolean("success", success);
                result.setData(bundle);
                // Delayed 500 ms so the toast follows the dismissal of the progress dialog.
                handler.sendMessageDelayed(result, 500);
            }
        }.start();
    }

    // Wraps a value in single quotes so the shell takes it literally.
    private static String shellQuote(String value) {
        // A single quote inside the value ends the quoted run, adds an escaped quote and reopens.
        // For example, it's becomes 'it'\''s'.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    private boolean runModifyScript() {
        File zip = new File(context.getFilesDir(), "zip");
        File bootAnimTempDir = animation.getFile().getParentFile();
        File newDescFile = new File(bootAnimTempDir, "desc.txt");
        // zip stores an entry under the name given on its command line, so the edited file must
        // sit as desc.txt beside the archive, in the folder the script changes into. A plain
        // rename is tried first, and a root move is used when the rename fails.
        if (!descFile.renameTo(newDescFile)) {
            RootSession.open();
            RootShell2.move(descFile, newDescFile);
        }
        String bootAnimName = animation.getFile().getName();
        String cd = "cd " + shellQuote(String.valueOf(bootAnimTempDir));
        // The -m option tells zip to delete desc.txt once it has been added to the archive.
        String zipCommand = zip + " -m " + shellQuote(bootAnimName) + " \"desc.txt\"";
        File tmpSh = new File(context.getFilesDir(), "tmp.sh");
        // Both commands go into one script so the directory change applies to the zip call when it
        // runs under su.
        FileOps.writeFile(tmpSh, cd + " ; " + zipCommand);
        Shell shell = new Shell.SuShell();
        RootSession.open();
        Shell.CommandResult result = shell.run(new String[]{"sh \"" + tmpSh + "\""});
        RootSession.close();
        // Removes the moved file in case zip left it behind, and removes the script.
        newDescFile.delete();
        tmpSh.delete();
        Log.i("BootAnimationEditor", "updated desc.txt");
        // Only the shell's result decides success; a failed move above is not checked separately.
        return result.isSuccess();
    }

    private boolean writeDescFile() {
        boolean success = false;
        // Given width 720, height 1280 and fps 24, the lines "# note", "480 800 30", "p 1 0 part0"
        // become "# note", "720 1280 24", "p 1 0 part0". Comment lines are kept, and every output
        // line ends with a newline.
        StringBuilder newDescText = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(descFile), 1024);
            String line;
            int linesRead = 0;
            while ((line = br.readLine()) != null) {
                if (line.trim().startsWith("#")) {
                    newDescText.append(line + "\n");
                } else {
                    // The first non-comment line holds "width height fps"
                    if (linesRead == 0) {
                        newDescText.append(width + " " + height + " " + fps + "\n");
                    } else {
                        newDescText.append(line + "\n");
                    }
                    linesRead++;
                }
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
        // Overwrites the extracted temp copy; the archive itself is changed only later by
        // runModifyScript.
        success = FileOps.writeFile(descFile, newDescText.toString());
        return success;
    }

    public void configure(BootAnimation animation) {
        this.animation = animation;

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The warning appears only if this instance has not already passed it and the preference
        // has not been switched off.
        if (showWarning && prefs.getBoolean("show_ba_configure_warning", true)) {
            new Dialog2.DialogBuilder(context, theme)
                    .setCancelable(false).setCanceledOnTouchOutside(false)
                    .setTitle(AppResources.StringResources.dt_warning)
                    .setMessage(AppResources.StringResources.dm_boot_editor_warning)
                    .setCheckBox(AppResources.StringResources.cb_never_show_again, false,
                            new OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView,
                                                             boolean isChecked) {
                                    dontShowAgain = isChecked;
                                }
                            }).setNegativeButton(AppResources.StringResources.db_no, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (dontShowAgain) {
                                Editor editor = prefs.edit();
                                editor.putBoolean("show_ba_configure_warning", false);
                                editor.commit();
                            }
                        }
                    }).setPositiveButton(AppResources.StringResources.db_yes, new OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showWarning = false;
                            if (dontShowAgain) {
                                Editor editor = prefs.edit();
                                editor.putBoolean("show_ba_configure_warning", false);
                                editor.commit();
                            }
                            // Re-enters with the stored animation. With showWarning now false, the
                            // call goes on to the editor.
                            configure(DescEditor.this.animation);
                        }
                    }).show();
            // Leaving here means the editor opens only through the Yes button. No simply closes
            // the warning.
            return;
        }

        try {
            // Creates the shared temp folder before pulling only desc.txt out of the archive into
            // it.
            new File(FileManagerPaths.TEMP_PATH).mkdirs();
            ZipExtractor.extract(animation.getPath(), FileManagerPaths.TEMP_PATH, "desc.txt");
            descFile = new File(FileManagerPaths.TEMP_PATH, "desc.txt");
            descInfo = AnimationProcessor.parseDescription(descFile);
        } catch (ZipException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // A description that failed to parse, or a file that was not extracted, ends the call
        // without showing the editor.
        if (descInfo == null || !descFile.exists()) {
            return;
        }

        View descEditorView = View.inflate(context, AppResources.LayoutResources.ba_dialog_desc_txt_editor, null);
        final EditText widthText = (EditText) descEditorView.findViewById(AppResources.IdResources.et_width);
        final EditText heightText = (EditText) descEditorView.findViewById(AppResources.IdResources.et_height);
        final EditText fpsText = (EditText) descEditorView.findViewById(AppResources.IdResources.et_fps);

        // The context must be an Activity for this cast. The hints show the current display size
        // as suggested width and height.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        int deviceWidth = display.getWidth();
        int deviceHeight = display.getHeight();
        widthText.setText("" + descInfo.getWidth());
        heightText.setText("" + descInfo.getHeight());
        fpsText.setText("" + descInfo.getFps());
        widthText.setHint("" + deviceWidth);
        heightText.setHint("" + deviceHeight);
        new Dialog2.DialogBuilder(context)
                .setIcon(AppResources.DrawableResources.fb_system)
                .setTitle(AppResources.StringResources.db_desc_txt_editor)
                .setView(descEditorView).setNegativeButton(AppResources.StringResources.db_cancel,
                new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                }).setPositiveButton(AppResources.StringResources.db_ok, new OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A non-numeric field returns before dismissing or updating. Fields parsed
                        // before the failing one keep their new values.
                        try {
                            width = Integer.parseInt(widthText.getText().toString());
                            height = Integer.parseInt(heightText.getText().toString());
                            fps = Integer.parseInt(fpsText.getText().toString());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            return;
                        }
                        dialog.dismiss();
                        File zip = new File(context.getFilesDir(), "zip");
                        // The zip tool is fetched only when missing. After the download completes
                        // it is made executable, then the update runs; on error nothing further
                        // happens.
                        if (!zip.exists()) {
                            Downloader downloader = new Downloader(context, theme);
                            downloader.setListener(new DownloadListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onError(String fileName) {
                                }

                                @Override
                                public void onComplete(String fileName) {
                                    Shell.Sh.run("chmod 0755 \"" + fileName + "\"");
                                    startUpdate();
                                }
                            });
                            downloader.download("zip", "https://downloads.example/assets/zip",
                                    zip.getAbsolutePath());
                        } else {
                            startUpdate();
                        }
                    }

                }).show();
    }

}
