/*
 * Animates a SquareProgressBar with a cycling rainbow color from a background thread. start()
 * installs click listeners and launches a worker that posts progress and color updates through the
 * supplied handler about every 40 ms. Progress normally stays at 100, but a click queues one sweep
 * down and back up. A long click toggles a translucent tint on the bar's image view, and stop()
 * ends the worker loop.
 */
package com.valdaza.apps.views;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jrummyapps.rominstaller.R;

public class SquareProgressRainbow {
    
    private Handler mHandler;
    
    private SquareProgressBar progressBar;
    
    public volatile boolean stop = false;
    public volatile boolean runProgress = false;
    public boolean setColorFilter = false;
    
    /**
     * With r=0, g=192 and b=255, the first nextRGB call sees b at 255 and r at 0, so it lowers g.
     */
    public int r = 0;
    public int g = 192;
    public int b = 255;
    
    private ImageView imageView;
    
    public SquareProgressRainbow(SquareProgressBar progressBar, Handler handler) {
        this.progressBar = progressBar;
        imageView = (ImageView) progressBar.findViewById(R.id.imageView1);
        mHandler = handler;
    }
    
    /**
     * Moves one channel by one unit per step: while one channel is at 255 and another at 0, the
     * third rises or falls. At a corner, two rules can fire in one call: r=255, g=254, b=0 raises
     * g to 255 and then lowers r to 254.
     */
    private void nextRGB() {
        if (r == 255) {
            if (g < 255 && b == 0) {
                g++;
            }
        }
        if (g == 255) {
            if (r > 0 && b == 0) {
                r--;
            }
        }
        if (g == 255) {
            if (b < 255 && r == 0) {
                b++;
            }
        }
        if (b == 255) {
            if (g > 0 && r == 0) {
                g--;
            }
        }
        if (b == 255) {
            if (r < 255 && g == 0) {
                r++;
            }
        }
        if (r == 255) {
            if (b > 0 && g == 0) {
                b--;
            }
        }
    }
    
    public int nextColor() {
        nextRGB();
        return Color.rgb(r, g, b);
    }
    
    /**
     * Reads and clears the click flag under the same lock the click listener uses, so each toggle
     * to true starts at most one sweep.
     */
    private synchronized boolean takeRunProgress() {
        if (runProgress) {
            runProgress = false;
            return true;
        }
        return false;
    }
    
    public void stop() {
        stop = true;
    }
    
    public void start() {
        setListeners();
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // stop is never reset, so once stop() has run, any later start() thread exits at
                // once.
                while (stop == false) {
                    if (takeRunProgress()) {
                        // A sweep is 201 steps of at least 40 ms each, about eight seconds. A stop
                        // breaks the inner loop, and the outer while then ends.
                        for (int i = 100; i > 0; i--) {
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) { }
                            if (stop)
                                break;
                            setSquareProgress(i, nextColor());
                        }
                        for (int i = 0 ; i <= 100; i++) {
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) { }
                            if (stop)
                                break;
                            setSquareProgress(i, nextColor());
                        }
                    } else {
                        try {
                            Thread.sleep(40);
                        } catch (InterruptedException e) { }
                        if (stop)
                            break;
                        setSquareProgress(100, nextColor());
                    }
                }
            }
        }.start();
    }

    /**
     * The update runs on the handler's thread. The tint reads r, g and b when the runnable runs,
     * so it can be ahead of the captured color.
     */
    private void setSquareProgress(final int progress, final int color) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setColor(color);
                progressBar.setProgress(progress);
                if (setColorFilter) {
                    imageView.setColorFilter(Color.argb(30, r, g, b));
                }
            }
        });
    }

    private void setListeners() {
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synchronized (SquareProgressRainbow.this) {
                    runProgress = !runProgress;
                }
            }
        });
        progressBar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no click toggle follows it. Turning
                // the tint off resets the filter with color 0.
                setColorFilter = !setColorFilter;
                if (!setColorFilter)
                    imageView.setColorFilter(0);
                return true;
            }
        });
    }
}
