/*
 * Drives a SquareProgressBar with a color that walks around the hue circle, from a background
 * thread that posts each update through the given Handler. start() first installs a tap listener
 * that toggles a sweep request and a long-press listener that toggles a tinted filter on the bar's
 * image. It then loops every 40 ms: normally it sets progress to 100 with the next color, and when
 * it takes a sweep request it counts progress down from 100 to 1 and back up from 0 to 100. stop()
 * sets a volatile flag that the loop checks after each sleep.
 */
package com.valdaza.apps.views;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jrummyapps.squareprogressbar.R;

public class ColorPulseAnimator
{
    private SquareProgressBar progressBar;
    private ImageView imageView;
    private Handler handler;
    
    /**
     * Written by stop() on any thread and read by the worker loop, so volatile makes the change
     * visible without a lock.
     */
    public volatile boolean stopped = false;
	public volatile boolean sweepRequested = false;
	
	public boolean colorFilterEnabled = false;
	
    /**
     * Start color (0, 192, 255) lies on the blue edge of the hue circle, so the first steps take
     * green down toward 0 and then raise red; values set off the circle, such as all 128, match no
     * branch and the color stops changing.
     */
    public int red = 0;
    public int green = 192;
    public int blue = 255;
	
	public ColorPulseAnimator(SquareProgressBar progressBar, Handler handler)
	{
	    this.progressBar = progressBar;
	    imageView = (ImageView) progressBar.findViewById(R.id.imageView1);
	    this.handler = handler;
	}
	
    private void updateProgress(final int progress, final int color) {
        // Progress, color and tint changes run on the Handler's Looper thread rather than on the
        // worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setColor(color);
                progressBar.setProgress(progress);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                	// While enabled, each update tints the image with the current color at alpha
                	// 30.
                	if (colorFilterEnabled)
                		imageView.setColorFilter(Color.argb(30, red, green, blue));
                }
            }
        });
    }
    
    // Steps one channel at a time around the hue circle
    private void cycleColor()
    {
    	// The checks are not else-if, so one call can step two channels at a corner: from (255,
    	// 254, 0) green becomes 255 and then red drops to 254.
    	if (red == 255 && green < 255 && blue == 0)
    	{
    		green++;
    	}
    	if (green == 255 && red > 0 && blue == 0)
    	{
    		red--;
    	}
    	
    	if (green == 255 && blue < 255 && red == 0)
    	{
    		blue++;
    	}
    	if (blue == 255 && green > 0 && red == 0)
    	{
    		green--;
    	}
    	
    	if (blue == 255 && red < 255 && green == 0)
    	{
    		red++;
    	}
    	if (red == 255 && blue > 0 && green == 0)
    	{
    		blue--;
    	}
    }
    
    private void setupListeners()
    {
		progressBar.setOnClickListener(new View.OnClickListener()
	    {
	        @Override
	        public void onClick(View view)
	        {
	        	// Toggled under the instance lock so it cannot interleave with the read-and-clear
	        	// in takeSweepRequest; two taps before the worker looks cancel each other.
	        	synchronized (ColorPulseAnimator.this)
	        	{
	        		sweepRequested = !sweepRequested;
	        	}
	        }
	    });
		progressBar.setOnLongClickListener(new View.OnLongClickListener()
	    {
	        @Override
	        public boolean onLongClick(View view)
	        {
	        	colorFilterEnabled = !colorFilterEnabled;
	        	if (!colorFilterEnabled)
	        	{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    	// Disabling clears the tint at once; enabling waits for the next posted
                    	// update to apply it.
                    	imageView.setColorFilter(0);
                    }
	        	}
	            // Returning true consumes the long press so the tap listener does not also fire.
	            return true;
	        }
	    });
    }
    
    public int nextColor()
    {
    	cycleColor();
    	// Advances the color one step before building it, so every call moves the hue.
    	return Color.rgb(red, green, blue);
    }
    
    /**
     * Reads and clears under the lock so one tap yields at most one sweep.
     */
    private synchronized boolean takeSweepRequest()
    {
    	boolean requested = sweepRequested;
    	sweepRequested = false;
    	return requested;
    }
    
    public void stop()
    {
    	stopped = true;
    }
	
	public void start()
	{
        setupListeners();
		new Thread()
        {
            @Override
            public void run()
            {
                Looper.prepare();
                while (!stopped)
                {
                    if (takeSweepRequest()) {
                        // Down sweep of 100 ticks at 40 ms, then 101 ticks back up, about 8
                        // seconds in all.
                        for (int progress = 100; progress > 0; progress--) {
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) {}
                            // Checked after each sleep, so stop takes effect within one tick;
                            // break leaves only this for loop, and the next loop breaks on its
                            // first tick.
                            if (stopped)
                                break;
                            updateProgress(progress, nextColor());
                        }
                        for (int progress = 0; progress <= 100; progress++) {
                            try {
                                Thread.sleep(40);
                            } catch (InterruptedException e) {}
                            if (stopped)
                                break;
                            updateProgress(progress, nextColor());
                        }
                        // Goes straight back to the while test so a stop or a new request is seen
                        // before the next normal tick.
                        continue;
                    }                   

                    // Normal case
                    try {
                        Thread.sleep(40);
                    } catch (InterruptedException e) {}
                    if (stopped)
                        break;
                    updateProgress(100, nextColor());
                }
            }
        }.start();   
	}
}
