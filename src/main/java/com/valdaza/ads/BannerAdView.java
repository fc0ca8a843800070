/*
 * Frame layout that hosts the shared banner view: setup hides it when ads may not show; otherwise
 * it asks AdsManager for the banner, and once the banner is delivered it adopts that view,
 * centred, and tells the SDK to show it.
 */
package com.valdaza.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout implements AdsManager.OnBannerLoadedListener {

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BannerAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public void setup() {
        if (!AdsManager.canShowAds(getContext())) {
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);
        AdsManager.onBannerLoaded(this);
    }

    @Override
    public void onBannerLoaded(View view) {
        // A view can have only one parent, so the banner is detached from any earlier host before
        // it is added here; removeAllViews first drops whatever this layout held.
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        AdsManager.showBanner();
    }

}
