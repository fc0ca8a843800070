/*
 * Drives a font preview screen made of a spinner of known fonts, a name label and several sample
 * texts, all restyled with the chosen font's Typeface. findViews() must run on the inflated
 * container before setFont(), because setFont() uses the name label and the view array that
 * findViews() fills. Picking a spinner entry calls setFont(). setFont() then tries to select the
 * matching spinner entry by name and shows the separate name label only when the font is not in
 * the list. The sample phrase is read from default shared preferences.
 */
package com.valdaza.font.manager.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valdaza.font.manager.activities.FontManagerActivity;
import com.valdaza.font.manager.adapters.FontSpinnerAdapter;
import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.model.FontInfo;
import com.jrummyapps.resources.R;

import java.util.List;

public class FontPreviewPanel {
	private Activity activity;
	private ViewGroup container;
	private Spinner fontSpinner;
	private FontSpinnerAdapter spinnerAdapter;
	private TextView fontNameView;
	private TextView fontPreviewView;
	private TextView phrase12View;
	private TextView phrase18View;
	private TextView phrase24View;
	private TextView phrase36View;
	private TextView phrase48View;
	private TextView[] allTextViews;
	private SharedPreferences prefs;
	private FontInfo font;

	public FontPreviewPanel(Activity activity, ViewGroup container) {
		this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		this.activity = activity;
		this.container = container;
	}

	/**
	 * Looks up the panel registered under the preview title in the activity's shared fragments
	 * map. If the entry is missing or is not a FontPreviewPanel, the call is ignored. On success
	 * it also moves the activity's indicator to item 2, but only when an activity instance exists.
	 */
	public static void showInPreview(Context context, FontInfo font) {
		Object previewFrag = FontManagerActivity.fragments
				.get(context.getString(R.string.fi_title_preview));
		if (previewFrag != null && previewFrag instanceof FontPreviewPanel) {
			((FontPreviewPanel) previewFrag).setFont(font);
			FontManagerActivity fa = FontManagerActivity.getInstance();
			if (fa != null) {
				fa.indicator.setCurrentItem(2);
			}
		}

	}

	public FontInfo getFont() {
		return font;
	}

	public void setFont(FontInfo font) {
		this.font = font;
		selectFontByName(font.getName());
		fontNameView.setText(font.getName());
		Typeface typeface = font.getTypeface();
		// With a null Typeface every view keeps the typeface it had before, while the name label
		// text still updates.
		if (typeface != null) {
			for (TextView textView : allTextViews) {
				textView.setTypeface(typeface);
			}
		}
	}

	/**
	 * Returns early until setFontList() has built the adapter. Names are compared exactly and the
	 * first match wins; for example, with fonts [A, B, A] and name A, index 0 is selected. With no
	 * match, the name label stays visible so the name still shows.
	 */
	public void selectFontByName(String fontName) {
		if (fontSpinner == null || spinnerAdapter == null) {
			return;
		}

		List<FontInfo> fonts = spinnerAdapter.getFonts();

		int selectIndex = -1;
		for (int i = 0; i < fonts.size(); i++) {
			if (fonts.get(i).getName().equals(fontName)) {
				selectIndex = i;
				break;
			}
		}
		if (selectIndex != -1) {
			fontNameView.setVisibility(View.GONE);
			fontSpinner.setSelection(selectIndex);
		} else {
			fontNameView.setVisibility(View.VISIBLE);
		}

	}

	public void setFontList(final List<FontInfo> fonts) {
		if (fontSpinner != null) {
			fontSpinner.setVisibility(View.VISIBLE);
			spinnerAdapter = new FontSpinnerAdapter(activity, 0);
			spinnerAdapter.setFonts(fonts);
			fontSpinner.setAdapter(spinnerAdapter);
			fontSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						@Override
						public void onItemSelected(AdapterView<?> parent,
								View view, int position, long id) {
							// The position is looked up in the same list that was handed to the
							// adapter.
							FontInfo font = fonts.get(position);
							setFont(font);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}
					});
			// Reapplies a font set before the list arrived, so the spinner shows it.
			if (font != null) {
				selectFontByName(font.getName());
			}
		}
	}

	public void installFont() {
		if (font != null) {
			new FontInstaller(activity).installFont(font);
		}
	}

	public void findViews() {

		fontSpinner = (Spinner) container.findViewById(R.id.spinFont);
		fontNameView = (TextView) container.findViewById(R.id.font_name);
		fontPreviewView = (TextView) container.findViewById(R.id.font_preview);
		phrase12View = (TextView) container.findViewById(R.id.font_phrase12);
		phrase18View = (TextView) container.findViewById(R.id.font_phrase18);
		phrase24View = (TextView) container.findViewById(R.id.font_phrase24);
		phrase36View = (TextView) container.findViewById(R.id.font_phrase36);
		phrase48View = (TextView) container.findViewById(R.id.font_phrase48);

		allTextViews = new TextView[] { fontNameView, fontPreviewView,
				phrase12View, phrase18View, phrase24View, phrase36View,
				phrase48View, };

		// Runs here so the phrase views have been looked up before their text is set.
		applyPhrase();

	}

	public void applyPhrase() {
		String phrase = prefs.getString("fi_font_phrase",
				activity.getString(R.string.tv_font_phrase));

		for (TextView i : new TextView[] { phrase12View, phrase18View,
				phrase24View, phrase36View, phrase48View }) {
			// Skips any phrase view the layout does not contain.
			if (i != null) {
				i.setText(phrase);
			}
		}
	}

}
