/*
 * Installs one font file in place of chosen system fonts using root, and keeps the list of which
 * system fonts get replaced. installFont() first offers a backup when no backup folder exists and
 * the prompt has not been answered. It then maps the font's path to the root sdcard path,
 * downloads the file if it is missing, and hands it to installExistingFont(). That method checks
 * that the file loads as a font and shows a cancellable progress dialog. It then starts a worker
 * thread that remounts system read-write, copies the file over each chosen font, and reports
 * through mHandler, which advances the progress, closes the dialog and shows the reboot prompt.
 * The names of fonts to replace are stored in shared preferences as one semicolon-joined string.
 */
package com.valdaza.font.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.util.file.Paths;
import com.valdaza.font.manager.activities.FontInstallerActivity;
import com.valdaza.font.manager.data.ServerData;
import com.valdaza.font.manager.types.Font;
import com.jrummyapps.fontinstaller.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FontInstaller {
    
    private static final String TAG = "FontInstaller";
    
    /**
     * Preference key for the semicolon-joined names of the system fonts to replace.
     */
    private static final String KEY_SYSTEM_FONTS = "fi_system_fonts_to_overwrite";
    /**
     * Preference key set to false once the user has answered the backup prompt, so the prompt is
     * not shown again.
     */
    private static final String KEY_PROMPT_BACKUP = "fi_prompt_backup";
    
    /**
     * Used only while no list has been saved under KEY_SYSTEM_FONTS.
     */
    private static final String[] DEFAULT_SYSTEM_FONTS = new String[] {
            "Arial.ttf",
            "Clockopia.ttf",
            "Roboto-Regular.ttf"
    };
    
    private Context mContext;
    /**
     * mSystemFonts and mCheckedItems are index-aligned and belong to the dialog opened by
     * setSystemFontsToOverwrite(). mFontsToOverwrite is the list read at the start of each
     * install.
     */
    private String[] mSystemFonts, mFontsToOverwrite;
    private boolean[] mCheckedItems;
    /**
     * Set by the progress dialog's Cancel button and checked by the worker thread before each
     * copy. Copies already made are kept.
     */
    private boolean isCancelled;
    private EasyDialog mPbarDialog;
    private SharedPreferences mPrefs;
    
    /**
     * Handles the worker's messages. 0 advances the bar and labels it with the font name stored
     * under the key "msg", 1 closes the progress dialog, and 2 shows the reboot prompt.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                mPbarDialog.incrementProgress(msg.getData().getString("msg"));
                break;
            case 1:
                if (mPbarDialog != null)
                    mPbarDialog.dismiss();
                break;
            case 2:
                promptReboot(mContext);
                break;
            }
        }
    };
    
    public FontInstaller(Context c) {
        mContext = c;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(c);
    }
    
    /**
     * The dialog is set not cancelable and is not closed by touches outside it, so the user has to
     * pick No or Yes. Yes reboots the device at once.
     */
    public static void promptReboot(Context context) {
        new EasyDialog.Builder(context)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle(context.getString(R.string.db_reboot))
                .setMessage(context.getString(R.string.dm_prompt_reboot))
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
                        Rebooter.reboot(Rebooter.RebootOption.Reboot);
                    }
                })
                .show();
    }
    
    /**
     * Logs the cause and returns null instead of throwing when the file cannot be loaded as a
     * typeface.
     */
    public static Typeface getTypeface(File file) {
        try {
            return Typeface.createFromFile(file);
        } catch (RuntimeException e) {
            Log.e(TAG, "Failed getting typeface: " + file, e);
        } catch (Exception e) {
            Log.e(TAG, "Failed getting typeface: " + file, e);
        }
        return null;
    }
    
    public static boolean isFont(File file) {
        try {
            // Since Android 8 a file that is not a font gives Typeface.DEFAULT instead of throwing.
            return Typeface.createFromFile(file) != Typeface.DEFAULT;
        } catch (Exception e) {
            // Any exception while loading counts as not a font.
            return false;
        }
    }
    
    /**
     * Either button stores false under KEY_PROMPT_BACKUP, so installFont() does not ask again even
     * if no backup exists later. Backup only starts the backup and does not go on to install;
     * Continue installs the given font.
     */
    private void promptBackup(final Font font) {
        new EasyDialog.Builder(mContext)
                .setIcon(R.drawable.ic_launcher_fontfix)
                .setTitle(R.string.db_backup)
                .setMessage(R.string.dm_no_backup_found)
                .setNegativeButton(R.string.db_backup, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SharedPreferences.Editor edit = mPrefs.edit();
                        edit.putBoolean(KEY_PROMPT_BACKUP, false);
                        edit.commit();
                        FontBackup backup = new FontBackup(mContext);
                        backup.backupFonts();
                    }
                })
                .setPositiveButton(R.string.db_continue, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SharedPreferences.Editor edit = mPrefs.edit();
                        edit.putBoolean(KEY_PROMPT_BACKUP, false);
                        edit.commit();
                        if (font != null) {
                            installFont(font);
                        }
                    }
                })
                .show();
    }
    
    public void installFont(final Font font) {
        // The prompt appears only when the backup folder cannot be listed and the user has not
        // answered before. An existing empty folder counts as a backup.
        if (FontInstallerActivity.BACKUP_DIR.list() == null && mPrefs.getBoolean(KEY_PROMPT_BACKUP, true)) {
            promptBackup(font);
            return;
        }
        
        String path = font.getPath();
        try {
            // Swaps the external storage prefix for the sdcard path reported by Root. replaceFirst
            // treats the prefix as a regular expression. If anything fails, the original path is
            // kept.
            path = path.replaceFirst(Paths.EXTERNAL_STORAGE_PATH, Root.getSdcardPath());
        } catch (Exception e) {
        }
        
        final File file = new File(path);
        if (!file.exists()) {
            // The download runs off the main thread, and onPostExecute continues on the main
            // thread where dialogs can be shown. The outcome of the download is not checked here;
            // the font check in installExistingFont decides what happens next.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    ServerData.downloadFromUrl(font.getUrl(), font.getPath());
                    return null;
                }
                
                @Override
                protected void onPostExecute(Void result) {
                    installExistingFont(font, file);
                }
            }.execute();
        } else {
            installExistingFont(font, file);
        }
    }
    
    private void installExistingFont(final Font font, final File file) {
        // A file that does not load as a font stops the install with a message before anything is
        // mounted or copied.
        if (!isFont(file)) {
            new EasyDialog.Builder(mContext)
                    .setIcon(R.drawable.fb_font)
                    .setTitle(font.getName())
                    .setMessage(mContext.getString(R.string.dm_font_corrupt))
                    .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                        
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return;
        }
        
        // The list is read once per install. The bar's maximum is the number of names, but missing
        // files are skipped and never advance the bar.
        mFontsToOverwrite = getSystemFontsToOverwrite();
        isCancelled = false;
        mPbarDialog = new EasyDialog.Builder(mContext)
                .setIcon(R.drawable.fb_font)
                .setTitle(R.string.please_wait)
                .setTitleBarProgress(true)
                .setHorizontalProgress(mFontsToOverwrite.length, 0, "")
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only stops later copies. The worker still remounts read-only and sends
                        // the close and reboot messages.
                        isCancelled = true;
                        dialog.dismiss();
                    }
                })
                .show();
        
        new Thread() {
            public void run() {
                Looper.prepare();
                
                // System stays writable for the whole loop and goes back to read-only after it,
                // even if nothing was copied.
                Remounter.mountSystemRw();
                
                File file2;
                boolean cpSuccess, chmodSuccess;
                
                for (String shortName : mFontsToOverwrite) {
                    file2 = new File(FontInstallerActivity.SYSTEM_FONTS, shortName);
                    // Only non-empty names that already exist under the system fonts folder are
                    // replaced, so no new files are added there. An empty name comes from a saved
                    // empty string, because "".split(";") gives [""].
                    if (!isCancelled && !shortName.equals("")
                            && file2.exists()) {
                        // Copies the file, then sets mode 0644 and owner and group 1000. The cp
                        // and chmod results are only logged, so a failed copy still advances the
                        // bar.
                        cpSuccess = RootCommands.cp(file, file2);
                        chmodSuccess = RootCommands.chmod(file2, "0644");
                        RootCommands.chown(file2.getAbsolutePath(), "1000", "1000");
                        Log.i(TAG, "Copied " + file + " to " + file2 + " (" + cpSuccess + "|" + chmodSuccess + ")");
                        // Progress goes through mHandler, which runs on the looper of the thread
                        // that created this FontInstaller.
                        Message msg = mHandler.obtainMessage(0);
                        Bundle data = new Bundle();
                        data.putString("msg", shortName);
                        msg.setData(data);
                        msg.setTarget(mHandler);
                        msg.sendToTarget();
                    }
                }
                
                Remounter.mountSystemRo();
                
                mHandler.sendEmptyMessage(1);
                // Sent 500 ms after the close message, so the reboot prompt follows the dialog's
                // dismissal.
                mHandler.sendEmptyMessageDelayed(2, 500);
            }
        }.start();
    }
    
    /**
     * Lists every file in the system fonts folder with the saved names pre-ticked and saves the
     * ticked ones on OK. If the folder cannot be listed, no dialog is shown. Saved names that are
     * not in the folder are dropped on OK.
     */
    public void setSystemFontsToOverwrite() {
        mSystemFonts = FontInstallerActivity.SYSTEM_FONTS.list();
        if (mSystemFonts == null) {
            return;
        }
        mCheckedItems = new boolean[mSystemFonts.length];
        
        String[] fonts = getSystemFontsToOverwrite();
        // For example, folder [A.ttf, B.ttf] with the saved string "B.ttf;C.ttf" ticks only B.ttf.
        for (int i = 0; i < mCheckedItems.length; i++) {
            for (String s : fonts) {
                if (s.equals(mSystemFonts[i])) {
                    mCheckedItems[i] = true;
                    break;
                }
            }
        }
        
        new EasyDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.pt_which_fonts))
                .setIcon(R.drawable.fb_font)
                .setMultiChoiceItems(mSystemFonts, mCheckedItems, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        mCheckedItems[which] = isChecked;
                    }
                })
                .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        List<String> systemFonts = new ArrayList<String>();
                        
                        for (int i = 0; i < mCheckedItems.length; i++) {
                            if (mCheckedItems[i]) {
                                systemFonts.add(mSystemFonts[i]);
                            }
                        }
                        
                        setSystemFontsToOverwrite(systemFonts.toArray(new String[0]));
                    }
                })
                .show();
    }
    
    /**
     * The default string built here is "Arial.ttf;Clockopia.ttf;Roboto-Regular.ttf". It is
     * returned split on semicolons only when nothing is saved under the key.
     */
    public String[] getSystemFontsToOverwrite() {
        StringBuilder sb = new StringBuilder();
        int size = DEFAULT_SYSTEM_FONTS.length;
        for (int i = 0; i < size; i++) {
            sb.append(DEFAULT_SYSTEM_FONTS[i]);
            if (i < size - 1) {
                sb.append(";");
            }
        }
        String fontString = mPrefs.getString(KEY_SYSTEM_FONTS, sb.toString());
        return fontString.split(";");
    }
    
    /**
     * Joins names with semicolons: [A.ttf, B.ttf] gives "A.ttf;B.ttf", and an empty array gives
     * "". commit() writes the value synchronously.
     */
    public void setSystemFontsToOverwrite(String[] fonts) {
        StringBuilder sb = new StringBuilder();
        int size = fonts.length;
        for (int i = 0; i < size; i++) {
            sb.append(fonts[i]);
            if (i < size - 1) {
                sb.append(";");
            }
        }
        SharedPreferences.Editor edit = mPrefs.edit();
        edit.putString(KEY_SYSTEM_FONTS, sb.toString());
        edit.commit();
    }
    
}
