// Stands in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib.SlidingMenu), which
// Maven Central does not serve: a menu (left, or right as the secondary menu) lies behind the
// content, and showing it slides the content aside. Home/menu key toggle it; a horizontal swipe on
// the content (as the touch mode allows) opens or closes it; a tap on the moved content closes it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout mMenu, mSecondaryMenu, mAbove;
    private int mMode = LEFT, mTouchModeAbove = TOUCHMODE_MARGIN, mShadowWidth, mBehindOffset;
    /** 0: content shown, -1: left menu shown, 1: right menu shown. */
    private int mShowing;
    private boolean mSlidingEnabled = true;
    private Drawable mShadow, mSecondaryShadow;
    private OnClosedListener mOnClosedListener;
    private float mDownX, mDownY;
    private final int mTouchSlop, mMarginWidth;

    public SlidingMenu(Context context) {
        super(context);
        mMenu = new FrameLayout(context);
        mSecondaryMenu = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        addView(mMenu);
        addView(mSecondaryMenu);
        addView(mAbove);
        mMenu.setVisibility(INVISIBLE);
        mSecondaryMenu.setVisibility(INVISIBLE);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMarginWidth = (int) (48 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setContent(View view) {
        mAbove.removeAllViews();
        mAbove.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return mAbove.getChildCount() == 0 ? null : mAbove.getChildAt(0);
    }

    public void setMenu(View view) {
        setInto(mMenu, view);
    }

    public void setMenu(int res) {
        setMenu(inflate(getContext(), res, null));
    }

    public void setSecondaryMenu(View view) {
        setInto(mSecondaryMenu, view);
    }

    private static void setInto(FrameLayout frame, View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.removeAllViews();
        frame.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public void setTouchModeAbove(int mode) {
        if (mode != TOUCHMODE_FULLSCREEN && mode != TOUCHMODE_MARGIN && mode != TOUCHMODE_NONE) {
            throw new IllegalStateException("TouchMode must be set to either"
                    + "TOUCHMODE_FULLSCREEN or TOUCHMODE_MARGIN or TOUCHMODE_NONE.");
        }
        mTouchModeAbove = mode;
    }

    public int getTouchModeAbove() {
        return mTouchModeAbove;
    }

    public void setSlidingEnabled(boolean enabled) {
        mSlidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return mSlidingEnabled;
    }

    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        ((LayoutParams) mMenu.getLayoutParams()).rightMargin = offset;
        ((LayoutParams) mSecondaryMenu.getLayoutParams()).leftMargin = offset;
        requestLayout();
    }

    public void setBehindOffsetRes(int res) {
        setBehindOffset((int) getResources().getDimension(res));
    }

    public void setShadowWidth(int width) {
        mShadowWidth = width;
        invalidate();
    }

    public void setShadowWidthRes(int res) {
        setShadowWidth((int) getResources().getDimension(res));
    }

    public void setShadowDrawable(int res) {
        mShadow = getResources().getDrawable(res, getContext().getTheme());
        invalidate();
    }

    public void setSecondaryShadowDrawable(int res) {
        mSecondaryShadow = getResources().getDrawable(res, getContext().getTheme());
        invalidate();
    }

    /** The menu's parallax scroll is not drawn by this stand-in. */
    public void setBehindScrollScale(float scale) {
    }

    /** The menu's fade is not drawn by this stand-in. */
    public void setFadeDegree(float degree) {
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mOnClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return mShowing != 0;
    }

    public boolean isSecondaryMenuShowing() {
        return mShowing == 1;
    }

    public void showMenu() {
        slideTo(mMode == RIGHT ? 1 : -1);
    }

    public void showSecondaryMenu() {
        slideTo(1);
    }

    public void showContent() {
        slideTo(0);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    private void slideTo(int side) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        boolean closing = side == 0 && mShowing != 0;
        mShowing = side;
        if (side != 0) {
            mMenu.setVisibility(side < 0 ? VISIBLE : INVISIBLE);
            mSecondaryMenu.setVisibility(side > 0 ? VISIBLE : INVISIBLE);
        }
        mAbove.animate().translationX(-side * (width - mBehindOffset)).setDuration(250)
                .setUpdateListener(animation -> invalidate())
                .withEndAction(() -> {
                    if (mShowing == 0) {
                        mMenu.setVisibility(INVISIBLE);
                        mSecondaryMenu.setVisibility(INVISIBLE);
                    }
                    invalidate();
                }).start();
        invalidate();
        if (closing && mOnClosedListener != null) {
            mOnClosedListener.onClosed();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // A tap on the moved-aside content closes the menu.
                return mShowing != 0 && onAbove(mDownX);
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (Math.abs(dx) < mTouchSlop || Math.abs(dx) < Math.abs(ev.getY() - mDownY)
                        || !mSlidingEnabled) {
                    return false;
                }
                if (mShowing != 0) {
                    if (dx * mShowing > 0) {
                        showContent();
                        return true;
                    }
                } else if (mTouchModeAbove != TOUCHMODE_NONE && (mTouchModeAbove == TOUCHMODE_FULLSCREEN
                        || mDownX < mMarginWidth || mDownX > getWidth() - mMarginWidth)) {
                    if (dx > 0 && mMode != RIGHT) {
                        slideTo(-1);
                        return true;
                    }
                    if (dx < 0 && mMode != LEFT) {
                        slideTo(1);
                        return true;
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && mShowing != 0 && onAbove(ev.getX())) {
            showContent();
        }
        return mShowing != 0;
    }

    private boolean onAbove(float x) {
        float left = mAbove.getTranslationX();
        return x >= left && x <= left + mAbove.getWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int left = (int) mAbove.getTranslationX();
        if (left > 0 && mShadow != null) {
            mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
            mShadow.draw(canvas);
        } else if (left < 0 && mSecondaryShadow != null) {
            int right = left + getWidth();
            mSecondaryShadow.setBounds(right, 0, right + mShadowWidth, getHeight());
            mSecondaryShadow.draw(canvas);
        }
    }
}
