/*
 * Previews the installed boot animation full screen by running the system "bootanimation" program
 * through a root shell. A tap anywhere finishes the activity. The animation starts on create and
 * restart, and stops on pause and destroy. Each start or stop runs on its own thread. The threads
 * use mRunning and mLock, so a stop that comes after a start wins even if the start thread has not
 * yet run.
 */
package com.valdaza.bootanimations.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;

public class PreviewCurrentBootActivity extends Activity {
    /**
     * Setting this property to 1 tells the boot animation program to exit, and setting it to 0
     * clears that flag before a new run.
     */
    private static final String EXIT_PROP_NAME = "service.bootanim.exit";
    /**
     * A single root shell is shared by the start and stop threads.
     */
    private Shell mShell = new Shell.RootShell();
    /**
     * Set on the main thread; the start thread checks it under mLock so a later stop wins.
     */
    private volatile boolean mRunning;
    private final Object mLock = new Object();

    public void onCreate(Bundle savedInstanceState) {
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        startBootAnimation();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        startBootAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBootAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopBootAnimation();
    }

    private void stopBootAnimation() {
        // mRunning is cleared before the thread starts, so a start thread that has not yet taken
        // the lock will see false and return without running anything.
        mRunning = false;
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                synchronized (mLock) {
                    // Killing the process and setting the exit property happen together under the
                    // lock, so they cannot interleave with a start thread resetting the property.
                    RootCommands.kill("bootanimation");
                    mShell.run("setprop " + EXIT_PROP_NAME +" 1");
                }
            }
        }.start();
    }

    private void startBootAnimation() {
        mRunning = true;
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                synchronized (mLock) {
                    if (!mRunning) {
                        return;
                    }
                    // The exit flag is reset under the lock. The animation program is then run
                    // outside it, so a long run does not block a stop thread from taking the lock.
                    mShell.run("setprop " + EXIT_PROP_NAME +" 0");
                }
                mShell.run("bootanimation");
            }
        }.start();

    }
}
