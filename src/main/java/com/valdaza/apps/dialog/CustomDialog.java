package com.valdaza.apps.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StyleResources;
import com.valdaza.apps.ViewIds;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Dialog whose whole layout is rebuilt from a DialogBuilder. Each initWithParams call replaces the
 * content view and rebinds every view field, so view references fetched before that call point at
 * detached views.
 */
public class CustomDialog extends Dialog {

	/** Default dialog theme */
	public static int defaultTheme = StyleResources.Theme_Dialog_JB;
	/** Holder for old Theme.Dialog resource */
	public static final int themeDialog = StyleResources.Theme_Dialog;
	/** Holder for old Theme.Dialog.Light resource */
	public static final int themeDialogLight = StyleResources.Theme_Dialog_Light;
	/** Holder for Theme.Dialog.ICS resource */
	public static final int themeDialogIcs = StyleResources.Theme_Dialog_ICS;
	/** Holder for Theme.Dialog.Light.ICS resource */
	public static final int themeDialogLightIcs = StyleResources.Theme_Dialog_Light_ICS;
	/** Holder for Theme.Dialog.JB resource */
	public static final int themeDialogJb = StyleResources.Theme_Dialog_JB;
	/** Comparator to order items alphabetically */
	public static final Comparator<ListItem> nameComparator = new NameComparator();
	/** Click listener that dismisses the dialog */
	public static final DialogInterface.OnClickListener dismissListener = new DismissClickListener();

	/**
	 * Kept so applyParams can rebuild from it and so item clicks can read the current mode and
	 * listeners.
	 */
	DialogBuilder params;

	private TextView titleText;
	private TextView subtitleText;
	private ImageView titleIcon;
	private RelativeLayout viewLayout;
	private RelativeLayout titleLayout;
	private ProgressBar titleProgress;
	private View titleDivider;
	private CheckBox titleCheckBox;

	private RelativeLayout horizontalLayout;
	private LinearLayout indeterminateLayout;
	private TextView progressPercent;
	private TextView progressMessage;
	private TextView progressCount;
	private TextView indeterminateMessage;

	private ProgressBar horizontalProgress;
	private ProgressBar indeterminateProgress;
	private WebView webView;
	private ListView listView;
	private GridView gridView;
	private CheckBox checkBox;
	private TextView messageText;
	private ScrollView messageScroll;
	private EditText editText;
	private View buttonDivider;
	private LinearLayout buttonsLayout;
	private Button negativeButton;
	private Button neutralButton;
	private Button positiveButton;
	private View negativeDivider;
	private View positiveDivider;
	private boolean buttonsHidden;
	/**
	 * Created only when the builder has items, and read directly by DialogItemClickListener.
	 * Before any items are set it is null, which the item getters check for.
	 */
	ItemAdapter listAdapter;

	/**
	 * One instance serves both the list and the grid.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new DialogItemClickListener(
			this);

	public CustomDialog(DialogBuilder params) {
		super(params.context, params.themeResId);
		// This must come before setContentView in initWithParams, because requesting a window
		// feature after content is added throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		initWithParams(params);
	}

	/**
	 * Apply the cached parameters to this dialog. This method should be used
	 * after changing one or more field values in {@link #getParams()}
	 */
	public void applyParams() {
		// Rebuilds everything, including a fresh layout, so state held only in the old views, such
		// as typed text or checked boxes, is lost.
		initWithParams(params);
	}

	public void update() {
		applyParams();
	}

	private void applyTypeface(Typeface type, View... views) {
		// Views that are not TextViews, and null entries, are skipped.
		for (View v : views) {
			if (v instanceof TextView) {
				((TextView) v).setTypeface(type);
			}
			else if (v instanceof Button) {
				((Button) v).setTypeface(type);
			}
			else if (v instanceof EditText) {
				((EditText) v).setTypeface(type);
			}
			else if (v instanceof CheckBox) {
				((CheckBox) v).setTypeface(type);
			}
		}
	}

	/** Apply the custom typefaces to the title and content views */
	private void applyTypefaces() {
		// With no typeface set, the views keep the theme's default typeface.
		if (params.titleTypeface != null) {
			applyTypeface(params.titleTypeface, titleText, subtitleText);
		}
		if (params.bodyTypeface != null) {
			applyTypeface(params.bodyTypeface, messageText,
					indeterminateMessage, progressPercent, progressMessage,
					progressCount, editText, checkBox, negativeButton,
					neutralButton, positiveButton);
		}
	}

	/** Apply the custom background drawables to this dialog */
	private void applyBackground() {
		// Set background drawable
		if (params.backgroundDrawable != null) {
			setBackgroundDrawable(params.backgroundDrawable);
		}
		// Set background resource?
		if (params.backgroundRes != -1) {
			// This runs after the drawable, so when both are set the resource wins.
			setBackgroundRes(params.backgroundRes);
		}
	}

	/** Set the key, cancel, show and dismiss listeners of this dialog */
	private void setListeners() {
		if (params.keyListener != null) {
			setOnKeyListener(params.keyListener);
		}
		if (params.cancelListener != null) {
			setOnCancelListener(params.cancelListener);
		}
		// setOnShowListener only exists from FROYO on, so older platforms skip it.
		if (params.showListener != null
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			setOnShowListener(params.showListener);
		}
		if (params.dismissListener != null) {
			setOnDismissListener(params.dismissListener);
		}
	}

	/**
	 * Bind each view of the layout to a field
	 */
	private void bindViews() {
		// Title views
		titleLayout = (RelativeLayout) findViewById(ViewIds.layout_dialog_title);
		// These lookups must follow every setContentView, since they return views of the current
		// layout only.
		titleText = (TextView) findViewById(ViewIds.title_text);
		subtitleText = (TextView) findViewById(ViewIds.subtitle_text);
		titleIcon = (ImageView) findViewById(ViewIds.title_icon);
		titleProgress = (ProgressBar) findViewById(ViewIds.title_progress);
		titleCheckBox = (CheckBox) findViewById(ViewIds.title_checkbox);
		titleDivider = findViewById(ViewIds.title_divider);

		// Content Views
		viewLayout = (RelativeLayout) findViewById(ViewIds.layout_dialog_view);
		messageScroll = (ScrollView) findViewById(ViewIds.scroll_dialog_message);
		messageText = (TextView) findViewById(ViewIds.dialog_message);
		indeterminateLayout = (LinearLayout) findViewById(ViewIds.layout_indeterminate_progress);
		indeterminateProgress = (ProgressBar) findViewById(ViewIds.dialog_progress_indeterminate);
		indeterminateMessage = (TextView) findViewById(ViewIds.progress_indeterminate_message);
		horizontalLayout = (RelativeLayout) findViewById(ViewIds.layout_horizontal_progress);
		horizontalProgress = (ProgressBar) findViewById(ViewIds.horizontal_progress_bar);
		progressPercent = (TextView) findViewById(ViewIds.horizontal_progress_percent);
		progressMessage = (TextView) findViewById(ViewIds.horizontal_progress_message);
		progressCount = (TextView) findViewById(ViewIds.horizontal_progress_count);
		webView = (WebView) findViewById(ViewIds.dialog_webview);
		listView = (ListView) findViewById(ViewIds.dialog_listview);
		gridView = (GridView) findViewById(ViewIds.dialog_gridview);
		editText = (EditText) findViewById(ViewIds.dialog_edittext);
		checkBox = (CheckBox) findViewById(ViewIds.dialog_checkbox);

		// Button views
		buttonDivider = findViewById(ViewIds.dialog_button_divider);
		buttonsLayout = (LinearLayout) findViewById(ViewIds.dialog_buttons);
		// Buttons
		negativeButton = (Button) findViewById(ViewIds.negative_dialog_button);
		neutralButton = (Button) findViewById(ViewIds.neutral_dialog_button);
		positiveButton = (Button) findViewById(ViewIds.positive_dialog_button);
		negativeDivider = findViewById(ViewIds.negative_button_divider);
		positiveDivider = findViewById(ViewIds.positive_button_divider);
	}

	/** Enable/disable a button */
	public void setButtonEnabled(int which, boolean enabled) {
		// Any other value of which is ignored.
		if (which == DialogInterface.BUTTON_NEGATIVE)
			negativeButton.setEnabled(enabled);
		else if (which == DialogInterface.BUTTON_NEUTRAL)
			neutralButton.setEnabled(enabled);
		else if (which == DialogInterface.BUTTON_POSITIVE)
			positiveButton.setEnabled(enabled);
	}

	/** Set the text of the message view */
	public void setMessage(String msgTest) {
		setMessageText(msgTest, false);
	}

	/**
	 * Set the message text of this {@link CustomDialog}. If the boolean is true,
	 * then the text will be parsed as HTML by using
	 * {@link android.text.Html#fromHtml(String)}
	 */
	public void setMessageText(String msgText, boolean supportHtml) {
		// The message is shown before its text is set, so even an empty string makes the message
		// area visible.
		setMessageVisibility(View.VISIBLE);
		if (supportHtml)
			messageText.setText(Html.fromHtml(msgText));
		else
			messageText.setText(msgText);
	}

	/**
	 * Set the string resource of the message
	 * 
	 * @param resid
	 */
	public void setMessageResId(int resid) {
		setMessageVisibility(View.VISIBLE);
		messageText.setText(resid);
	}

	/**
	 * A null listener leaves any earlier listener in place rather than clearing it.
	 */
	public void setCheckBox(String text, boolean checked,
			CompoundButton.OnCheckedChangeListener listener) {
		checkBox.setText(text);
		checkBox.setChecked(checked);
		if (listener != null)
			checkBox.setOnCheckedChangeListener(listener);
		setCheckBoxVisibility(View.VISIBLE);
	}

	public void setCheckBoxVisibility(int visibility) {
		checkBox.setVisibility(visibility);
	}

	/**
	 * These post methods let another thread drive the dialog. The handler should run on the thread
	 * that owns the dialog's views.
	 */
	public void postDismiss(Handler handler) {
		handler.post(new DismissRunnable(this));
	}

	public void postIncrement(Handler handler) {
		handler.post(new IncrementRunnable(this));
	}

	public void postMessage(Handler handler, String message) {
		handler.post(new ProgressMessageRunnable(this, message));
	}

	/**
	 * Sets the bar position and shows byte sizes as count text. The bar's max is not changed here,
	 * so set it first with setMaxAndProgress.
	 */
	public void setFileProgress(int max, int progress) {
		setProgressValue(progress);
		// The percent is floored: 512 of 2048 gives 25%, 2047 of 2048 gives 99%. With max 0, 0/0
		// is NaN and shows 0%, while a positive progress gives Infinity and shows
		// Integer.MAX_VALUE%.
		int progressPcent = (int) Math.floor((double) progress / max * 100.0);
		String maxSize = null;
		String progressSize = null;
		// Below SDK 5 the long size format is used.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
			maxSize = Formatter.formatFileSize(getContext(), max);
			progressSize = Formatter.formatFileSize(getContext(), progress);
		} else {
			maxSize = Formatter.formatShortFileSize(getContext(), max);
			progressSize = Formatter.formatShortFileSize(getContext(), progress);
		}
		progressCount.setText(progressSize + "/" + maxSize);
		progressPercent.setText(progressPcent + "%");
	}

	/**
	 * Updates only the text views and leaves the bar itself untouched. The percent math is the
	 * same as in setFileProgress.
	 */
	public void setProgressText(int max, int progress) {
		int progressPcent = (int) Math.floor((double) progress / max * 100.0);
		progressCount.setText(progress + "/" + max);
		progressPercent.setText(progressPcent + "%");
	}

	public void incrementProgress(int inc) {
		horizontalProgress.incrementProgressBy(inc);
		updateProgressPercent(horizontalProgress.getProgress());
	}

	/**
	 * The max comes from params.progressValue, not from the bar.
	 */
	public void updateProgressPercent(int progress) {
		setProgressText(params.progressValue, progress);
	}

	public void setProgressMessage(String message) {
		progressMessage.setText(message);
		// Selecting a TextView lets a marquee ellipsize scroll. Only messages of 35 or more
		// characters are selected, and a null message throws here.
		if (message.length() >= 35) {
			progressMessage.setSelected(true);
		}
	}

	/**
	 * The max is set before the progress because ProgressBar clamps progress to the current max.
	 */
	public void setMaxAndProgress(int max, int progress) {
		horizontalProgress.setMax(max);
		horizontalProgress.setProgress(progress);
	}

	public void setProgressValue(int progress) {
		horizontalProgress.setProgress(progress);
	}

	public void incrementProgressByOne() {
		incrementProgress(1);
	}

	public void incrementByOneWithMessage(String message) {
		incrementProgressWithMessage(1, message);
	}

	public void updateProgressWithMessage(int max, int progress, String message) {
		setProgressText(max, progress);
		setProgressMessage(message);
	}

	public void incrementProgressWithMessage(int increment, String message) {
		horizontalProgress.incrementProgressBy(increment);
		updateProgressPercent(horizontalProgress.getProgress());
		setProgressMessage(message);
	}

	public void setBackgroundDrawable(Drawable d)
	{
		// The root of the content view is the window's decor view, so the whole dialog frame gets
		// the background.
		View content = findViewById(android.R.id.content);
		View decorView = content.getRootView();
		// setBackground exists from JELLY_BEAN on; older platforms use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			decorView.setBackground(d);
		} else {
			decorView.setBackgroundDrawable(d);
		}
	}

	public void setBackgroundRes(int resid)
	{
		View content = findViewById(android.R.id.content);
		View decorView = content.getRootView();
		decorView.setBackgroundResource(resid);
	}

	/**
	 * Hides the subtitle and centers the title vertically between the icon and the title progress.
	 */
	public void center()
	{
		if (subtitleText.getVisibility() != View.GONE)
		{
			subtitleText.setVisibility(View.GONE);
		}
		// This local shadows the params field inside the method.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		params.addRule(RelativeLayout.RIGHT_OF, ViewIds.title_icon);
		params.addRule(RelativeLayout.LEFT_OF, ViewIds.title_progress);
		// densityDpi / 160 turns dp into pixels: at 320 dpi the factor is 2.0, so the 6 dp margin
		// becomes 12 px.
		float displayDensity = getContext().getResources().getDisplayMetrics().densityDpi / 160f;
		int margin = (int) (6 * displayDensity);
		params.leftMargin = margin;
		titleText.setLayoutParams(params);
	}

	/**
	 * Pins the title to the top to make room for the subtitle. At 480 dpi the factor is 3.0,
	 * giving a 36 px left margin and a 24 px top margin.
	 */
	public void setSubtitle(String subtitle)
	{
		subtitleText.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams params =
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.RIGHT_OF, ViewIds.title_icon);
		params.addRule(RelativeLayout.LEFT_OF, ViewIds.title_progress);
		float displayDensity = getContext().getResources().getDisplayMetrics().densityDpi / 160f;
		int leftMargin = (int) (12 * displayDensity);
		params.leftMargin = leftMargin;
		int topMargin = (int) (8 * displayDensity);
		params.topMargin = topMargin;
		titleText.setLayoutParams(params);
		subtitleText.setText(subtitle);
		// A null subtitle throws here. Subtitles of 45 or more characters are selected so a
		// marquee can scroll.
		if (subtitle.length() >= 45)
			subtitleText.setSelected(true);
	}

	public TextView getTitleText()
	{
		return titleText;
	}

	public TextView getSubtitleText()
	{
		return subtitleText;
	}

	public ImageView getTitleIcon()
	{
		return titleIcon;
	}

	public View getTitleDivider()
	{
		return titleDivider;
	}

	public TextView getMessageText()
	{
		return messageText;
	}

	public TextView getIndeterminateMessage()
	{
		return indeterminateMessage;
	}

	public ProgressBar getHorizontalProgress()
	{
		return horizontalProgress;
	}

	public TextView getProgressMessage()
	{
		return progressMessage;
	}

	public ListView getListView()
	{
		return listView;
	}

	public ItemAdapter getListAdapter()
	{
		return listAdapter;
	}

	public CheckBox getCheckBox()
	{
		return checkBox;
	}

	public Button getNeutralButton()
	{
		return neutralButton;
	}

	public Button getNegativeButton()
	{
		return negativeButton;
	}

	/** One more step done: the bar moves on by one and shows the message */
	public void updateProgress(String message) {
		incrementByOneWithMessage(message);
	}

	public Button getPositiveButton()
	{
		return positiveButton;
	}

	/**
	 * Returns the live object. Changes made to it show only after applyParams.
	 */
	public DialogBuilder getParams() {
		return params;
	}

	/** Initialize this dialog using a Params object */
	public void initWithParams(DialogBuilder params) {
		// Cache the custom dialog params
		this.params = params;

		// Setup the layout
		setContentView(LayoutIds.dialog_main);

		// Bind each view to a field
		bindViews();

		// Set flags for this dialog
		setCancelable(params.cancelableTouch);
		setCanceledOnTouchOutside(params.showCloseButton);
		// Listeners are only set when non-null, so on a re-apply a cleared listener leaves the
		// earlier one active.
		setListeners();

		// Apply the custom typeface to the title and content views
		applyTypefaces();

		applyBackground();

		// Every setup step below works on the views bound above, so all of them must follow
		// bindViews.
		setupTitle();
		setupContent();

		// Set up the EditText views
		setupEditText();

		// Set up the checkbox in the content layout
		setupCheckBox();

		// Setup the buttons
		setupButtons();
	}

	/**
	 * Shown when either input field is set. The watcher is added to the newly bound EditText.
	 */
	private void setupEditText() {
		if (params.inputHint != null || params.inputText != null) {
			editText.setVisibility(View.VISIBLE);
			// The builder keeps the preset text in inputHint and the hint in inputText (see
			// DialogBuilder.setInputWithHint and its callers).
			editText.setText(params.inputHint);
			editText.setHint(params.inputText);
			if (params.inputWatcher != null)
				editText.addTextChangedListener(params.inputWatcher);
		}
		else editText.setVisibility(View.GONE);
	}

	/**
	 * With no label, the checkbox is hidden and any checkbox listener is not installed.
	 */
	private void setupCheckBox() {
		if (params.checkboxLabel != null) {
			setCheckBoxVisibility(View.VISIBLE);
			setCheckBox(params.checkboxLabel, params.checkboxChecked,
					params.checkboxListener);
		}
		else setCheckBoxVisibility(View.GONE);
	}

	private void setupTitle() {
		// Use the custom title view if one is set
		if (params.titleView != null) {
			// This replaces all children of the title layout, which detaches the bound title
			// views, so later title setters change views that are no longer shown.
			setTitleView(params.titleView);
		} else {
			// The resource setters leave the icon and title as ids: resolve them here.
			if (params.iconDrawable == null && params.iconRes != -1) {
				params.iconDrawable = getContext().getResources().getDrawable(params.iconRes);
			}
			if (params.titleText == null && params.titleRes != -1) {
				params.titleText = getContext().getString(params.titleRes);
			}
			// Setup title icon and title text
			if (params.iconDrawable != null || params.titleText != null) {
				// Set the icon and title, or hide them
				if (params.iconDrawable != null) {
					setTitleIcon(params.iconDrawable);
					// Apply custom color?
					if (params.iconColor != -1
							&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
						titleIcon.setColorFilter(params.iconColor);
				} else {
					titleIcon.setVisibility(View.GONE);
				}

				if (params.summary != null) {
					setSubtitle(params.summary);
				}
				else if (subtitleText.getVisibility() == View.VISIBLE)
					center();

				setTitle(params.titleText);
				if (params.titleColor != -1) {
					titleText.setTextColor(params.titleColor);
				}
				setTitleProgressVisible(params.scrollable);

				// Setup the title checkbox
				if (params.toggleChecked != null) {
					titleCheckBox.setVisibility(View.VISIBLE);
					titleCheckBox.setChecked(params.toggleChecked);
					titleCheckBox.setOnCheckedChangeListener(params.toggleListener);
				} else {
					titleCheckBox.setVisibility(View.GONE);
				}
			} else {
				// The children are removed and the layout is hidden, so nothing is reserved for a
				// title.
				clearTitleView();
				hideTitleLayout();
			}
		}
	}

	private void setupContent() {
		if (params.customView != null) {
			// A custom view replaces every child of the content container, so message, progress,
			// web and list setup are all skipped.
			setViewContent(params.customView);
		} else {
			// Set the dialog message text, or hide it
			if (params.body != null) {
				// titleSet decides whether body is parsed as HTML.
				setMessageText(params.body, params.titleSet);
			} else {
				setMessageVisibility(View.GONE);
			}
			// Set up indeterminate progress
			if (params.forceTitle) {
				setIndeterminateVisibility(View.VISIBLE);
				indeterminateMessage.setText(params.description);
			} else {
				setIndeterminateVisibility(View.GONE);
			}

			// Setup Horizontal progress...
			if (params.hasContent) {
				// Any non-null indeterminate value selects the indeterminate bar and hides both
				// percent and count.
				if (params.indeterminate != null) {
					setHorizontalVisibility(View.VISIBLE);
					horizontalProgress.setIndeterminate(true);
					progressPercent.setVisibility(View.GONE);
					progressCount.setVisibility(View.GONE);
					progressMessage.setText(params.messageText);
				} else {
					setHorizontalVisibility(View.VISIBLE);
					progressPercent.setVisibility(View.VISIBLE);
					progressCount.setVisibility(View.VISIBLE);
					horizontalProgress.setIndeterminate(false);
					setMaxAndProgress(params.progressValue, params.progressMax);
					updateProgressWithMessage(params.progressValue,
							params.progressMax, params.messageText);
				}
			} else {
				setHorizontalVisibility(View.GONE);
			}

			// Web content
			if (params.subtitle != null) {
				setWebViewVisibility(View.VISIBLE);
				loadWebContent(params.subtitle, params.showTitle);
				// -1 leaves the WebView's default background.
				if (params.layoutId != -1) {
					setWebViewBackgroundColor(params.layoutId);
				}
			} else {
				setWebViewVisibility(View.GONE);
			}

			// List content
			if (params.items != null) {
				// A new adapter is built on every init, and its items come from params.
				listAdapter = new ItemAdapter(params);
				listAdapter.checkboxDrawable = params.buttonColor;
				listAdapter.radioDrawable = params.textColor;
				gridView.setFastScrollEnabled(params.forceCancel);
				listView.setFastScrollEnabled(params.forceCancel);

				// Mode 2 shows the items in the grid, any other mode in the list
				if (params.itemsMode != 2) {
					setGridVisibility(View.GONE);
					setListVisibility(View.VISIBLE);

					// Set and listen on the ListView
					setListAdapter(listAdapter);
					setListItemClickListener(itemClickListener);
				} else {
					setListVisibility(View.GONE);
					setGridVisibility(View.VISIBLE);

					// Set and listen on the GridView
					setGridAdapter(listAdapter);
					setGridItemClickListener(itemClickListener);
				}
			}
		}
	}

	private void setupButtons() {
		// Buttons are enabled or disabled before their visibility is set. A hidden button keeps
		// whatever enabled state it was given.
		setButtonEnabled(DialogInterface.BUTTON_NEGATIVE, params.cancelable);
		setButtonEnabled(DialogInterface.BUTTON_NEUTRAL, params.autoDismiss);
		setButtonEnabled(DialogInterface.BUTTON_POSITIVE, params.fullWidth);
		// Set the custom buttons
		if (params.positiveText != null) {
			setPositiveButton(params.positiveText, params.positiveListener);
		} else {
			setPositiveButtonVisibility(View.GONE);
		}
		if (params.neutralText != null) {
			setNeutralButton(params.neutralText, params.neutralListener);
		} else {
			setNeutralButtonVisibility(View.GONE);
		}
		if (params.negativeText != null) {
			setNegativeButton(params.negativeText, params.negativeListener);
		} else {
			setNegativeButtonVisibility(View.GONE);
		}
	}

	/** Show the button bar if a button is visible and update the dividers */
	private void updateButtonDividers() {
		// Recomputed after each button visibility change. Two visible buttons show the top divider
		// and the negative divider only.
		int numButtons = 0;
		if (negativeButton.getVisibility() == View.VISIBLE)
			numButtons++;
		if (neutralButton.getVisibility() == View.VISIBLE)
			numButtons++;
		if (positiveButton.getVisibility() == View.VISIBLE)
			numButtons++;
		// The bar is only ever shown here, never hidden again when the count drops to zero.
		if (numButtons > 0 && buttonsLayout.getVisibility() != View.VISIBLE)
			buttonsLayout.setVisibility(View.VISIBLE);
		if (buttonsHidden) {
			buttonDivider.setVisibility(View.GONE);
			negativeDivider.setVisibility(View.GONE);
			positiveDivider.setVisibility(View.GONE);
			return;
		}
		switch (numButtons) {
			case 0:
				buttonDivider.setVisibility(View.GONE);
				negativeDivider.setVisibility(View.GONE);
				positiveDivider.setVisibility(View.GONE);
				break;
			case 1:
				buttonDivider.setVisibility(View.VISIBLE);
				negativeDivider.setVisibility(View.GONE);
				positiveDivider.setVisibility(View.GONE);
				break;
			case 2:
				buttonDivider.setVisibility(View.VISIBLE);
				negativeDivider.setVisibility(View.VISIBLE);
				positiveDivider.setVisibility(View.GONE);
				break;
			case 3:
				buttonDivider.setVisibility(View.VISIBLE);
				negativeDivider.setVisibility(View.VISIBLE);
				positiveDivider.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Load a web URL or a raw html string into this dialogs webview
	 */
	public void loadWebContent(String content, boolean handleLinks) {
		// Without handleLinks, a client set by an earlier call stays installed.
		if (handleLinks)
			webView.setWebViewClient(new LinkWebViewClient(this));

		// Load web data
		if (content.startsWith("http") || content.endsWith("html"))
			// Load url
			webView.loadUrl(content);
		else
			// Load raw html string
			webView.loadData(content, "text/html", null);
	}

	/**
	 * Set the background color of the webview of this dialog
	 *
	 * @param color
	 */
	public void setWebViewBackgroundColor(int color)
	{
		webView.setBackgroundColor(color);
	}

	/**
	 * Set the visibility of the webview
	 *
	 * @param v
	 */
	public void setWebViewVisibility(int v)
	{
		webView.setVisibility(v);
	}

	/**
	 * Get a list of each item in this dialogs listview or gridview
	 */
	public List<ListItem> getItems() {
		// Returns null when there are no items, while getCheckedItems returns an empty list
		// instead.
		if (listAdapter == null)
			return null;
		return listAdapter.getItems();
	}

	/**
	 * Get a single item from this dialogs listview or gridview
	 */
	@SuppressWarnings("unchecked")
	public <T extends ListItem> T getItem(int itemNum) {
		if (listAdapter == null)
			return null;
		return (T) listAdapter.getListItem(itemNum);
	}

	/**
	 * Get a list of items that have their checked state is set to true
	 */
	@SuppressWarnings("unchecked")
	public <T extends ListItem> List<T> getCheckedItems() {
		List<T> checked = new ArrayList<T>();
		if (listAdapter == null)
			return checked;

		for (ListItem item : listAdapter.getItems())
			if (Boolean.TRUE.equals(item.checked))
				checked.add((T) item);
		return checked;
	}

	/**
	 * Set the checked state of each of the list items
	 *
	 * @param checked the new checked state
	 */
	public void setAllItemsChecked(boolean checked) {
		if (listAdapter == null)
			return;
		// Mark all items as checked
		for (ListItem item : listAdapter.getItems())
			item.checked = checked;
		listAdapter.notifyDataSetChanged();
	}

	public void setTitleView(View titleView) {
		titleLayout.removeAllViews();
		titleLayout.addView(titleView);
	}

	public void setTitleIcon(Drawable icon) {
		titleIcon.setImageDrawable(icon);
	}

	public void clearTitleView() {
		titleLayout.removeAllViews();
	}

	public void setTitleProgressVisible(boolean visible) {
		titleProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setViewContent(View sourceView) {
		// Clear the views in the the container and add the source views
		viewLayout.removeAllViews();

		// The source view is wrapped in a full-width vertical layout. It must not already have a
		// parent, or addView throws.
		LinearLayout newLayout = new LinearLayout(getContext());
		newLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		newLayout.setOrientation(LinearLayout.VERTICAL);
		newLayout.addView(sourceView);

		viewLayout.addView(newLayout);
	}

	/**
	 * Sets the listener to be invoked when a list item is clicked
	 * @param l The callback that will run
	 */
	public void setListItemClickListener(AdapterView.OnItemClickListener l) {
		listView.setOnItemClickListener(l);
	}

	/** Sets the adapter that provides the data and the views to represent
	 * the data of the listviews contained in this layout */
	public void setListAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** Sets the adapter that provides the data and the views to represent
	 * the data of the gridview contained in this layout */
	public void setGridAdapter(ListAdapter adapter) {
		gridView.setAdapter(adapter);
	}

	/** Changes the visibility of the listview contained in this layout */
	public void setListVisibility(int visibility) {
		listView.setVisibility(visibility);
	}

	/** Changes the visibility of the gridview contained in this layout */
	public void setGridVisibility(int visibility) {
		gridView.setVisibility(visibility);
	}

	/**
	 * Sets the listener to be invoked when a grid item is clicked
	 * @param l The callback that will run
	 */
	public void setGridItemClickListener(AdapterView.OnItemClickListener l) {
		gridView.setOnItemClickListener(l);
	}

	/** Changes the visibility of the message contained in this layout */
	public void setMessageVisibility(int visibility) {
		messageScroll.setVisibility(visibility);
	}

	/** Hides the title layout at the top of the dialog */
	public void hideTitleLayout() {
		titleLayout.setVisibility(View.GONE);
	}

	/**
	 * Gets the edit text view of this dialog
	 * @return the edit text view
	 */
	public EditText getEditText() {
		return editText;
	}

	@Override public void setTitle(int titleId) {
		setTitle(getContext().getString(titleId));
	}

	@Override public void setTitle(CharSequence title) {
		titleText.setText(title);
		// A null title clears the text. Titles of 25 or more characters are selected so a marquee can
		// scroll.
		if (title != null && title.length() >= 25)
			titleText.setSelected(true);
	}

	/** Changes the visibility of the neutral (center) button contained
	 * in this layout */
	public void setNeutralButtonVisibility(int visibility) {
		// Every visibility change recomputes the dividers and may reveal the button bar.
		neutralButton.setVisibility(visibility);
		updateButtonDividers();
	}

	/** Changes the visibility of the negative (left) button contained
	 * in this layout */
	public void setNegativeButtonVisibility(int visibility) {
		negativeButton.setVisibility(visibility);
		updateButtonDividers();
	}

	/** Changes the visibility of the positive (right) button contained in this layout */
	public void setPositiveButtonVisibility(int visibility) {
		positiveButton.setVisibility(visibility);
		updateButtonDividers();
	}

	/** Changes the visibility of the indeterminate progress in the
	 * content layout for this dialog container */
	public void setIndeterminateVisibility(int visibility) {
		indeterminateLayout.setVisibility(visibility);
	}

	/** Changes the visibility of the horizontal progress in the
	 * content layout for this dialog container */
	public void setHorizontalVisibility(int visibility) {
		horizontalLayout.setVisibility(visibility);
	}

	/**
	 * The listener is wrapped so it receives this dialog and the button constant. A click never
	 * dismisses the dialog on its own.
	 */
	public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
		setNegativeButtonVisibility(View.VISIBLE);
		negativeButton.setText(text);
		negativeButton.setOnClickListener(new NegativeButtonListener(this, listener));
	}

	public void setNeutralButton(String text, DialogInterface.OnClickListener listener) {
		setNeutralButtonVisibility(View.VISIBLE);
		neutralButton.setText(text);
		neutralButton.setOnClickListener(new NeutralButtonListener(this, listener));
	}

	public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
		setPositiveButtonVisibility(View.VISIBLE);
		positiveButton.setText(text);
		positiveButton.setOnClickListener(new PositiveButtonListener(this, listener));
	}
}
