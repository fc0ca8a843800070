package com.valdaza.apps.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The dialog most tools build: a {@link CustomDialog} set up through {@link Builder}, whose setters
 * carry the AlertDialog-like names the tools call and fill the {@link DialogBuilder} fields that
 * CustomDialog reads.
 */
public class EasyDialog extends CustomDialog {

	public static final int THEME_DEFAULT = CustomDialog.defaultTheme;
	public static final int THEME_ICS = CustomDialog.themeDialogIcs;
	public static final int THEME_HOLO = CustomDialog.themeDialogIcs;
	public static final int THEME_HOLO_LIGHT = CustomDialog.themeDialogLightIcs;
	public static final int THEME_JB = CustomDialog.themeDialogJb;

	/** Click listener that dismisses the dialog */
	public static final OnClickListener DIALOG_DISMISS_LISTENER = CustomDialog.dismissListener;

	/** Orders items by label, ignoring case */
	public static final Comparator<com.valdaza.apps.dialog.ListItem> LIST_ITEM_COMPARATOR = CustomDialog.nameComparator;

	public EasyDialog(Builder builder) {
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

	/** The builder this dialog was made from; change it, then call {@link #rebuild()} */
	public Builder getBuilder() {
		return (Builder) getParams();
	}

	public void rebuild() {
		applyParams();
	}

	public void checkAll(boolean checked) {
		setAllItemsChecked(checked);
	}

	public TextView getIndeterminateProgressText() {
		return getIndeterminateMessage();
	}

	public TextView getHorizontalProgressMessageText() {
		return getProgressMessage();
	}

	public void updateProgressMessage(String message) {
		setProgressMessage(message);
	}

	public void setProgress(int max, int progress) {
		setMaxAndProgress(max, progress);
		setProgressText(max, progress);
	}

	public void updateProgress(int progress) {
		setProgressValue(progress);
		setProgressText(getHorizontalProgress().getMax(), progress);
	}

	public void setMessage(int messageId) {
		setMessageResId(messageId);
	}

	public void updateProgress(int max, int progress, String message) {
		setMaxAndProgress(max, progress);
		setProgressMessage(message);
	}

	/** Shows progress and max as file sizes */
	public void updateProgressAsFileSize(int max, int progress) {
		getHorizontalProgress().setMax(max);
		setFileProgress(max, progress);
	}

	public void incrementProgress() {
		incrementProgressByOne();
	}

	public void incrementProgress(String message) {
		incrementByOneWithMessage(message);
	}

	public void incrementProgressBy(int increment, String message) {
		incrementProgressWithMessage(increment, message);
	}

	/**
	 * A row of an EasyDialog list: label and subLabel are its title and subtitle, data what the
	 * caller keeps with it.
	 */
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
			return label;
		}

		@Override
		public String getSubtitle() {
			return subLabel;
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

	public static class Builder extends DialogBuilder {

		public Builder(Context context) {
			this(context, THEME_DEFAULT);
		}

		public Builder(Context context, int theme) {
			super(context, theme);
		}

		@Override
		public Builder setTitle(String title) {
			super.setTitle(title);
			return this;
		}

		@Override
		public Builder setTitle(int titleId) {
			super.setTitle(titleId);
			return this;
		}

		/** The subtitle under the title */
		@Override
		public Builder setSubtitle(String subtitle) {
			setSummary(subtitle);
			return this;
		}

		public Builder setIcon(int iconId) {
			setIconFromResource(iconId);
			return this;
		}

		public Builder setIcon(Drawable icon) {
			setIconDrawable(icon);
			return this;
		}

		/** A colour filter on the title icon (CustomDialog reads it from titleRes) */
		public Builder setIconColor(int color) {
			titleRes = color;
			return this;
		}

		/** A background drawable for the whole dialog (CustomDialog reads it from iconRes) */
		public Builder setBackground(int resId) {
			iconRes = resId;
			return this;
		}

		public Builder setTitleFont(Typeface typeface) {
			setTitleTypeface(typeface);
			return this;
		}

		public Builder setTitleFont(AssetManager assets, String path) {
			setTitleTypefaceFromAsset(assets, path);
			return this;
		}

		public Builder setMainFont(Typeface typeface) {
			setBodyTypeface(typeface);
			return this;
		}

		public Builder setMainFont(AssetManager assets, String path) {
			setBodyTypefaceFromAsset(assets, path);
			return this;
		}

		public Builder setMessage(int messageId) {
			setBody(context.getString(messageId));
			return this;
		}

		public Builder setMessage(CharSequence message) {
			setBody(message == null ? null : message.toString());
			return this;
		}

		public Builder setMessageFromHtml(String html) {
			setBodyText(html);
			return this;
		}

		/** Shows a web page (a URL or an HTML string) in the dialog */
		public Builder setWebViewUrl(String content) {
			subtitle = content;
			showTitle = true;
			return this;
		}

		public Builder setWebViewBackgroundColor(int color) {
			layoutId = color;
			return this;
		}

		public Builder setView(View view) {
			setCustomView(view);
			return this;
		}

		public Builder setEditText(String text, TextWatcher watcher) {
			setInput(text, watcher);
			return this;
		}

		public Builder setEditText(String text, String hint, TextWatcher watcher) {
			setInputWithHint(text, hint, watcher);
			return this;
		}

		@Override
		public Builder setCheckBox(String label, boolean checked, OnCheckedChangeListener listener) {
			super.setCheckBox(label, checked, listener);
			return this;
		}

		@Override
		public Builder setCheckBox(int labelId, boolean checked, OnCheckedChangeListener listener) {
			super.setCheckBox(labelId, checked, listener);
			return this;
		}

		public Builder setTitleCheckBox(boolean checked, OnCheckedChangeListener listener) {
			setToggle(checked, listener);
			return this;
		}

		/** A spinning progress in the title bar */
		public Builder setTitleBarProgress(boolean show) {
			setScrollable(show);
			return this;
		}

		public Builder setIndeterminateProgress(String message) {
			setDescription(message);
			return this;
		}

		public Builder setIndeterminateProgress(int messageId) {
			setDescriptionRes(messageId);
			return this;
		}

		public Builder setIndeterminateHorizontalProgress(String message) {
			setInputText(message);
			return this;
		}

		public Builder setHorizontalProgress(int max, int progress, String message) {
			setProgress(max, progress, message);
			return this;
		}

		@Override
		public Builder setCancelable(boolean cancelable) {
			super.setCancelable(cancelable);
			return this;
		}

		public Builder setCanceledOnTouchOutside(boolean cancel) {
			setShowCloseButton(cancel);
			return this;
		}

		public Builder setPositiveButtonEnabledState(boolean enabled) {
			fullWidth = enabled;
			return this;
		}

		@Override
		public Builder setPositiveButton(int textId, OnClickListener listener) {
			super.setPositiveButton(textId, listener);
			return this;
		}

		@Override
		public Builder setPositiveButton(String text, OnClickListener listener) {
			super.setPositiveButton(text, listener);
			return this;
		}

		@Override
		public Builder setNegativeButton(int textId, OnClickListener listener) {
			super.setNegativeButton(textId, listener);
			return this;
		}

		@Override
		public Builder setNegativeButton(String text, OnClickListener listener) {
			super.setNegativeButton(text, listener);
			return this;
		}

		@Override
		public Builder setNeutralButton(int textId, OnClickListener listener) {
			super.setNeutralButton(textId, listener);
			return this;
		}

		@Override
		public Builder setNeutralButton(String text, OnClickListener listener) {
			super.setNeutralButton(text, listener);
			return this;
		}

		@Override
		public Builder setItems(String[] items, OnClickListener listener) {
			super.setItems(items, listener);
			return this;
		}

		@Override
		public Builder setItems(List<? extends com.valdaza.apps.dialog.ListItem> items, OnClickListener listener) {
			super.setItems(items, listener);
			return this;
		}

		public Builder setItems(Drawable[] icons, String[] items, OnClickListener listener) {
			List<ListItem> list = new ArrayList<ListItem>();
			for (int i = 0; i < icons.length; i++) {
				list.add(new ListItem(icons[i], items[i]));
			}
			return setItems(list, listener);
		}

		@Override
		public Builder setSingleChoiceItems(String[] items, int checked, OnClickListener listener) {
			super.setSingleChoiceItems(items, checked, listener);
			return this;
		}

		public Builder setSingleChoiceItems(List<? extends ListItem> items, OnClickListener listener) {
			setRadioItems(items, listener);
			return this;
		}

		@Override
		public Builder setMultiChoiceItems(String[] items, boolean[] checked, OnMultiChoiceClickListener listener) {
			super.setMultiChoiceItems(items, checked, listener);
			return this;
		}

		@Override
		public Builder setMultiChoiceItems(List<? extends com.valdaza.apps.dialog.ListItem> items, OnMultiChoiceClickListener listener) {
			super.setMultiChoiceItems(items, listener);
			return this;
		}

		@Override
		public Builder setOnCancelListener(OnCancelListener listener) {
			super.setOnCancelListener(listener);
			return this;
		}

		@Override
		public Builder setOnDismissListener(OnDismissListener listener) {
			super.setOnDismissListener(listener);
			return this;
		}

		@Override
		public Builder setOnKeyListener(OnKeyListener listener) {
			super.setOnKeyListener(listener);
			return this;
		}

		public EasyDialog create() {
			return new EasyDialog(this);
		}

		@Override
		public EasyDialog build() {
			return create();
		}

		@Override
		public EasyDialog show() {
			EasyDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
