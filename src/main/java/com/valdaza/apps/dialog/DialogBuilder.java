package com.valdaza.apps.dialog;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.content.DialogInterface.OnShowListener;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent builder that collects dialog settings. Every setter returns this so calls can be chained,
 * and build() passes the whole builder to CustomDialog, which reads the protected fields. No
 * setter here validates or copies its input.
 */
public class DialogBuilder {

	final protected Context context;
	protected String titleText, body, subtitle, summary, inputHint, inputText, messageText, positiveText, neutralText,
			negativeText, checkboxLabel, description;
	/**
	 * These are boxed so that null is a third state: setProgress sets indeterminate to null, while
	 * setInputText sets it to true.
	 */
	protected Boolean indeterminate, toggleChecked;
	protected CompoundButton.OnCheckedChangeListener checkboxListener;
	protected OnCancelListener cancelListener;
	protected OnShowListener showListener;
	protected OnKeyListener keyListener;
	protected OnMultiChoiceClickListener multiChoiceListener;
	protected OnClickListener neutralListener, negativeListener, positiveListener, itemsClickListener;
	protected TextWatcher inputWatcher;
	protected CompoundButton.OnCheckedChangeListener toggleListener;
	protected OnDismissListener dismissListener;
	protected Drawable iconDrawable, backgroundDrawable;
	/**
	 * -1 means no resource has been set.
	 */
	protected int iconRes = -1, titleRes = -1;
	protected boolean checkboxChecked, cancelableTouch = true, scrollable, showCloseButton = false;
	protected boolean hasContent, titleSet, forceTitle;
	/** Links clicked in the web content open in the dialog's WebView. */
	protected boolean showTitle;
	final protected int themeResId;
	// contentStyle: 1 = light, 2 = dark; itemsMode: 1 = list, 2 = grid, 3 = single choice, 4 = multi choice
	protected int progressValue, progressMax, buttonColor = -1, textColor = -1, contentStyle = 2, gravity = -1, itemsMode, layoutId;
	protected List<ListItem> items;
	protected Typeface titleTypeface, bodyTypeface;
	protected View titleView, customView;
	protected boolean cancelable = true, autoDismiss = true, forceCancel, extraOption, fullWidth = true;

	public DialogBuilder(Context context) {
		this(context, CustomDialog.defaultTheme);
	}

	/**
	 * The theme is fixed once the builder is created. Only the two light dialog themes select
	 * content style 1; any other id keeps the dark style.
	 */
	public DialogBuilder(Context context, int themeResId) {
		this.context = context;
		this.themeResId = themeResId;
		if (themeResId == CustomDialog.themeDialogLight || themeResId == CustomDialog.themeDialogLightIcs) {
			contentStyle = 1;
		}
	}

	public DialogBuilder setShowCloseButton(boolean showCloseButton) {
		this.showCloseButton = showCloseButton;
		return this;
	}

	public DialogBuilder setIconRes(int iconRes) {
		this.iconRes = iconRes;
		return this;
	}

	/**
	 * Resolves the drawable right away into iconDrawable and leaves iconRes untouched.
	 */
	public DialogBuilder setIconFromResource(int resId) {
		iconDrawable = context.getResources().getDrawable(resId);
		return this;
	}

	public DialogBuilder setIconDrawable(Drawable iconDrawable) {
		this.iconDrawable = iconDrawable;
		return this;
	}

	public DialogBuilder setTitleRes(int resId) {
		this.titleRes = resId;
		return this;
	}

	public DialogBuilder setTitle(String title) {
		this.titleText = title;
		return this;
	}

	public DialogBuilder setTitle(int textId) {
		this.titleText = context.getResources().getString(textId);
		return this;
	}

	public DialogBuilder setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		return this;
	}

	public DialogBuilder setLayoutRes(int resId) {
		this.layoutId = resId;
		return this;
	}

	public DialogBuilder setTitleTypeface(Typeface titleTypeface) {
		this.titleTypeface = titleTypeface;
		return this;
	}

	/**
	 * If createFromAsset throws a RuntimeException, titleTypeface keeps whatever value it had
	 * before.
	 */
	public DialogBuilder setTitleTypefaceFromAsset(AssetManager assetManager, String assetName) {
		try {
			this.titleTypeface = Typeface.createFromAsset(assetManager, assetName);
		} catch (RuntimeException e) {
		}
		return this;
	}

	public DialogBuilder setCustomView(View customView) {
		this.customView = customView;
		return this;
	}

	public DialogBuilder setBody(String body) {
		this.body = body;
		return this;
	}

	/**
	 * A description also turns on forceTitle.
	 */
	public DialogBuilder setDescription(String description) {
		setForceTitle(true);
		this.description = description;
		return this;
	}

	public DialogBuilder setDescriptionRes(int descRes) {
		setForceTitle(true);
		this.description = context.getString(descRes);
		return this;
	}

	public DialogBuilder setForceTitle(boolean forceTitle){
		this.forceTitle = forceTitle;
		return this;
	}

	public DialogBuilder setBodyTypeface(Typeface bodyTypeface) {
		this.bodyTypeface = bodyTypeface;
		return this;
	}

	public DialogBuilder setBodyTypefaceFromAsset(AssetManager assetManager, String assetName) {
		try {
			this.bodyTypeface = Typeface.createFromAsset(assetManager, assetName);
		} catch (RuntimeException e) {
		}
		return this;
	}

	/**
	 * Unlike setBody, this also sets titleSet.
	 */
	public DialogBuilder setBodyText(String bodyText) {
		titleSet = true;
		this.body = bodyText;
		return this;
	}

	public DialogBuilder setBodyRes(int bodyRes) {
		this.body = context.getString(bodyRes);
		return this;
	}

	/**
	 * The text is stored in messageText, not inputText. It also marks the dialog as having
	 * content, with indeterminate set to true.
	 */
	public DialogBuilder setInputText(String inputText) {
		hasContent = true;
		indeterminate = true;
		this.messageText = inputText;
		return this;
	}

	public DialogBuilder setSummary(String summary) {
		this.summary = summary;
		return this;
	}

	public DialogBuilder setInput(String hint, TextWatcher inputWatcher) {
		this.inputHint = hint;
		this.inputWatcher = inputWatcher;
		return this;
	}

	/**
	 * The first argument becomes inputHint and the second becomes inputText.
	 */
	public DialogBuilder setInputWithHint(String hint, String inputHint, TextWatcher inputWatcher) {
		this.inputHint = hint;
		this.inputText = inputHint;
		this.inputWatcher = inputWatcher;
		return this;
	}

	/**
	 * setProgress and setInputText both write messageText and indeterminate, so whichever is
	 * called last decides them.
	 */
	public DialogBuilder setProgress(int progressValue, int progressMax, String message) {
		indeterminate = null;
		hasContent = true;
		this.progressValue = progressValue;
		this.progressMax = progressMax;
		this.messageText = message;
		return this;
	}

	/**
	 * The resource overloads resolve the string immediately through the context.
	 */
	public DialogBuilder setPositiveButton(int textId, OnClickListener listener) {
		setPositiveButton(context.getString(textId), listener);
		return this;
	}

	public DialogBuilder setPositiveButton(String text, OnClickListener positiveListener) {
		this.positiveText = text;
		this.positiveListener = positiveListener;
		return this;
	}

	public DialogBuilder setCheckBox(String label, boolean isChecked, OnCheckedChangeListener listener) {
		this.checkboxLabel = label;
		this.checkboxChecked = isChecked;
		this.checkboxListener = listener;
		return this;
	}

	public DialogBuilder setCheckBox(int labelRes, boolean isChecked, OnCheckedChangeListener listener) {
		this.checkboxLabel = context.getString(labelRes);
		this.checkboxChecked = isChecked;
		this.checkboxListener = listener;
		return this;
	}

	public DialogBuilder setToggle(boolean checked, OnCheckedChangeListener listener) {
		this.toggleChecked = checked;
		this.toggleListener = listener;
		return this;
	}

	public DialogBuilder setOnCancelListener(OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
		return this;
	}

	public DialogBuilder setOnDismissListener(OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		return this;
	}

    public DialogBuilder setOnKeyListener(OnKeyListener keyListener) {
        this.keyListener = keyListener;
        return this;
    }

	/**
	 * Each items setter replaces both the list and the click listener; mode 1 is a plain list. A
	 * null array throws from the for-each.
	 */
	public DialogBuilder setItems(String[] items, final OnClickListener itemsClickListener) {
		itemsMode = 1;
		this.itemsClickListener = itemsClickListener;
		this.items = new ArrayList<ListItem>();

		for (String item : items) {
			this.items.add(new ListItem(item));
		}
		return this;
	}

	/**
	 * The loop runs over iconDrawables, so items must be at least as long, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public DialogBuilder setIconItems(Drawable[] iconDrawables, String[] items, final OnClickListener itemsClickListener) {
		itemsMode = 1;
		this.itemsClickListener = itemsClickListener;
		this.items = new ArrayList<ListItem>();
		for (int i = 0; i < iconDrawables.length; i++) {
			this.items.add(new ListItem(iconDrawables[i], items[i]));
		}
		return this;
	}

	/**
	 * The caller's list is stored as is, so later changes to it show up in the dialog.
	 */
	@SuppressWarnings("unchecked")
	public DialogBuilder setItems(List<? extends ListItem> items, final OnClickListener itemsClickListener) {
		itemsMode = 1;
		this.itemsClickListener = itemsClickListener;
		this.items = (List<ListItem>) items;
		return this;
	}

	@SuppressWarnings("unchecked")
	public DialogBuilder setRadioItems(List<? extends ListItem> items, final OnClickListener itemsClickListener) {
		itemsMode = 3;
		this.items = (List<ListItem>) items;
		this.itemsClickListener = itemsClickListener;
		return this;
	}

	/**
	 * The loop runs over checkedStatus: items shorter than that throws, and any extra items are
	 * dropped.
	 */
	public DialogBuilder setMultiChoiceItems(String[] items, boolean[] checkedStatus, OnMultiChoiceClickListener listener) {
		itemsMode = 4;
		multiChoiceListener = listener;
		this.items = new ArrayList<ListItem>();
		for (int i = 0; i < checkedStatus.length; i++) {
			this.items.add(new ListItem(items[i], checkedStatus[i]));
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	public DialogBuilder setMultiChoiceItems(List<? extends ListItem> items, OnMultiChoiceClickListener listener) {
		itemsMode = 4;
		multiChoiceListener = listener;
		this.items = (List<ListItem>) items;
		return this;
	}

	/**
	 * Only index selected starts checked. A value outside 0..length-1 leaves every row unchecked.
	 */
	public DialogBuilder setSingleChoiceItems(String[] items, int selected, OnClickListener listener) {
		itemsMode = 3;
		itemsClickListener = listener;
		this.items = new ArrayList<ListItem>();
		for (int i = 0; i < items.length; i++) {
			this.items.add(new ListItem(items[i], i == selected));
		}
		return this;
	}

	/**
	 * This writes cancelableTouch; the cancelable field keeps its default of true.
	 */
	public DialogBuilder setCancelable(boolean sets) {
		cancelableTouch = sets;
		return this;
	}

	public DialogBuilder setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
		return this;
	}

	public DialogBuilder setFullWidth(boolean fullWidth) {
		this.fullWidth = fullWidth;
		return this;
	}

	public DialogBuilder setButtonColor(int buttonColor) {
		this.buttonColor = buttonColor;
		return this;
	}

	public DialogBuilder setTextColor(int textColor) {
		this.textColor = textColor;
		return this;
	}

	public DialogBuilder setNegativeButton(int textId, OnClickListener listener) {
		setNegativeButton(context.getString(textId), listener);
		return this;
	}

	public DialogBuilder setNegativeButton(String text, OnClickListener negativeListener) {
		this.negativeText = text;
		this.negativeListener = negativeListener;
		return this;
	}

	public DialogBuilder setNeutralButton(int textId, OnClickListener listener) {
		setNeutralButton(context.getString(textId), listener);
		return this;
	}

	public DialogBuilder setNeutralButton(String text, OnClickListener neutralListener) {
		this.neutralText = text;
		this.neutralListener = neutralListener;
		return this;
	}

	public CustomDialog build() {
		return new CustomDialog(this);
	}

	/**
	 * Builds and shows in one step, and returns the dialog so the caller can dismiss it later.
	 */
	public CustomDialog show() {
		CustomDialog dialog = build();
		dialog.show();
		return dialog;
	}
}
