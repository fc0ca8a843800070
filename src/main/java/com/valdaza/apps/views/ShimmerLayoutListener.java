/*
 * One-shot global layout listener: after a layout pass it builds the view's shader, marks the view
 * set up, notifies any ready callback, then unregisters itself.
 */
package com.valdaza.apps.views;

import android.view.ViewTreeObserver;

class ShimmerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShimmerTextView view;

    ShimmerLayoutListener(final ShimmerTextView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        this.view.updateShader();
        this.view.setUp = true;
        if (this.view.animationSetupCallback != null) {
            this.view.animationSetupCallback.onViewReady(this.view);
        }
        this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
