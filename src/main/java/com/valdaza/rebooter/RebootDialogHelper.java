package com.valdaza.rebooter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.filepicker.Dialog2.DialogItem;
import com.valdaza.apps.root.RebootType;
import com.jrummyapps.rebooter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This class aids in showing a variety of optional dialogs for performing reboot options.
 */
public class RebootDialogHelper {

    public static final RebootType[] REBOOT_OPTIONS = { RebootType.Reboot, RebootType.Hot_Reboot,
            RebootType.Special_Reboot_Recovery, RebootType.Reboot_Bootloader, RebootType.Shutdown,
            RebootType.Restart_Statusbar };

    public static interface RebootCallback {
        public void onFinished();

        public void onRebootPerformed(RebootType option, boolean result);
    }

    private Context context;
    private RebootCallback callback;
    private int theme;

    public RebootDialogHelper(Context context) {
        this(context, Dialog2.DIALOG_THEME);
    }

    public RebootDialogHelper(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public static int getOptionTitle(RebootType rebootType) {
        int title;
        switch (rebootType) {
        case Reboot:
            title = R.string.db_reboot;
            break;
        case Hot_Reboot:
            title = R.string.db_fast_reboot;
            break;
        case Reboot_Recovery:
        case Special_Reboot_Recovery:
            title = R.string.db_reboot_recovery;
            break;
        case Reboot_Bootloader:
            title = R.string.db_reboot_bootloader;
            break;
        case Shutdown:
            title = R.string.db_power_off;
            break;
        case Restart_Statusbar:
            title = R.string.db_restart_systemui;
            break;
        default:
            title = R.string.db_reboot;
            break;
        }
        return title;
    }

    /**
     * Creates a dialog listing the default reboot options.
     * 
     * @param context The application context
     * @param theme The theme to show the dialog with
     * @param callback The {@link RebootCallback} tied to the dialog
     * @return a {@link Dialog2} listing the reboot options
     */
    public final static Dialog2 createRebootListDialog(Context context, int theme, final RebootCallback callback) {
        return createRebootListDialog(context, theme, callback, RebootDialogHelper.REBOOT_OPTIONS);
    }

    /**
     * Creates a dialog listing the given reboot options.
     * 
     * @param context The application context
     * @param theme The theme to show the dialog with
     * @param callback The {@link RebootCallback} tied to the dialog
     * @param options The options to display.
     * @return a {@link Dialog2} listing the reboot options
     */
    public final static Dialog2 createRebootListDialog(final Context context, int theme, final RebootCallback callback,
            RebootType[] options) {
        final List<DialogItem> dialogList = buildOptionList(context, options);

        DialogBuilder builder = new DialogBuilder(context, theme)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null)
                            callback.onFinished();
                    }
                })
                .setIcon(R.drawable.ic_launcher_rebooter)
                .setTitle(R.string.title_rebooter)
                .setItems(dialogList, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        boolean result = false;
                        Dialog2 dialog2 = (Dialog2) dialog;
                        Object option = dialog2.getListItem(which).data;
                        if (option != null && option instanceof RebootType) {
                            RebootType rebootType = (RebootType) option;
                            Log.i("RebootHelper", "Performing reboot option: " + rebootType);
                            result = com.valdaza.apps.root.RebootHelper.performReboot(rebootType);
                            if (callback != null)
                                callback.onRebootPerformed(rebootType, result);
                        }

                        if (!result)
                            Toast.makeText(context, R.string.tst_error_with_command, Toast.LENGTH_LONG).show();
                    }
                })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null)
                            callback.onFinished();
                    }
                });

        return builder.create();
    }

    /**
     * Creates a dialog asking the user to reboot the device.
     * 
     * @param context The application context
     * @param theme The theme to show the dialog with
     * @param neverShowAgainOption True to enable a "Never show again" check box, false to not
     * @param prefKey The key which is used in the shared preferences storage. This is used only if
     *            the "neverShowAgainOption" is true
     * @param callback The {@link RebootCallback} tied to the dialog
     * @return a {@link Dialog2} prompting for a reboot
     */
    public final static Dialog2 createRebootPromptDialog(final Context context,
            int theme,
            boolean neverShowAgainOption,
            final String prefKey,
            final RebootCallback callback) {

        DialogBuilder builder = new DialogBuilder(context, theme)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null)
                            callback.onFinished();
                    }
                })
                .setIcon(R.drawable.ic_launcher_rebooter)
                .setTitle(R.string.dt_reboot_required)
                .setMessage(R.string.dm_prompt_reboot)
                .setPositiveButton(R.string.db_no, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null)
                            callback.onFinished();
                    }
                })
                .setNegativeButton(R.string.db_yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        boolean result = com.valdaza.apps.root.RebootHelper.performReboot(RebootType.Reboot);
                        if (callback != null)
                            callback.onRebootPerformed(RebootType.Reboot, result);
                    }
                });

        if (neverShowAgainOption) {
            builder.setCheckBox(R.string.cb_never_show_again, false,
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                            SharedPreferences.Editor prefEditor = prefs.edit();
                            prefEditor.putBoolean(prefKey, isChecked);
                            prefEditor.commit();
                        }
                    });
        }

        return builder.create();
    }

    /**
     * Creates a dialog asking the user to reboot the device, without a callback.
     * 
     * @param context The application context
     * @param neverShowAgainOption True to enable a "Never show again" check box, false to not
     * @param prefKey The key which is used in the shared preferences storage. This is used only if
     *            the "neverShowAgainOption" is true
     * @return a {@link Dialog2} prompting for a reboot
     */
    public final static Dialog2 createRebootPromptDialog(Context context,
            boolean neverShowAgainOption,
            final String prefKey) {
        return createRebootPromptDialog(context, Dialog2.ALTERNATE_THEME, neverShowAgainOption, prefKey, null);
    }

    /**
     * Creates a dialog asking the user to reboot, listing the given reboot options.
     * 
     * @param context The application context
     * @param theme The theme to show the dialog with
     * @param neverShowAgainOption True to enable a "Never show again" check box, false to not
     * @param prefKey The key which is used in the shared preferences storage. This is used only if
     *            the "neverShowAgainOption" is true
     * @param callback The {@link RebootCallback} tied to the dialog
     * @param options The options to display.
     * @return a {@link Dialog2} listing the reboot options
     */
    public final static Dialog2 createRebootOptionsDialog(final Context context,
            int theme,
            boolean neverShowAgainOption,
            final String prefKey,
            final RebootCallback callback,
            RebootType[] options) {

        final List<DialogItem> dialogList = buildOptionList(context, options);

        DialogBuilder builder = new DialogBuilder(context, theme)
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (callback != null)
                            callback.onFinished();
                    }
                })
                .setIcon(R.drawable.ic_launcher_rebooter)
                .setTitle(R.string.dt_reboot_required)
                .setMessage(R.string.dm_prompt_reboot)
                .setItems(dialogList, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Dialog2 dialog2 = (Dialog2) dialog;
                        RebootType rebootOption = (RebootType) dialog2.getListItem(which).data;
                        boolean result = com.valdaza.apps.root.RebootHelper.performReboot(rebootOption);
                        if (callback != null)
                            callback.onRebootPerformed(rebootOption, result);
                    }
                })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (callback != null)
                            callback.onFinished();
                    }
                });

        if (neverShowAgainOption) {
            builder.setCheckBox(R.string.cb_never_show_again, false,
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                            SharedPreferences.Editor prefEditor = prefs.edit();
                            prefEditor.putBoolean(prefKey, isChecked);
                            prefEditor.commit();
                        }
                    });
        }

        return builder.create();
    }

    /**
     * Builds a {@link List} containing the proper reboot options.
     * 
     * @param context The context used to load the option titles
     * @param rebootOptions The reboot options to include
     * @return a {@link List} containing the proper reboot options.
     */
    public final static List<DialogItem> buildOptionList(Context context, RebootType[] rebootOptions) {
        final List<DialogItem> list = new ArrayList<DialogItem>();

        for (RebootType option : rebootOptions) {
            int titleId = getOptionTitle(option);
            DialogItem item = new DialogItem();
            item.title = context.getString(titleId);
            item.data = option;
            list.add(item);
        }

        return list;
    }

    public final static void showRebootList(Context context, RebootCallback callback, RebootType[] rebootOptions) {
        showRebootOptionsDialog(context, Dialog2.ALTERNATE_THEME, false, null, callback, rebootOptions);
    }

    public final static void showRebootOptionsDialog(Context context,
            int theme,
            boolean neverShowAgainOption,
            final String prefKey,
            final RebootCallback callback,
            RebootType[] rebootOptions) {
        Dialog2 dialog = createRebootOptionsDialog(context, theme, neverShowAgainOption, prefKey, callback,
                rebootOptions);
        dialog.show();
    }

    public void showDialog() {
        Dialog2 dialog = createRebootListDialog(context, theme, callback);
        dialog.show();
    }

    public void setCallback(RebootCallback callback) {
        this.callback = callback;
    }

    public void showOptions(RebootType[] rebootOptions) {
        Dialog2 dialog = createRebootListDialog(context, theme, callback, rebootOptions);
        dialog.show();
    }
}
