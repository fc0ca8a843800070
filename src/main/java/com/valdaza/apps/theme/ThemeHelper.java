package com.valdaza.apps.theme;

import android.content.Context;
import android.view.ViewGroup;

import com.valdaza.apps.views.BaseView;

/**
 * Base of the result and disk-usage panels: a {@link BaseView} over a context and a root view.
 */
public class ThemeHelper extends BaseView {

	public ThemeHelper(Context context, ViewGroup rootView) {
		super(context, rootView);
	}
}
