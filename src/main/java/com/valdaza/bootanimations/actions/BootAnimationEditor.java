/*
 * Lets the user change the width, height and frame rate in a boot animation zip's desc.txt and
 * writes the edited file back into the archive. show() first may show a warning dialog, whose
 * "never show again" choice is stored in the default shared preferences. It then extracts and
 * parses desc.txt from temporary storage and opens an editor dialog. That dialog's OK button
 * stores the parsed numbers in fields and makes sure a zip helper exists in the app files
 * directory, downloading it if it is absent. setConfigs() then runs modifyDescTxt() and
 * moveDescTxtToZip() in that order on a background thread, which reports to mHandler so it can
 * dismiss the progress dialog and show a result toast.
 */
package com.valdaza.bootanimations.actions;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.bootanimations.preview.BootAnimationPlayer;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.bootanimations.types.BootDesc;
import com.valdaza.bootanimations.util.DownloadUtil;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.archives.util.ArchiveUtil;
import com.valdaza.file.manager.util.FileUtils;
import com.jrummyapps.bootanimations.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.ZipException;

public class BootAnimationEditor {

    private static final String TAG = "BootAnimationEditor";
    private Context mContext;
    private BootDesc mBootDesc;
    /**
     * In-memory flag cleared once the user accepts the warning, so it only skips the warning for
     * this editor instance; the KEY_WARNING preference is what skips it across runs.
     */
    private boolean mShowWarning = true;
    /**
     * Checkbox state, written to preferences only when a warning button is pressed, so ticking the
     * box alone changes nothing.
     */
    private boolean mNeverShowAgain;
    /**
     * Extracted copy of desc.txt in Constants.TEMP_STORAGE; modifyDescTxt() rewrites it in place
     * and moveDescTxtToZip() then moves it next to the zip.
     */
    private File mDescTxt;
    private int mThemeId;
    private static final String KEY_WARNING = "show_ba_configure_warning";

    private static final String DESC_TXT = "desc.txt";

    private static final String ZIP_URL = "https://files.example/rootbrowser/assets/zip";
    private EasyDialog mPbarDialog;
    private BootAnimation mBootAnimation;
    /**
     * Set from the editor fields on the UI thread when OK is pressed, and read later by
     * modifyDescTxt() on the background thread.
     */
    private int mWidth;
    private int mHeight;
    private int mFps;

    public BootAnimationEditor(Context context) {
        this(context, EasyDialog.THEME_DEFAULT);
    }

    public BootAnimationEditor(Context context, int themeId) {
        mContext = context;
        mThemeId = themeId;
    }

    /**
     * Called again by itself after the warning is accepted; by then mShowWarning is false, so the
     * second call goes straight to the editor.
     */
    public void show(final BootAnimation bootanimation) {
        mBootAnimation = bootanimation;
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The stored preference defaults to true, so the first use on a device always shows the
        // warning.
        if (mShowWarning && prefs.getBoolean(KEY_WARNING, true)) {
            new EasyDialog.Builder(mContext, mThemeId)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setTitle(R.string.dt_warning)
                    .setMessage(R.string.dm_boot_editor_warning)
                    .setCheckBox(R.string.cb_never_show_again, false,
                            new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton,
                                        boolean isChecked) {
                                    mNeverShowAgain = isChecked;

                                }
                            })
                    .setNegativeButton(R.string.db_no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Declining still saves the "never show again" choice, but the editor
                            // is not opened.
                            if (mNeverShowAgain) {
                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                prefsEditor.putBoolean(KEY_WARNING, false);
                                prefsEditor.commit();
                            }
                        }
                    })
                    .setPositiveButton(R.string.db_yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Cleared before the call to show() below, so that call falls through
                            // to the editor instead of showing the warning again.
                            mShowWarning = false;
                            if (mNeverShowAgain) {
                                SharedPreferences.Editor prefsEditor = prefs.edit();
                                prefsEditor.putBoolean(KEY_WARNING, false);
                                prefsEditor.commit();
                            }
                            show(mBootAnimation);
                        }
                    })
                    .show();
        } else {
            try {
                new File(Constants.TEMP_STORAGE).mkdirs();
                // Only desc.txt is extracted, not the frame images, so the edit never touches the
                // rest of the archive on disk.
                ArchiveUtil.unzipSingleFile(bootanimation.getPath(), Constants.TEMP_STORAGE, DESC_TXT);
                mDescTxt = new File(Constants.TEMP_STORAGE, DESC_TXT);
                mBootDesc = BootAnimationPlayer.parseDesc(mDescTxt);
            } catch (ZipException e) {
                e.printStackTrace();
                // On an extraction or parse error the method returns silently, without opening any
                // dialog.
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            // The editor opens only when parsing gave a description and the extracted file is
            // present; otherwise nothing is shown.
            if (mBootDesc != null && mDescTxt.exists()) {
                View layout = View.inflate(mContext, R.layout.ba_dialog_desc_txt_editor, null);
                final EditText etWidth = (EditText) layout.findViewById(R.id.et_width);
                final EditText etHeight = (EditText) layout.findViewById(R.id.et_height);
                final EditText etFps = (EditText) layout.findViewById(R.id.et_fps);
                // The cast means the context passed to the constructor must be an Activity, or a
                // ClassCastException is thrown here.
                final Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
                final int deviceWidth = display.getWidth();
                final int deviceHeight = display.getHeight();
                // The fields start with the values from desc.txt; the device size appears only as
                // a hint, so on a 1080x1920 screen those numbers show once a field is cleared.
                etWidth.setText("" + mBootDesc.getWidth());
                etHeight.setText("" + mBootDesc.getHeight());
                etFps.setText("" + mBootDesc.getFramerate());
                etWidth.setHint("" + deviceWidth);
                etHeight.setHint("" + deviceHeight);

                new EasyDialog.Builder(mContext)
                        .setIcon(R.drawable.fb_system)
                        .setTitle(R.string.db_desc_txt_editor)
                        .setView(layout)
                        .setNegativeButton(R.string.db_cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                        .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    // An empty or non-numeric field throws here, shows a toast and
                                    // returns before dismiss(); signed values such as "-5" still
                                    // parse.
                                    mWidth = Integer.parseInt(etWidth.getText().toString());
                                    mHeight = Integer.parseInt(etHeight.getText().toString());
                                    mFps = Integer.parseInt(etFps.getText().toString());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                    Toast.makeText(mContext, "Please enter valid numbers for width, height and fps",
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                dialogInterface.dismiss();

                                // zip binary used to update desc.txt inside the archive
                                File binDir = new File(mContext.getFilesDir(), "zip");
                                // Only the existence of this path decides whether to download. On
                                // success the callback marks the file executable and continues
                                // with setConfigs(). The error, cancel and abort callbacks are
                                // empty, so in those cases the edit is not applied.
                                if (!binDir.exists()) {
                                    DownloadUtil downloadUtil =
                                            new DownloadUtil(mContext, mThemeId);
                                    downloadUtil
                                            .setDownloadListener(new DownloadUtil.DownloadListener() {
                                                @Override
                                                public void OnFinished(String path) {
                                                    Shell.BourneShell.execute("chmod 0755 \"" + path
                                                            + "\"");
                                                    setConfigs();
                                                }
                                                @Override
                                                public void OnDownloadError(String error) {}
                                                @Override
                                                public void OnCancelled() {}
                                                @Override
                                                public void OnAborted() {}
                                            });
                                    downloadUtil.download(
                                            "zip", ZIP_URL, binDir.getAbsolutePath());
                                } else {
                                    setConfigs();
                                }
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then does all file and root work off the
     * UI thread.
     */
    private void setConfigs() {
        mPbarDialog = new EasyDialog.Builder(mContext, mThemeId)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle(R.string.please_wait)
                .setIndeterminateProgress(R.string.dm_modifying_desctxt).show();
        Thread changeThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                boolean success = modifyDescTxt();
                // The archive is only updated if rewriting desc.txt worked; success holds the
                // first failure.
                if (success) {
                    success = moveDescTxtToZip();
                }
                // The dismiss message is sent at once and the result 500 ms later, so the toast
                // appears after the progress dialog closes.
                mHandler.sendEmptyMessage(DISMISS_PROGRESS);
                Message msg = mHandler.obtainMessage(MODIFICATION_COMPLETE);
                Bundle data = new Bundle();
                data.putBoolean(KEY_SUCCESS, success);
                msg.setData(data);
                mHandler.sendMessageDelayed(msg, 500);
            }
        };
        changeThread.start();
    }

    // Wraps a value in single quotes so the shell takes it literally
    private static String shellQuote(String value) {
        // Ends the quote, adds an escaped quote and reopens it, so "it's" becomes 'it'\''s' and
        // the shell reads it back as it's.
        return "'" + value.replace("'", "'\\''") + "'";
    }

    /**
     * Puts the edited desc.txt next to the zip. It then runs a root script that changes into that
     * directory and calls the zip helper with -m, the archive name and desc.txt. Because of the
     * cd, the entry is added under the bare name desc.txt at the archive root.
     */
    private boolean moveDescTxtToZip() {
        File binDir = new File(mContext.getFilesDir(), "zip");
        File bootAnimation = mBootAnimation.getZipFile();
        File oldDir = bootAnimation.getParentFile();
        File newDescFile = new File(oldDir, DESC_TXT);
        // renameTo can fail, for example when moving across filesystems or onto a read-only system
        // partition; the fallback remounts system read-write and moves the file with root.
        boolean success = mDescTxt.renameTo(newDescFile);
        if (!success) {
            Remounter.mountSystemRw();
            RootCommands.mv(mDescTxt, newDescFile);
        }
        String zipName = mBootAnimation.getZipFile().getName();
        String cmdCd = "cd " + shellQuote(String.valueOf(oldDir));
        String cmdMv = binDir + " -m " + shellQuote(zipName) + " \"" + DESC_TXT + "\"";
        File tmpScript = new File(mContext.getFilesDir(), "tmp.sh");
        // Both commands go into one script so the cd and the zip call run in the same root shell
        // invocation.
        FileUtils.createNewFile(tmpScript, cmdCd + " ; " + cmdMv);

        Shell shell = new Shell.RootShell();
        // System is remounted read-write only around the script run and set back to read-only
        // whatever the result.
        Remounter.mountSystemRw();
        Shell.CommandResult result = shell.run("sh " + "\"" + tmpScript + "\"");
        Remounter.mountSystemRo();
        newDescFile.delete();
        tmpScript.delete();
        Log.i(TAG, "updated desc.txt");

        // The return value reflects only the script's result, not whether the earlier rename or mv
        // worked.
        return result.success();
    }

    /**
     * Rebuilds desc.txt line by line. Lines that start with # after trimming are kept, the first
     * other line is replaced by "width height fps", and the rest are copied. For example, "480 800
     * 30" followed by "p 0 0 part0", with 1080, 1920 and 60 entered, gives "1080 1920 60" and then
     * "p 0 0 part0". A blank first line counts as non-comment and is the one replaced, and every
     * line is written with a "\n" ending.
     */
    private boolean modifyDescTxt() {
        StringBuilder descBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(mDescTxt), 1024);
            String line;
            int lineNum = 0;
            while ((line = reader.readLine()) != null) {
                if (line.trim().startsWith("#")) {
                    descBuilder.append(line + "\n");
                } else {
                    // The first non-comment line holds width, height and fps
                    if (lineNum == 0) {
                        descBuilder.append(mWidth + " " + mHeight + " " + mFps + "\n");
                    } else {
                        descBuilder.append(line + "\n");
                    }
                    lineNum++;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The file is overwritten only after the whole read succeeded; any exception above returns
        // false before anything is written.
        return FileUtils.createNewFile(mDescTxt, descBuilder.toString());
    }

    private static final int DISMISS_PROGRESS = 0;
    private static final int MODIFICATION_COMPLETE = 1;
    private static final String KEY_SUCCESS = "success";
    /**
     * Created when the editor is constructed, so messages are handled on that thread's looper,
     * which is where the dialog and toasts belong.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DISMISS_PROGRESS:
                    if (mPbarDialog != null) {
                        mPbarDialog.dismiss();
                    }
                    break;
                case MODIFICATION_COMPLETE:
                    // A missing success key reads as false, which shows the failure toast.
                    boolean success = msg.getData().getBoolean(KEY_SUCCESS);
                    if (!success) {
                        Toast.makeText(mContext, R.string.tst_failed_modifying_desctxt,
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, R.string.tst_modified_desctxt, Toast.LENGTH_LONG)
                                .show();
                    }
                    break;
            }
        }
    };
}
