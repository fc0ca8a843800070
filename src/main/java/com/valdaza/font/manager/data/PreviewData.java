/*
 * Runs the preview page, which shows one font's name, a sample line and a saved phrase at five
 * sizes, all in that font's typeface, plus a spinner for switching fonts. load must run first,
 * because loadPreview writes to the views it finds. loadSpinner then fills the spinner, and
 * picking an entry calls loadPreview, which moves the spinner to the matching name. The static
 * previewFont lets other screens reach the instance that the activity keeps in its shared map
 * under the preview title.
 */
package com.valdaza.font.manager.data;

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

import com.valdaza.font.manager.actions.FontInstaller;
import com.valdaza.font.manager.activities.FontInstallerActivity;
import com.valdaza.font.manager.adapters.FontSpinnerAdapter;
import com.valdaza.font.manager.types.Font;
import com.jrummyapps.fontinstaller.R;

import java.util.List;

public class PreviewData {
	private Activity mActivity;
	private Font mFont;
	private TextView mFontName, mFontPreview, mFontPhrase12,
			mFontPhrase18, mFontPhrase24, mFontPhrase36, mFontPhrase48;
	private TextView[] mPreviews;
	private FontSpinnerAdapter mAdapter;
	private ViewGroup mRootView;
	private SharedPreferences mPrefs;
	private Spinner mSpinner;

	public PreviewData(Activity activity, ViewGroup rootView) {
		mPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		mActivity = activity;
		mRootView = rootView;
	}

	public static void previewFont(Context context, Font font) {
		Object mimicObject = FontInstallerActivity.sData.get(context
				.getString(R.string.fi_title_preview));
		// If no PreviewData is stored under that key, nothing happens. Otherwise the font is
		// loaded and the activity's indicator moves to page index 2.
		if (mimicObject != null && mimicObject instanceof PreviewData) {
			((PreviewData)mimicObject).loadPreview(font);
			FontInstallerActivity fontInstaller = FontInstallerActivity.getFontInstaller();
			if (fontInstaller != null)
				fontInstaller.mIndicator.setCurrentItem(2);
		}
	}

	public Font getFont() {
		return mFont;
	}

	public void installFont() {
		if (mFont != null) {
			new FontInstaller(mActivity).installFont(mFont);
		}
	}

	public void load() {
		mSpinner = (Spinner)mRootView.findViewById(R.id.spinFont);
		mFontName = (TextView)mRootView.findViewById(R.id.font_name);
		mFontPreview = (TextView)mRootView.findViewById(R.id.font_preview);
		mFontPhrase12 = (TextView)mRootView.findViewById(R.id.font_phrase12);
		mFontPhrase18 = (TextView)mRootView.findViewById(R.id.font_phrase18);
		mFontPhrase24 = (TextView)mRootView.findViewById(R.id.font_phrase24);
		mFontPhrase36 = (TextView)mRootView.findViewById(R.id.font_phrase36);
		mFontPhrase48 = (TextView)mRootView.findViewById(R.id.font_phrase48);
		mPreviews = new TextView[] { mFontName, mFontPreview, mFontPhrase12,
				mFontPhrase18, mFontPhrase24, mFontPhrase36, mFontPhrase48 };
		setFontPhrase();
	}

	public void setFontPhrase() {
		// Reads the phrase from shared preferences under "fi_font_phrase", falling back to the
		// string resource when it is unset.
		String phrase = mPrefs.getString("fi_font_phrase",
				mActivity.getString(R.string.tv_font_phrase));
		for (TextView tv : new TextView[] { mFontPhrase12, mFontPhrase18,
				mFontPhrase24, mFontPhrase36, mFontPhrase48 }) {
			// The null check lets this run before load has found the views.
			if (tv != null) tv.setText(phrase);
		}
	}

	public void setSpinnerPosition(String fontName) {
		if (mSpinner != null && mAdapter != null) {
			List<Font> fonts = mAdapter.getListItems();
			int position = -1;
			// A linear search where the first name that equals fontName wins, so with duplicate
			// names the earlier entry is selected.
			for (int i = 0; i < fonts.size(); i++) {
				Font font = fonts.get(i);
				if (font.getName().equals(fontName)) {
					position = i;
					break;
				}
			}
			if (position != -1) {
				// The spinner already shows the name, so the separate name label is hidden when a
				// match is found and shown otherwise.
				mFontName.setVisibility(View.GONE);
				mSpinner.setSelection(position);
			} else {
				mFontName.setVisibility(View.VISIBLE);
			}
		}
	}

	public void loadSpinner(final List<Font> fonts) {
		if (mSpinner != null) {
			mSpinner.setVisibility(View.VISIBLE);
			mAdapter = new FontSpinnerAdapter(mActivity, 0);
			mAdapter.setListItems(fonts);
			mSpinner.setAdapter(mAdapter);
			mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Uses the captured list, which is the same one given to the adapter.
					Font font = fonts.get(position);
					loadPreview(font);
				}
				@Override public void onNothingSelected(AdapterView<?> parent) { }
			});
			// Keeps the spinner in step with a font that was previewed before the spinner was
			// filled.
			if (mFont != null)
				setSpinnerPosition(mFont.getName());
		}
	}

	public void loadPreview(Font font) {
		mFont = font;
		setSpinnerPosition(mFont.getName());
		mFontName.setText(font.getName());
		Typeface typeface = font.getTypeface();
		// A null Typeface leaves the earlier typefaces in place, while the name text still
		// changes.
		if (typeface != null) {
			for (TextView tv : mPreviews)
				tv.setTypeface(typeface);
		}
	}
}
