/*
 * Stand-in for ShowcaseView (com.espian.showcaseview, the old package; Maven Central serves only a
 * later version under another package and API). A plain overlay over the activity showing the title
 * and details text; a tap hides it and tells the listener. Only the members the app calls.
 */
package com.espian.showcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowcaseView extends LinearLayout {

    public static class ConfigOptions {
        public boolean block = true;
    }

    public interface OnShowcaseEventListener {
        void onShowcaseViewHide(ShowcaseView showcaseView);

        void onShowcaseViewShow(ShowcaseView showcaseView);
    }

    private OnShowcaseEventListener mListener;

    public ShowcaseView(Context context, String title, String details) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(0xCC000000);
        for (String text : new String[]{title, details}) {
            TextView tv = new TextView(context);
            tv.setText(text);
            tv.setTextColor(Color.WHITE);
            addView(tv);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public static ShowcaseView insertShowcaseViewWithType(int type, int itemId, Activity activity,
                                                          String title, String details, ConfigOptions options) {
        ShowcaseView sv = new ShowcaseView(activity, title, details);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(sv,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return sv;
    }

    public void setOnShowcaseEventListener(OnShowcaseEventListener listener) {
        mListener = listener;
        if (listener != null && isShown()) listener.onShowcaseViewShow(this);
    }

    public void hide() {
        setVisibility(GONE);
        if (mListener != null) mListener.onShowcaseViewHide(this);
    }
}
