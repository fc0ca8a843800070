/*
 * Hosts a swipeable pager of screenshots with a circle page indicator. It is started from an
 * intent that carries a URL array, a start position and an optional dialog flag. Each screenshot's
 * raw bytes are looked up in the same extras, with the URL itself as the key. Each page becomes a
 * ScreenshotFragment built from its URL and bytes. Any failure while reading extras or wiring
 * views finishes the activity.
 */
package com.valdaza.apps.screenshots;

import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

public class ScreenshotViewer extends AppCompatActivity {

    public static final String EXTRA_SCREENSHOT_URLS = "screenshot_urls";
    public static final String EXTRA_SCREENSHOT_POSITION = "screenshot_position";
    public static final String EXTRA_SHOW_AS_DIALOG_ACTIVITY = "show_as_dialog_activity";

    private ViewPager mPager;
    private FragmentAdapter mAdapter;
    private PageIndicator mIndicator;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Window features must be requested before super.onCreate and setContentView, so this
        // check comes first.
        if (bundle != null && bundle.getBoolean(EXTRA_SHOW_AS_DIALOG_ACTIVITY)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sv_screenshot_viewer);

        try {
            // A missing bundle or URL array throws NullPointerException here, and the catch below
            // then closes the activity.
            String[] screenshotUrls = bundle.getStringArray(EXTRA_SCREENSHOT_URLS);
            byte[][] iconBytes = new byte[screenshotUrls.length][];
            for (int i = 0; i < screenshotUrls.length; i++) {
                // A URL with no bytes entry gives null, so that page loads from its URL instead.
                iconBytes[i] = bundle.getByteArray(screenshotUrls[i]);
            }

            int startPosition = bundle.getInt(EXTRA_SCREENSHOT_POSITION);

            mAdapter = new FragmentAdapter(getSupportFragmentManager(), screenshotUrls, iconBytes);

            mPager = (ViewPager) findViewById(R.id.pager);
            mPager.setAdapter(mAdapter);

            mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
            mIndicator.setViewPager(mPager);

            mPager.setCurrentItem(startPosition);
            // Keeps two pages on each side alive, so nearby screenshots load ahead of a swipe.
            mPager.setOffscreenPageLimit(2);
        } catch (NullPointerException e) {
            this.finish();
        } catch (Exception e) {
            this.finish();
        }
    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        private String[] mScreenshotUrls;
        private byte[][] mIconBytes;

        public FragmentAdapter(FragmentManager fm, String[] urls, byte[][] bytes) {
            super(fm);
            mScreenshotUrls = urls;
            mIconBytes = bytes;
        }

        @Override
        public Fragment getItem(int pos) {
            // Called only for positions that have no fragment yet; the fragment manager keeps the
            // ones it has built.
            return ScreenshotFragment.newInstance(mScreenshotUrls[pos], mIconBytes[pos]);
        }

        @Override
        public int getCount() {
            return mScreenshotUrls.length;
        }
    }
}
