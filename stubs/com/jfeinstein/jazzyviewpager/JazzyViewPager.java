// Stands in for JazzyViewPager (com.jfeinstein.jazzyviewpager), which Maven Central does not serve:
// an androidx ViewPager whose page changes are drawn with the chosen transition effect.
package com.jfeinstein.jazzyviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, Tablet, CubeIn, CubeOut, FlipVertical, FlipHorizontal, Stack, ZoomIn, ZoomOut,
        RotateUp, RotateDown, Accordion
    }

    private final HashMap<Integer, Object> mObjs = new HashMap<>();
    private TransitionEffect mEffect = TransitionEffect.Standard;

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        mEffect = effect;
        setPageTransformer(false, effect == TransitionEffect.Standard ? null : this::transform);
    }

    public TransitionEffect getTransitionEffect() {
        return mEffect;
    }

    /** Registers the page object (its view) shown at a position, as the adapter instantiates it. */
    public void setObjectForPosition(Object obj, int position) {
        mObjs.put(position, obj);
    }

    public View findViewFromObject(int position) {
        Object o = mObjs.get(position);
        return o instanceof View ? (View) o : null;
    }

    /** position: -1 (page left of the screen) .. 0 (shown) .. 1 (right of the screen). */
    private void transform(View page, float position) {
        float p = Math.max(-1, Math.min(1, position));
        int w = page.getWidth(), h = page.getHeight();
        page.setPivotX(w * 0.5f);
        page.setPivotY(h * 0.5f);
        page.setTranslationX(0);
        page.setRotation(0);
        page.setRotationX(0);
        page.setRotationY(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setAlpha(1);
        switch (mEffect) {
            case Tablet:
                page.setRotationY(30 * p);
                break;
            case CubeIn:
                page.setPivotX(p > 0 ? 0 : w);
                page.setRotationY(-90 * p);
                break;
            case CubeOut:
                page.setPivotX(p > 0 ? 0 : w);
                page.setRotationY(90 * p);
                break;
            case FlipHorizontal:
            case FlipVertical:
                page.setTranslationX(-w * p);
                page.setAlpha(Math.abs(p) < 0.5f ? 1 : 0);
                if (mEffect == TransitionEffect.FlipHorizontal) {
                    page.setRotationY(180 * p);
                } else {
                    page.setRotationX(-180 * p);
                }
                break;
            case Stack:
                if (p > 0) {
                    page.setTranslationX(-w * p);
                    page.setScaleX(1 - 0.5f * p);
                    page.setScaleY(1 - 0.5f * p);
                }
                break;
            case ZoomIn:
            case ZoomOut:
                float s = mEffect == TransitionEffect.ZoomIn ? 1 - 0.5f * Math.abs(p) : 1 + 0.5f * Math.abs(p);
                page.setScaleX(s);
                page.setScaleY(s);
                break;
            case RotateUp:
            case RotateDown:
                page.setPivotY(mEffect == TransitionEffect.RotateDown ? h : 0);
                page.setRotation((mEffect == TransitionEffect.RotateDown ? 15 : -15) * p);
                break;
            case Accordion:
                page.setPivotX(p > 0 ? 0 : w);
                page.setScaleX(1 - Math.abs(p));
                break;
            default:
                break;
        }
    }
}
