package com.valdaza.file.manager.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

/**
 * Plays a GIF file frame by frame with the platform's GIF decoder.
 */
public class GifView extends View {

    private Movie mMovie;
    private long mStart;
    private boolean mPlaying;

    public GifView(Context context) {
        super(context);
    }

    public void setGif(String path) {
        mMovie = Movie.decodeFile(path);
        requestLayout();
    }

    public void play() {
        mPlaying = true;
        mStart = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(mMovie.width(), mMovie.height());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) return;
        int duration = mMovie.duration();
        mMovie.setTime(mPlaying && duration > 0 ? (int) ((SystemClock.uptimeMillis() - mStart) % duration) : 0);
        mMovie.draw(canvas, 0, 0);
        if (mPlaying) invalidate();
    }
}
