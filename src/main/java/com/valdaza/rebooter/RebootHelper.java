/*
 * Builds EasyDialog prompts that let the user pick a reboot action, run it through
 * Rebooter.reboot, and report the outcome to an optional OnRebootOptionSelectedListener. Option
 * arrays become labelled ListItems through getRebootOptionStringResourceId and getRebootOptions,
 * and each item's data carries the RebootOption that the click handler reads back. The
 * getPromptRebootDialog overloads funnel into two full forms: a single yes/no reboot, or a list of
 * options. The missing arguments are filled with THEME_HOLO, no checkbox and a null listener, and
 * each promptReboot overload just shows what the matching builder returns. Instances keep a
 * context, theme and listener for showOptions and rebootRecovery, so
 * setOnRebootOptionSelectedListener must be called before showOptions for the listener to be
 * attached.
 */
package com.valdaza.rebooter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dialogs.EasyDialog.ListItem;
import com.valdaza.apps.root.Rebooter;
import com.valdaza.apps.root.Rebooter.RebootOption;
import com.jrummyapps.rebooter.R;

import java.util.ArrayList;
import java.util.List;

public class RebootHelper {

	public static final String KEY_REBOOT_OPTION = "reboot_option";

	/**
	 * The order here is the order of the rows in the options dialog. Recovery uses
	 * Special_Reboot_Recovery, so picking that row runs this variant and not Reboot_Recovery.
	 */
	public static final Rebooter.RebootOption[] DEFAULT_REBOOT_OPTIONS = {
		Rebooter.RebootOption.Reboot,
		Rebooter.RebootOption.Hot_Reboot,
		Rebooter.RebootOption.Special_Reboot_Recovery,
		Rebooter.RebootOption.Reboot_Bootloader,
		Rebooter.RebootOption.Shutdown,
		Rebooter.RebootOption.Restart_Statusbar
	};

	/**
	 * Callbacks shared by the dialogs here. OnOptionSelected runs after Rebooter.reboot returns
	 * and receives its boolean result. OnCancelled runs when the dialog is cancelled or closed
	 * with its cancel-type button. Neither runs when the listener passed in is null.
	 */
	public static interface OnRebootOptionSelectedListener {
		public void OnOptionSelected(RebootOption option, boolean result);

		public void OnCancelled();
	}

	private static final String TAG = "RebootHelper";

	/**
	 * Shows the six DEFAULT_REBOOT_OPTIONS in the given theme.
	 */
	public static final EasyDialog getRebootOptionsDialog(Context context, int theme,
			final OnRebootOptionSelectedListener listener) {
		return getRebootOptionsDialog(context, theme, listener, DEFAULT_REBOOT_OPTIONS);
	}

	/**
	 * Maps an option to its label resource. The two recovery variants share one label, and any
	 * option not listed falls back to the plain reboot label, so a label does not identify a
	 * single option.
	 */
	public static int getRebootOptionStringResourceId(RebootOption option) {
		int stringRes;
		switch (option) {
			case Reboot:
				stringRes = R.string.db_reboot;
				break;
			case Hot_Reboot:
				stringRes = R.string.db_fast_reboot;
				break;
			case Reboot_Recovery:
			case Special_Reboot_Recovery:
				stringRes = R.string.db_reboot_recovery;
				break;
			case Reboot_Bootloader:
				stringRes = R.string.db_reboot_bootloader;
				break;
			case Shutdown:
				stringRes = R.string.db_power_off;
				break;
			case Restart_Statusbar:
				stringRes = R.string.db_restart_systemui;
				break;
			default:
				stringRes = R.string.db_reboot;
		}
		return stringRes;
	}

	public static final List<ListItem> getDefaultRebootOptions(Context context) {
		return getRebootOptions(context, DEFAULT_REBOOT_OPTIONS);
	}

	/**
	 * Builds one ListItem per option, in array order, with the localized label as text and the
	 * option itself as data. The click handlers cast data back to RebootOption by row position, so
	 * rows must stay in the order they were added. An empty array gives an empty list.
	 */
	public static final List<ListItem> getRebootOptions(Context context, RebootOption[] options) {
		List<ListItem> items = new ArrayList<ListItem>();
		for (RebootOption option : options) {
			ListItem item = new ListItem();
			int stringRes = getRebootOptionStringResourceId(option);
			item.label = context.getString(stringRes);
			item.data = option;
			items.add(item);
		}
		return items;
	}

	public static final EasyDialog getPromptRebootDialog(Context context) {
		return getPromptRebootDialog(context, EasyDialog.THEME_HOLO, false, null, null);
	}

	public static final EasyDialog getPromptRebootDialog(Context context, int theme) {
		return getPromptRebootDialog(context, theme, false, null, null);
	}

	public static final EasyDialog getPromptRebootDialog(Context context,
			OnRebootOptionSelectedListener listener) {
		return getPromptRebootDialog(context, EasyDialog.THEME_HOLO, false, null, listener);
	}

	public static final EasyDialog getPromptRebootDialog(Context context, boolean showCheckBox,
			String checkBoxKey) {
		return getPromptRebootDialog(context, EasyDialog.THEME_HOLO, showCheckBox, checkBoxKey, null);
	}

	/**
	 * Yes/no prompt that offers only a plain reboot. Button clicks call dismiss(), which does not
	 * trigger the OnCancelListener, so each path reports to the listener once. With touches
	 * outside disabled, only a cancel such as the back key reaches onCancel.
	 */
	public static final EasyDialog getPromptRebootDialog(final Context context, final int theme,
			boolean showCheckBox, final String checkBoxKey, final OnRebootOptionSelectedListener listener) {

		EasyDialog.Builder builder = new EasyDialog.Builder(context, theme)
				.setCanceledOnTouchOutside(false)
				.setCancelable(true)
				.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (listener != null) {
							listener.OnCancelled();
						}
					}
				})
				.setIcon(R.drawable.ic_launcher_rebooter)
				.setTitle(R.string.dt_reboot_required)
				.setMessage(R.string.dm_prompt_reboot)
				.setPositiveButton(R.string.db_no, new OnClickListener() {

					// The button set with setPositiveButton carries the "no" label and only
					// reports cancellation. The negative button, labelled "yes", is the one that
					// reboots.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.OnCancelled();
						}
					}
				})
				.setNegativeButton(R.string.db_yes, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// This is always RebootOption.Reboot, whatever options exist elsewhere.
						// The listener gets the raw result, and no toast is shown on failure,
						// unlike in the options dialog.
						boolean result = Rebooter.reboot(RebootOption.Reboot);
						if (listener != null) {
							listener.OnOptionSelected(RebootOption.Reboot, result);
						}
					}
				});
		// When shown, the checkbox writes its state to the default SharedPreferences under
		// checkBoxKey on every toggle, and commit() writes synchronously. Nothing in this class
		// reads the flag back.
		if (showCheckBox) {
			builder.setCheckBox(R.string.cb_never_show_again, false, new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
					editor.putBoolean(checkBoxKey, isChecked);
					editor.commit();
				}
			});
		}
		return builder.create();
	}

	public static final EasyDialog getPromptRebootDialog(Context context, int theme,
			boolean showCheckBox, String checkBoxKey) {
		return getPromptRebootDialog(context, theme, showCheckBox, checkBoxKey, null);
	}

	public static final EasyDialog getPromptRebootDialog(Context context, int theme,
			OnRebootOptionSelectedListener listener) {
		return getPromptRebootDialog(context, theme, false, null, listener);
	}

	public static final EasyDialog getPromptRebootDialog(Context context,
			OnRebootOptionSelectedListener listener, RebootOption[] options) {
		return getPromptRebootDialog(context, EasyDialog.THEME_HOLO, false, null, listener, options);
	}

	public static final EasyDialog getPromptRebootDialog(Context context, RebootOption[] options) {
		return getPromptRebootDialog(context, EasyDialog.THEME_HOLO, false, null, null, options);
	}

	public static final EasyDialog getPromptRebootDialog(Context context, boolean showCheckBox,
			String checkBoxKey, RebootOption[] options) {
		return getPromptRebootDialog(context, EasyDialog.THEME_HOLO, showCheckBox, checkBoxKey, null, options);
	}

	public static final EasyDialog getPromptRebootDialog(Context context, int theme,
			RebootOption[] options) {
		return getPromptRebootDialog(context, theme, false, null, null, options);
	}

	public static final EasyDialog getPromptRebootDialog(Context context, int theme,
			OnRebootOptionSelectedListener listener, RebootOption[] options) {
		return getPromptRebootDialog(context, theme, false, null, listener, options);
	}

	/**
	 * List variant: the reboot-required message sits above rows built from options, and tapping a
	 * row dismisses the dialog and runs that option. For example, with options {Reboot, Shutdown}
	 * and which = 1, Shutdown runs.
	 */
	public static final EasyDialog getPromptRebootDialog(final Context context, int theme,
			boolean showCheckBox, final String checkBoxKey,
			final OnRebootOptionSelectedListener listener, RebootOption[] options) {

		List<ListItem> list = getRebootOptions(context, options);

		EasyDialog.Builder builder = new EasyDialog.Builder(context, theme)
				.setCanceledOnTouchOutside(false)
				.setCancelable(true)
				.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (listener != null) {
							listener.OnCancelled();
						}
					}
				})
				.setIcon(R.drawable.ic_launcher_rebooter)
				.setTitle(R.string.dt_reboot_required)
				.setMessage(R.string.dm_prompt_reboot)
				.setItems(list, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The cast relies on the click coming from the EasyDialog built here. It
						// also relies on each row's data being the RebootOption that
						// getRebootOptions stored for it.
						EasyDialog d = (EasyDialog) dialog;
						ListItem item = d.getListItem(which);
						RebootOption option = (RebootOption) item.data;
						boolean result = Rebooter.reboot(option);
						if (listener != null) {
							listener.OnOptionSelected(option, result);
						}
					}
				})
				.setPositiveButton(R.string.db_cancel, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.OnCancelled();
						}
					}
				});
		if (showCheckBox) {
			builder.setCheckBox(R.string.cb_never_show_again, false, new OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
					editor.putBoolean(checkBoxKey, isChecked);
					editor.commit();
				}
			});
		}
		return builder.create();
	}

	public static final void promptReboot(Context context) {
		promptReboot(context, EasyDialog.THEME_HOLO, false, null, null);
	}

	public static final void promptReboot(Context context, int theme) {
		promptReboot(context, theme, false, null, null);
	}

	public static final void promptReboot(Context context, OnRebootOptionSelectedListener listener) {
		promptReboot(context, EasyDialog.THEME_HOLO, false, null, listener);
	}

	public static final void promptReboot(Context context, boolean showCheckBox, String checkBoxKey) {
		promptReboot(context, EasyDialog.THEME_HOLO, showCheckBox, checkBoxKey, null);
	}

	public static final void promptReboot(Context context, int theme, boolean showCheckBox, String checkBoxKey) {
		promptReboot(context, theme, showCheckBox, checkBoxKey, null);
	}

	/**
	 * Only builds the matching dialog and shows it at once; the caller gets no handle to dismiss
	 * it.
	 */
	public static final void promptReboot(Context context, int theme,
			boolean showCheckBox, String checkBoxKey, OnRebootOptionSelectedListener listener) {
		getPromptRebootDialog(context, theme, showCheckBox, checkBoxKey, listener).show();
	}

	public static final void promptReboot(Context context, OnRebootOptionSelectedListener listener,
			RebootOption[] options) {
		promptReboot(context, EasyDialog.THEME_HOLO, false, null, listener, options);
	}

	public static final void promptReboot(Context context, RebootOption[] options) {
		promptReboot(context, EasyDialog.THEME_HOLO, false, null, null, options);
	}

	public static final void promptReboot(Context context, boolean showCheckBox,
			String checkBoxKey, RebootOption[] options) {
		promptReboot(context, EasyDialog.THEME_HOLO, showCheckBox, checkBoxKey, null, options);
	}

	public static final void promptReboot(Context context, int theme,
			RebootOption[] options) {
		promptReboot(context, theme, false, null, null, options);
	}

	public static final void promptReboot(Context context, int theme,
			OnRebootOptionSelectedListener listener, RebootOption[] options) {
		promptReboot(context, theme, false, null, listener, options);
	}

	public static final void promptReboot(Context context, int theme,
			boolean showCheckBox, String checkBoxKey,
			OnRebootOptionSelectedListener listener, RebootOption[] options) {
		getPromptRebootDialog(context, theme, showCheckBox, checkBoxKey, listener, options).show();
	}

	/**
	 * Options menu titled with the app name and without the reboot-required message. Unlike the
	 * prompt variants, it checks each row's data before casting and toasts on failure.
	 */
	public static final EasyDialog getRebootOptionsDialog(final Context context, int theme,
			final OnRebootOptionSelectedListener listener, RebootOption[] options) {

		List<ListItem> list = getRebootOptions(context, options);
		return new EasyDialog.Builder(context, theme)
				.setCanceledOnTouchOutside(false)
				.setCancelable(true)
				.setOnCancelListener(new OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (listener != null) {
							listener.OnCancelled();
						}
					}
				})
				.setIcon(R.drawable.ic_launcher_rebooter)
				.setTitle(R.string.title_rebooter)
				.setItems(list, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						// result stays false unless a reboot ran and returned true. Both a failed
						// command and a row whose data is not a RebootOption therefore end in the
						// error toast.
						boolean result = false;
						RebootOption option;

						EasyDialog d = (EasyDialog) dialog;
						Object data = d.getListItem(which).data;
						if (data != null && data instanceof RebootOption) {
							option = (RebootOption) data;
							Log.i(TAG, "Performing reboot option: " + option);
							result = Rebooter.reboot(option);
							if (listener != null) {
								listener.OnOptionSelected(option, result);
							}
						}

						// The toast follows the listener call and uses the context captured when
						// the dialog was built, whatever the listener has done meanwhile.
						if (!result) {
							Toast.makeText(context, R.string.tst_error_with_command, Toast.LENGTH_LONG).show();
						}
					}
				})
				.setPositiveButton(R.string.db_cancel, new OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.OnCancelled();
						}
					}
				}).create();
	}

	/**
	 * State for the instance API: the context and theme are fixed at construction, while the
	 * listener may be replaced between calls.
	 */
	private Context mContext;
	private int mDialogTheme;

	private OnRebootOptionSelectedListener mOnRebootOptionSelectedListener;

	public RebootHelper(Context context) {
		// Instances default to THEME_DEFAULT, whereas the static overloads default to THEME_HOLO.
		this(context, EasyDialog.THEME_DEFAULT);
	}

	public RebootHelper(Context context, int dialogTheme) {
		mContext = context;
		mDialogTheme = dialogTheme;
	}

	public void setOnRebootOptionSelectedListener(OnRebootOptionSelectedListener listener) {
		mOnRebootOptionSelectedListener = listener;
	}

	/**
	 * Asks for confirmation, then runs Special_Reboot_Recovery. Unlike the other dialogs, it can
	 * be dismissed by touching outside. It never calls the listener and only toasts when the
	 * reboot returns false.
	 */
	public void rebootRecovery() {
		new EasyDialog.Builder(mContext, mDialogTheme).setCanceledOnTouchOutside(true)
				.setCancelable(true)
				.setIcon(R.drawable.ic_launcher_rebooter)
				.setTitle(R.string.db_reboot_recovery)
				.setMessage(R.string.dm_confirm_reboot_recovery)
				.setNegativeButton(R.string.db_cancel, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton(R.string.db_ok, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (!Rebooter.reboot(RebootOption.Special_Reboot_Recovery)) {
							Toast.makeText(mContext, R.string.tst_reboot_failed, Toast.LENGTH_LONG).show();
						}
					}
				}).show();
	}

	/**
	 * Passes the listener held at call time. A listener set later does not reach a dialog that is
	 * already shown, because the dialog's callbacks captured the earlier one.
	 */
	public void showOptions() {
		getRebootOptionsDialog(mContext, mDialogTheme, mOnRebootOptionSelectedListener)
				.show();
	}

	public void showOptions(RebootOption[] options) {
		getRebootOptionsDialog(mContext, mDialogTheme, mOnRebootOptionSelectedListener, options)
				.show();
	}

}
