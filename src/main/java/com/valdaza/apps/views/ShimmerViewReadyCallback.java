/*
 * Callback fired with the shimmer view once a layout pass has completed.
 */
package com.valdaza.apps.views;

public interface ShimmerViewReadyCallback {
    void onViewReady(ShimmerTextView view);
}
