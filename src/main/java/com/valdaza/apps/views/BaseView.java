package com.valdaza.apps.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * The panel base most tools extend: an {@link AndroidView} that also keeps its context, root view
 * and handler under the names the panels use, with the lookup and dp helpers they call.
 */
public class BaseView extends AndroidView {

	protected Context context;
	protected ViewGroup view, rootView;
	protected final Handler handler = sHandler;

	public BaseView(Activity activity) {
		this(activity, getRootView(activity));
	}

	public BaseView(Context context, ViewGroup rootView) {
		super(context, rootView);
		this.context = context;
		this.view = this.rootView = rootView;
	}

	public View findView(int id) {
		return findViewById(id);
	}

	public static float dpToPx(float dp, Context context) {
		return convertDpToPixel(dp, context);
	}

	public static int dpToPx(Context context, float dp) {
		return convertDpToPx(context, dp);
	}

	public int dpToPx(float dp) {
		return convertDpToPx(dp);
	}

	public static float dipToPixels(float dip, Context context) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
}
