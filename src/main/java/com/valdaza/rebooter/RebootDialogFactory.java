/*
 * Builds and shows reboot dialogs through DialogBuilder. An instance is built with a context,
 * given an optional listener through setListener, and then shows a menu or a recovery
 * confirmation. Each show builds a fresh dialog from the stored theme and listener. Static helpers
 * build a reboot-now prompt with a don't-ask-again checkbox and show a one-off menu. Menu items
 * carry their RebootType in the tag, and the item listener reads it back to run that reboot.
 */
package com.valdaza.rebooter;

import android.content.Context;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.DialogItem;
import com.valdaza.apps.root.RebootType;
import com.valdaza.apps.root.RootHelper;
import com.valdaza.liberty.toolbox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Initializes and holds a generic reboot dialog
 */
public final class RebootDialogFactory {
	
	/** Reboot options shown by default. */
	public static final RebootType[] allOptions = {
		RebootType.Reboot,
		RebootType.Hot_Reboot,
		RebootType.Special_Reboot_Recovery,
		RebootType.Reboot_Bootloader,
		RebootType.Shutdown,
		RebootType.Restart_Statusbar
	};
	
	/**
	 * Package-visible because RecoveryFailureListener shows its failure toast on this context.
	 */
	Context context;
	private int theme;
	/**
	 * May stay null: the listeners used by showMenu and showDefaultMenu check for null before
	 * calling back.
	 */
	private RebootCallback listener;
	
	public RebootDialogFactory(Context context) {
		this(context, ConfigurableDialog.STYLE_HORIZONTAL);
	}

	private RebootDialogFactory(Context context, int theme) {
		this.context = context;
		this.theme = theme;
		// Busybox is prepared once here, because RebootItemListener, used by the instance menus,
		// does not prepare it per click.
		new RootHelper(context).initBusybox();
	}

	private static ConfigurableDialog buildRebootDialog(Context c, int style, RebootCallback l, RebootType[] options) {
		List<DialogItem> items = buildOptionList(c, options);
		// The cancel listener and the neutral button both report onDismissed, so both ways of
		// leaving without choosing reach l the same way.
		ConfigurableDialog dialog = new DialogBuilder(c, style)
			.setCheckable(false)
			.setAutoCancel(true)
			.setOnCancelListener(new CancelNotifyListener(l))
			.setIconResource(Drawables.rebooter_icon)
			.setTitle(R.string.reboot_menu)
			.setItems(items, new RebootItemListener(l, c))
			.setNeutralButton(R.string.cancel, new ClickNotifyListener(l))
			.create();
		return dialog;
	}
	
	/**
	 * The positive button reboots at once, the later button only closes, and the checkbox saves
	 * its state under key.
	 */
	public static final ConfigurableDialog buildPreferenceDialog(Context context, String key) {
		DialogBuilder builder = new DialogBuilder(context, ConfigurableDialog.STYLE_HORIZONTAL)
										.setCheckable(false)
										.setAutoCancel(true)
										.setOnCancelListener(new EmptyCancelListener())
										.setIconResource(Drawables.rebooter_icon)
										.setTitle(R.string.reboot_prompt_title)
										.setSubtitle(R.string.reboot_prompt_message)
										.setNeutralButton(R.string.later, new EmptyClickListener())
										.setPositiveButton(R.string.reboot_now, new ContextRebootListener(context));
		// The checkbox starts unchecked, and each toggle is saved at once, whichever button is
		// pressed afterwards.
		builder.setCheckbox(R.string.dont_ask_again, false, new PreferenceToggleListener(context, key));
		return builder.create();
	}

	/**
	 * Keeps the input order, so item index equals array index. Duplicates give duplicate items,
	 * and an empty array gives an empty list.
	 */
	private static List buildOptionList(Context context, RebootType[] types) {
		List list = new ArrayList();
		int stringId = 0;
		for (RebootType type : types) {
			switch (type) {
				case Reboot: {
					stringId = R.string.reboot;
					break;
				}
				case Hot_Reboot: {
					stringId = R.string.hot_reboot;
					break;
				}
				case Restart_Statusbar: {
					stringId = R.string.restart_statusbar;
					break;
				}
				case Reboot_Bootloader: {
					stringId = R.string.reboot_bootloader;
					break;
				}
				// Both recovery variants share one label, but the tag keeps the exact type for
				// performReboot.
				case Reboot_Recovery:
				case Special_Reboot_Recovery: {
					stringId = R.string.reboot_recovery;
					break;
				}
				case Shutdown: {
					stringId = R.string.shutdown;
					break;
				}
				// Unlisted types are labelled as a plain reboot, but their tag still holds the
				// real type, so choosing one runs that type.
				default: {
					stringId = R.string.reboot;
					break;
				}
			}
			DialogItem item = new DialogItem();
			item.text = context.getString(stringId);
			// The tag is what the item listeners read back to decide which reboot to run.
			item.tag = type;
			list.add(item);
		}
		return list;
	}
	
	/**
	 * Unlike showMenu, this uses the prompt title and subtitle. Its RebootSelectListener prepares
	 * busybox on every selection, because no factory constructor has run.
	 */
	public static final void showRebootMenu(Context context, RebootCallback listener, RebootType[] options) {
		int style = ConfigurableDialog.STYLE_HORIZONTAL;
		List items = buildOptionList(context, options);
		ConfigurableDialog dialog = new DialogBuilder(context, style)
										.setCheckable(false)
										.setAutoCancel(true)
										.setOnCancelListener(new DialogCancelListener(listener))
										.setIconResource(Drawables.rebooter_icon)
										.setTitle(R.string.reboot_prompt_title)
										.setSubtitle(R.string.reboot_prompt_message)
										.setItems(
														items,
														new RebootSelectListener(context,
														listener)).setNeutralButton(R.string.cancel, new DismissNotifyListener(listener)).create();
		dialog.show();
	}
	
	/**
	 * Confirming runs Special_Reboot_Recovery through RecoveryFailureListener, which shows a toast
	 * on failure.
	 */
	public final void showRecoveryConfirm() {
		new DialogBuilder(context, theme)
			.setCheckable(true)
			.setAutoCancel(true)
			.setIconResource(Drawables.rebooter_icon)
			.setTitle(R.string.reboot_recovery)
			.setSubtitle(R.string.reboot_recovery_message)
			.setNeutralButton(R.string.cancel, new DialogDismissListener(listener))
			.setPositiveButton(R.string.confirm, new RecoveryFailureListener(this))
			.show();
	}
	
	/** Set a listener to be notified when a reboot option was performed or the menu was canceled. */
	public final void setListener(RebootCallback listener) {
		// Affects only dialogs built after this call, since each listener captures the value when
		// it is built.
		this.listener = listener;
	}
	
	/** Display the dialog with the given reboot options. */
	public final void showMenu(RebootType[] options) {
		ConfigurableDialog dialog = buildRebootDialog(context, theme, listener, options);
		dialog.show();
	}

	/** Display the dialog with all default reboot options. */
	public final void showDefaultMenu() {
		ConfigurableDialog dialog = buildRebootDialog(context, theme, listener, allOptions);
		dialog.show();
	}
}//END CLASS
