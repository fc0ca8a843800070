package com.valdaza.apps.dialogs;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.valdaza.apps.dialog.ConfigurableDialog;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.Comparator;
import java.util.List;

/**
 * The dialog most tools build: a {@link CustomDialog} set up through {@link Builder}, whose setters
 * carry the AlertDialog-like names the tools call and fill the {@link DialogBuilder} fields that
 * CustomDialog reads.
 */
public class EasyDialog extends ConfigurableDialog {

	public static final int THEME_DEFAULT = CustomDialog.defaultTheme;
	public static final int THEME_ICS = CustomDialog.themeDialogIcs;
	public static final int THEME_HOLO = CustomDialog.themeDialogIcs;
	public static final int THEME_HOLO_LIGHT = CustomDialog.themeDialogLightIcs;
	public static final int THEME_JB = CustomDialog.themeDialogJb;

	/** Click listener that dismisses the dialog */
	public static final OnClickListener DIALOG_DISMISS_LISTENER = CustomDialog.dismissListener;

	/** Orders items by label, ignoring case */
	public static final Comparator<com.valdaza.apps.dialog.ListItem> LIST_ITEM_COMPARATOR = CustomDialog.nameComparator;

	public EasyDialog(DialogBuilder builder) {
		super(builder);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ListItem> getCheckedItems() {
		return super.getCheckedItems();
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public List<ListItem> getListItems() {
		return (List) getItems();
	}

	public ListItem getListItem(int position) {
		return (ListItem) getItem(position);
	}

	public void rebuild() {
		reload();
	}

	/**
	 * A row of an EasyDialog list: label and subLabel are its title and subtitle, data what the
	 * caller keeps with it.
	 */
	/** Dismisses the dialog on the thread of handler (the one that showed it). */
	public void dismiss(android.os.Handler handler) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}
		});
	}

	public static class ListItem extends com.valdaza.apps.dialog.ListItem {
		public String label, subLabel;
		public int labelColor = -1, subLabelColor = -1, colorFilter = -1;
		public Typeface titleFont;
		public Object data;

		public ListItem() {
		}

		public ListItem(String label) {
			this(null, label, null, null);
		}

		public ListItem(String label, Boolean checked) {
			this(null, label, null, checked);
		}

		public ListItem(Drawable icon, String label) {
			this(icon, label, null, null);
		}

		public ListItem(Drawable icon, String label, Boolean checked) {
			this(icon, label, null, checked);
		}

		public ListItem(Drawable icon, String label, String subLabel) {
			this(icon, label, subLabel, null);
		}

		public ListItem(Drawable icon, String label, String subLabel, Boolean checked) {
			this.icon = icon;
			this.label = label;
			this.subLabel = subLabel;
			this.checked = checked;
		}

		public ListItem setData(Object data) {
			this.data = data;
			return this;
		}

		@Override
		public String getTitle() {
			return label != null ? label : title;
		}

		@Override
		public String getSubtitle() {
			return subLabel != null ? subLabel : subtitle;
		}

		@Override
		public int getTitleColor() {
			return labelColor;
		}

		@Override
		public int getSubtitleColor() {
			return subLabelColor;
		}

		@Override
		public Typeface getTitleTypeface() {
			return titleFont;
		}

		@Override
		public int getIconTint() {
			return colorFilter;
		}
	}

	public static class Builder extends DialogBuilder<Builder, EasyDialog> {

		public Builder(Context context) {
			this(context, THEME_DEFAULT);
		}

		public Builder(Context context, int theme) {
			super(context, theme);
		}

		@Override
		protected EasyDialog newDialog() {
			return new EasyDialog(this);
		}

		/** The subtitle under the title */
		@Override
		public Builder setSubtitle(String subtitle) {
			return setSummary(subtitle);
		}
	}
}
