package com.valdaza.apps.views.syntaxhighlight;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that colours its text: a short pause after each edit, {@link #highlight(Editable)}
 * runs over the whole text.
 */
public abstract class HighlightEditText extends EditText {

	private int updateDelay = 300;

	private final Handler handler = new Handler();
	private final Runnable updater = new Runnable() {
		@Override
		public void run() {
			highlight(getText());
		}
	};

	public HighlightEditText(Context context) {
		this(context, null);
	}

	public HighlightEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable e) {
				handler.removeCallbacks(updater);
				handler.postDelayed(updater, updateDelay);
			}
		});
	}

	/** Milliseconds between the last edit and the highlighting */
	public void setUpdateDelay(int delay) {
		updateDelay = delay;
	}

	/** Sets the colour spans of the text and returns it */
	public abstract Editable highlight(Editable e);

	/** Removes the colour spans a former highlight set */
	public void clearSpans(Editable e) {
		for (ForegroundColorSpan span : e.getSpans(0, e.length(), ForegroundColorSpan.class)) {
			e.removeSpan(span);
		}
		for (BackgroundColorSpan span : e.getSpans(0, e.length(), BackgroundColorSpan.class)) {
			e.removeSpan(span);
		}
	}
}
