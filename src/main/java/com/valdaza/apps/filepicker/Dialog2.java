package com.valdaza.apps.filepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import android.widget.TextView;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialogs.EasyDialog;

import java.util.Comparator;
import java.util.List;

/**
 * The dialog of the older tools: a {@link ConfigurableDialog} with their builders, row class and
 * view getters, on the themes and listeners of {@link EasyDialog}.
 */
public class Dialog2 extends ConfigurableDialog {

	public static final int DEFAULT_THEME = EasyDialog.THEME_DEFAULT;
	public static final int DEFAULT_STYLE = EasyDialog.THEME_DEFAULT;
	public static final int THEME = EasyDialog.THEME_DEFAULT;
	public static final int ALTERNATE_THEME = EasyDialog.THEME_HOLO;
	public static final int DIALOG_THEME = EasyDialog.THEME_ICS;
	public static final DialogInterface.OnClickListener DISMISS_LISTENER = EasyDialog.DIALOG_DISMISS_LISTENER;
	public static final DialogInterface.OnClickListener closeListener = EasyDialog.DIALOG_DISMISS_LISTENER;
	public static final Comparator<com.valdaza.apps.dialog.ListItem> comparator = EasyDialog.LIST_ITEM_COMPARATOR;

	public Dialog2(com.valdaza.apps.dialog.DialogBuilder builder) {
		super(builder);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<DialogItem> getCheckedItems() {
		return super.getCheckedItems();
	}

	public TextView getMessageView() {
		return getMessageText();
	}

	public TextView getTitleView() {
		return getTitleText();
	}

	public TextView getSummaryView() {
		return getSubtitleText();
	}

	public void updateMessage(String message) {
		setProgressMessage(message);
	}

	public DialogItem getListItem(int position) {
		return getItem(position);
	}

	/** A row: title (or label, or text) and summary (or subLabel) are shown, the rest is the caller's. */
	public static class DialogItem extends EasyDialog.ListItem {
		public String text, summary;
		public Object action;
		public int value, actionId, sublabelColor = -1;
		public boolean enabled = true;

		public DialogItem() {
		}

		public DialogItem(String title) {
			this.title = title;
		}

		public DialogItem(String title, boolean checked) {
			this.title = title;
			this.checked = checked;
		}

		public DialogItem(Drawable icon, String title) {
			this(icon, title, null);
		}

		public DialogItem(Drawable icon, String title, String summary) {
			this.icon = icon;
			this.title = title;
			this.summary = summary;
		}

		@Override
		public String getTitle() {
			String t = super.getTitle();
			return t != null ? t : text;
		}

		@Override
		public String getSubtitle() {
			String s = super.getSubtitle();
			return s != null ? s : summary;
		}

		@Override
		public int getSubtitleColor() {
			return subLabelColor != -1 ? subLabelColor : sublabelColor;
		}
	}

	public static class DialogBuilder extends com.valdaza.apps.dialog.DialogBuilder<DialogBuilder, Dialog2> {

		public DialogBuilder(Context context) {
			this(context, DEFAULT_THEME);
		}

		public DialogBuilder(Context context, int theme) {
			super(context, theme);
		}

		@Override
		protected Dialog2 newDialog() {
			return new Dialog2(this);
		}

		public DialogBuilder setText(String message) {
			return setMessage(message);
		}

		/** A horizontal bar up to max */
		public DialogBuilder setMax(int max) {
			return setHorizontalProgress(max, 0, "");
		}

		// The short names some tools call

		public DialogBuilder title(int titleId) {
			return setTitle(titleId);
		}

		public DialogBuilder icon(Drawable icon) {
			return setIcon(icon);
		}

		public DialogBuilder iconResource(int iconId) {
			return setIcon(iconId);
		}

		public DialogBuilder message(int messageId) {
			return setMessage(messageId);
		}

		public DialogBuilder negativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(textId, listener);
		}

		public DialogBuilder progressText(String message) {
			return setIndeterminateProgress(message);
		}
	}

	public static class Builder extends DialogBuilder {

		public Builder(Context context) {
			super(context);
		}

		public Builder(Context context, int theme) {
			super(context, theme);
		}
	}
}
