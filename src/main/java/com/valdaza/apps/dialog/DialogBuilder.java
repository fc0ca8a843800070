/*
 * Collects dialog settings in protected fields through chained setters and creates nothing until
 * newDialog hands the builder itself to a ConfigurableDialog. The self-typed parameter B makes
 * every setter return the caller's own builder subclass, and D lets a subclass's newDialog return
 * its own dialog type. Many later setters are aliases that forward to a core setter, so when two
 * calls write the same field, the later one wins. The builder is also passed to ItemAdapter, which
 * copies the item list, items mode, content style, gravity and body typeface from it.
 */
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Covers the casts of this to B, of the new dialog to D and of the wildcard lists to
 * List<ListItem>; the compiler cannot check any of them.
 */
@SuppressWarnings("unchecked")
public class DialogBuilder<B extends DialogBuilder<B, D>, D extends ConfigurableDialog> {

	/**
	 * Used by the int overloads to resolve strings and drawables at the moment the setter is
	 * called, not when the dialog is built.
	 */
	final protected Context context;
	protected String titleText, body, subtitle, summary, inputHint, inputText, messageText, positiveText, neutralText,
			negativeText, checkboxLabel, description;
	/**
	 * Null, true or false: setInputText sets indeterminate to true and setProgress sets it back to
	 * null, so whichever of the two runs last decides the value.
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
	/** -1 means none: the title icon's colour filter, the dialog's background drawable, the title colour. */
	protected int iconColor = -1, backgroundRes = -1, titleColor = -1;
	/**
	 * These two fields also use -1 to mean that no resource id was given.
	 */
	protected int iconRes = -1, titleRes = -1;
	/**
	 * setCancelable writes cancelableTouch, not the separate cancelable field declared below.
	 */
	protected boolean checkboxChecked, cancelableTouch = true, scrollable, showCloseButton = false;
	/**
	 * setInputText and setProgress set hasContent, setBodyText sets titleSet, and every
	 * description setter sets forceTitle.
	 */
	protected boolean hasContent, titleSet, forceTitle;
	/** Links clicked in the web content open in the dialog's WebView. */
	protected boolean showTitle;
	/**
	 * Fixed at construction; the constructor also uses it to pick the initial contentStyle.
	 */
	final protected int themeResId;
	// contentStyle: 1 = light, 2 = dark; itemsMode: 1 = list, 2 = grid, 3 = single choice, 4 = multi choice
	protected int progressValue, progressMax, buttonColor = -1, textColor = -1, contentStyle = 2, gravity = -1, itemsMode, layoutId;
	/**
	 * The List overloads store the caller's list itself, so later changes to that list show up in
	 * the dialog. The array overloads build a new ArrayList.
	 */
	protected List<ListItem> items;
	protected Typeface titleTypeface, bodyTypeface;
	protected View titleView, customView;
	protected boolean cancelable = true, autoDismiss = true, forceCancel, extraOption, fullWidth = true;

	public DialogBuilder(Context context) {
		// Falls back to CustomDialog.defaultTheme.
		this(context, CustomDialog.defaultTheme);
	}

	public DialogBuilder(Context context, int themeResId) {
		this.context = context;
		this.themeResId = themeResId;
		// Only the two light dialog themes switch contentStyle to 1 (light). Any other theme id
		// keeps the default of 2 (dark).
		if (themeResId == CustomDialog.themeDialogLight || themeResId == CustomDialog.themeDialogLightIcs) {
			contentStyle = 1;
		}
	}

	public B setShowCloseButton(boolean showCloseButton) {
		this.showCloseButton = showCloseButton;
		return self();
	}

	public B setIconRes(int iconRes) {
		this.iconRes = iconRes;
		return self();
	}

	public B setIconFromResource(int resId) {
		// Resolves the drawable now through the context. setIconRes, by contrast, keeps only the
		// id.
		iconDrawable = context.getResources().getDrawable(resId);
		return self();
	}

	public B setIconDrawable(Drawable iconDrawable) {
		this.iconDrawable = iconDrawable;
		return self();
	}

	public B setTitleRes(int resId) {
		this.titleRes = resId;
		return self();
	}

	public B setTitle(String title) {
		this.titleText = title;
		return self();
	}

	public B setTitle(int textId) {
		this.titleText = context.getResources().getString(textId);
		return self();
	}

	public B setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		return self();
	}

	public B setLayoutRes(int resId) {
		this.layoutId = resId;
		return self();
	}

	public B setTitleTypeface(Typeface titleTypeface) {
		this.titleTypeface = titleTypeface;
		return self();
	}

	public B setTitleTypefaceFromAsset(AssetManager assetManager, String assetName) {
		try {
			// If the asset cannot be loaded, the RuntimeException is swallowed and titleTypeface
			// keeps its earlier value, so the chain carries on.
			this.titleTypeface = Typeface.createFromAsset(assetManager, assetName);
		} catch (RuntimeException e) {
		}
		return self();
	}

	public B setCustomView(View customView) {
		this.customView = customView;
		return self();
	}

	public B setBody(String body) {
		this.body = body;
		return self();
	}

	public B setDescription(String description) {
		// Also turns forceTitle on. To switch it off, call setForceTitle(false) after this setter,
		// not before it.
		setForceTitle(true);
		this.description = description;
		return self();
	}

	public B setDescriptionRes(int descRes) {
		setForceTitle(true);
		this.description = context.getString(descRes);
		return self();
	}

	public B setForceTitle(boolean forceTitle){
		this.forceTitle = forceTitle;
		return self();
	}

	public B setBodyTypeface(Typeface bodyTypeface) {
		this.bodyTypeface = bodyTypeface;
		return self();
	}

	public B setBodyTypefaceFromAsset(AssetManager assetManager, String assetName) {
		try {
			// A font that fails to load leaves bodyTypeface unchanged instead of breaking the
			// chain.
			this.bodyTypeface = Typeface.createFromAsset(assetManager, assetName);
		} catch (RuntimeException e) {
		}
		return self();
	}

	public B setBodyText(String bodyText) {
		// Unlike setBody, this setter also sets titleSet.
		titleSet = true;
		this.body = bodyText;
		return self();
	}

	public B setBodyRes(int bodyRes) {
		this.body = context.getString(bodyRes);
		return self();
	}

	public B setInputText(String inputText) {
		// The text goes into messageText, not inputText. This setter also marks the dialog as
		// having content and sets indeterminate to true.
		hasContent = true;
		indeterminate = true;
		this.messageText = inputText;
		return self();
	}

	public B setSummary(String summary) {
		this.summary = summary;
		return self();
	}

	public B setInput(String hint, TextWatcher inputWatcher) {
		this.inputHint = hint;
		this.inputWatcher = inputWatcher;
		return self();
	}

	public B setInputWithHint(String hint, String inputHint, TextWatcher inputWatcher) {
		// The first argument is stored as inputHint and the second, named inputHint, as inputText.
		this.inputHint = hint;
		this.inputText = inputHint;
		this.inputWatcher = inputWatcher;
		return self();
	}

	public B setProgress(int progressValue, int progressMax, String message) {
		// Clearing indeterminate to null undoes an earlier setInputText. For example,
		// setProgress(30, 100, "Copying") stores 30 of a maximum of 100 with that message.
		indeterminate = null;
		hasContent = true;
		this.progressValue = progressValue;
		this.progressMax = progressMax;
		this.messageText = message;
		return self();
	}

	public B setPositiveButton(int textId, OnClickListener listener) {
		// Resolves the string id now, then delegates to the String overload.
		setPositiveButton(context.getString(textId), listener);
		return self();
	}

	public B setPositiveButton(String text, OnClickListener positiveListener) {
		this.positiveText = text;
		this.positiveListener = positiveListener;
		return self();
	}

	public B setCheckBox(String label, boolean isChecked, OnCheckedChangeListener listener) {
		// The label, the initial state and the listener are replaced together, so a second call
		// overrides all three.
		this.checkboxLabel = label;
		this.checkboxChecked = isChecked;
		this.checkboxListener = listener;
		return self();
	}

	public B setCheckBox(int labelRes, boolean isChecked, OnCheckedChangeListener listener) {
		this.checkboxLabel = context.getString(labelRes);
		this.checkboxChecked = isChecked;
		this.checkboxListener = listener;
		return self();
	}

	public B setToggle(boolean checked, OnCheckedChangeListener listener) {
		this.toggleChecked = checked;
		this.toggleListener = listener;
		return self();
	}

	public B setOnCancelListener(OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
		return self();
	}

	public B setOnDismissListener(OnDismissListener dismissListener) {
		this.dismissListener = dismissListener;
		return self();
	}

    public B setOnKeyListener(OnKeyListener keyListener) {
        this.keyListener = keyListener;
        return self();
    }

	public B setItems(String[] items, final OnClickListener itemsClickListener) {
		// Mode 1 is a plain list. Each string becomes a ListItem with checked null, which
		// ViewHolder.bindChecked shows with no check control. A null array throws
		// NullPointerException in the loop.
		itemsMode = 1;
		this.itemsClickListener = itemsClickListener;
		this.items = new ArrayList<ListItem>();

		for (String item : items) {
			this.items.add(new ListItem(item));
		}
		return self();
	}

	public B setIconItems(Drawable[] iconDrawables, String[] items, final OnClickListener itemsClickListener) {
		itemsMode = 1;
		this.itemsClickListener = itemsClickListener;
		this.items = new ArrayList<ListItem>();
		// The loop runs over iconDrawables.length. Titles beyond that count are dropped, and a
		// shorter items array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < iconDrawables.length; i++) {
			this.items.add(new ListItem(iconDrawables[i], items[i]));
		}
		return self();
	}

	@SuppressWarnings("unchecked")
	public B setItems(List<? extends ListItem> items, final OnClickListener itemsClickListener) {
		itemsMode = 1;
		this.itemsClickListener = itemsClickListener;
		// The unchecked cast stores the caller's list without copying it.
		this.items = (List<ListItem>) items;
		return self();
	}

	@SuppressWarnings("unchecked")
	public B setRadioItems(List<? extends ListItem> items, final OnClickListener itemsClickListener) {
		// Mode 3 is single choice. Each row's radio state comes from its item's checked value,
		// with null treated as unchecked.
		itemsMode = 3;
		this.items = (List<ListItem>) items;
		this.itemsClickListener = itemsClickListener;
		return self();
	}

	public B setMultiChoiceItems(String[] items, boolean[] checkedStatus, OnMultiChoiceClickListener listener) {
		itemsMode = 4;
		multiChoiceListener = listener;
		this.items = new ArrayList<ListItem>();
		// The row count follows checkedStatus.length. For example, three names with two flags give
		// two rows, and fewer names than flags throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < checkedStatus.length; i++) {
			this.items.add(new ListItem(items[i], checkedStatus[i]));
		}
		return self();
	}

	@SuppressWarnings("unchecked")
	public B setMultiChoiceItems(List<? extends ListItem> items, OnMultiChoiceClickListener listener) {
		// The items keep their own checked values. ViewHolder shows null as unchecked in this
		// mode.
		itemsMode = 4;
		multiChoiceListener = listener;
		this.items = (List<ListItem>) items;
		return self();
	}

	public B setSingleChoiceItems(String[] items, int selected, OnClickListener listener) {
		itemsMode = 3;
		itemsClickListener = listener;
		this.items = new ArrayList<ListItem>();
		for (int i = 0; i < items.length; i++) {
			// Only the index equal to selected is checked. For {"A","B","C"} with selected 1, the
			// states are false, true, false. An index out of range, such as -1, leaves every row
			// unchecked.
			this.items.add(new ListItem(items[i], i == selected));
		}
		return self();
	}

	public B setCancelable(boolean sets) {
		// Stored in cancelableTouch.
		cancelableTouch = sets;
		return self();
	}

	public B setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
		return self();
	}

	public B setFullWidth(boolean fullWidth) {
		this.fullWidth = fullWidth;
		return self();
	}

	public B setButtonColor(int buttonColor) {
		this.buttonColor = buttonColor;
		return self();
	}

	public B setTextColor(int textColor) {
		this.textColor = textColor;
		return self();
	}

	public B setNegativeButton(int textId, OnClickListener listener) {
		setNegativeButton(context.getString(textId), listener);
		return self();
	}

	public B setNegativeButton(String text, OnClickListener negativeListener) {
		this.negativeText = text;
		this.negativeListener = negativeListener;
		return self();
	}

	public B setNeutralButton(int textId, OnClickListener listener) {
		setNeutralButton(context.getString(textId), listener);
		return self();
	}

	public B setNeutralButton(String text, OnClickListener neutralListener) {
		this.neutralText = text;
		this.neutralListener = neutralListener;
		return self();
	}

	protected final B self() {
		// The cast holds only when B is the concrete builder class, declared in the form class X
		// extends DialogBuilder<X, ...>.
		return (B) this;
	}

	/** The dialog this builder makes; builders of other dialog classes return theirs. */
	protected D newDialog() {
		// The cast to D is unchecked. With a D other than ConfigurableDialog and no override of
		// this method, the ClassCastException appears at the caller's assignment, not here.
		return (D) new ConfigurableDialog(this);
	}

	public D build() {
		// build and create are the same. Each call makes a new dialog from the current fields, so
		// one builder can produce several dialogs.
		return newDialog();
	}

	public D create() {
		return newDialog();
	}

	public D show() {
		// Builds a new dialog, shows it, and returns it so the caller can dismiss or update it
		// later.
		D dialog = build();
		dialog.show();
		return dialog;
	}

	// The setters below carry the names the tools call; each fills the fields above.

	public B setIcon(int iconId) {
		// Resolves the drawable at once through setIconFromResource, rather than storing the id as
		// setIconRes does.
		return setIconFromResource(iconId);
	}

	public B setIcon(Drawable icon) {
		return setIconDrawable(icon);
	}

	public B setIconResource(int iconId) {
		return setIconFromResource(iconId);
	}

	/** A colour filter on the title icon */
	public B setIconColor(int color) {
		iconColor = color;
		return self();
	}

	/** A background drawable for the whole dialog */
	public B setBackground(int resId) {
		backgroundRes = resId;
		return self();
	}

	public B setBackgroundColor(int color) {
		// Wraps the colour in a ColorDrawable held in backgroundDrawable. This field is separate
		// from backgroundRes, so both can be set at once.
		backgroundDrawable = new ColorDrawable(color);
		return self();
	}

	public B setTitleText(String title) {
		return setTitle(title);
	}

	public B setTitleColor(int color) {
		titleColor = color;
		return self();
	}

	public B setSubtitle(int textId) {
		return setSubtitle(context.getString(textId));
	}

	public B setTitleFont(Typeface typeface) {
		return setTitleTypeface(typeface);
	}

	public B setTitleFont(AssetManager assets, String path) {
		return setTitleTypefaceFromAsset(assets, path);
	}

	public B setMainFont(Typeface typeface) {
		return setBodyTypeface(typeface);
	}

	public B setMainFont(AssetManager assets, String path) {
		return setBodyTypefaceFromAsset(assets, path);
	}

	public B setTypeface(Typeface typeface) {
		return setBodyTypeface(typeface);
	}

	public B setMessage(int messageId) {
		return setBodyRes(messageId);
	}

	public B setMessage(CharSequence message) {
		// A null message stays null. Any other CharSequence is passed on through toString, which
		// drops any styling spans.
		return setBody(message == null ? null : message.toString());
	}

	public B setMessageRes(int messageId) {
		return setBodyRes(messageId);
	}

	public B setMessageText(String message) {
		return setBody(message);
	}

	public B setMessageFromHtml(String html) {
		// Forwards to setBodyText, which stores the string as given and also sets titleSet.
		return setBodyText(html);
	}

	/** Shows a web page (a URL or an HTML string) in the dialog */
	public B setWebViewUrl(String content) {
		// The content is kept in subtitle, so a later setSubtitle call replaces it. The reverse
		// also holds.
		subtitle = content;
		showTitle = true;
		return self();
	}

	public B setWebContent(String content) {
		return setWebViewUrl(content);
	}

	public B setHtml(String html) {
		return setWebViewUrl(html);
	}

	public B setWebViewBackgroundColor(int color) {
		return setLayoutRes(color);
	}

	public B setView(View view) {
		return setCustomView(view);
	}

	public B setEditText(String text, TextWatcher watcher) {
		return setInput(text, watcher);
	}

	public B setEditText(String text, String hint, TextWatcher watcher) {
		// Passes its arguments in order to setInputWithHint, so text lands in inputHint and hint
		// lands in inputText.
		return setInputWithHint(text, hint, watcher);
	}

	public B setInput(String text, String hint, TextWatcher watcher) {
		return setInputWithHint(text, hint, watcher);
	}

	public B setTextInput(String text, String hint, TextWatcher watcher) {
		return setInputWithHint(text, hint, watcher);
	}

	public B setCheckbox(int labelId, boolean checked, OnCheckedChangeListener listener) {
		return setCheckBox(labelId, checked, listener);
	}

	public B setTitleCheckBox(boolean checked, OnCheckedChangeListener listener) {
		return setToggle(checked, listener);
	}

	/** A spinning progress in the title bar */
	public B setTitleBarProgress(boolean show) {
		return setScrollable(show);
	}

	public B setIndeterminate(boolean indeterminate) {
		return setScrollable(indeterminate);
	}

	public B setIndeterminateProgress(boolean indeterminate) {
		return setIndeterminate(indeterminate);
	}

	/** A spinning progress with a message */
	public B setIndeterminateProgress(String message) {
		// Goes through setDescription, so it also turns forceTitle on.
		return setDescription(message);
	}

	public B setIndeterminateProgress(int messageId) {
		return setDescriptionRes(messageId);
	}

	public B setProgressMessage(String message) {
		return setDescription(message);
	}

	public B setProgressMessage(int messageId) {
		return setDescriptionRes(messageId);
	}

	public B setFooter(String message) {
		return setDescription(message);
	}

	public B setFooter(int messageId) {
		return setDescriptionRes(messageId);
	}

	public B setDetail(String detail) {
		// setDetail and setProgressDetail both write the same summary field.
		return setSummary(detail);
	}

	public B setProgressDetail(String detail) {
		return setSummary(detail);
	}

	/** A horizontal bar that runs without an end, above the message */
	public B setIndeterminateHorizontalProgress(String message) {
		// setInputText puts the message in messageText and sets indeterminate to true.
		return setInputText(message);
	}

	public B setHorizontalProgress(int max, int progress, String message) {
		return setProgress(max, progress, message);
	}

	public B updateProgressWithMessage(int max, int progress, String message) {
		return setProgress(max, progress, message);
	}

	public B setProgressLabel(int max, String message) {
		// The same number is passed as both progress arguments. For example, setProgressLabel(100,
		// "Done") stores 100 of 100.
		return setProgress(max, max, message);
	}

	public B setCanceledOnTouchOutside(boolean cancel) {
		return setShowCloseButton(cancel);
	}

	public B setAutoCancel(boolean cancel) {
		return setShowCloseButton(cancel);
	}

	public B setCheckable(boolean cancelable) {
		return setCancelable(cancelable);
	}

	public B setPositiveButtonEnabledState(boolean enabled) {
		return setFullWidth(enabled);
	}

	public B setItems(Drawable[] icons, String[] items, OnClickListener listener) {
		// An overload by argument type: it forwards both arrays to setIconItems, whose loop
		// follows the icon count.
		return setIconItems(icons, items, listener);
	}

	public B setItemsWithIcons(Drawable[] icons, String[] items, OnClickListener listener) {
		return setIconItems(icons, items, listener);
	}

	public B setSingleChoiceItems(List<? extends ListItem> items, OnClickListener listener) {
		// Forwards to setRadioItems, which sets mode 3 and keeps the caller's list.
		return setRadioItems(items, listener);
	}
}
