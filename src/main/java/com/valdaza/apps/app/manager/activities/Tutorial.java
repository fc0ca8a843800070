/*
 * Runs a six-page swipeable tutorial, each page a TutorialFragment shown in a JazzyViewPager with
 * a tablet transition and a circle page indicator. The exit button finishes the activity. When the
 * launching intent set "start_app_manager" to true, onDestroy then starts AppManagerActivity. The
 * header shows the app name in bold, followed by the installed version in italics.
 */
package com.valdaza.apps.app.manager.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.valdaza.apps.app.manager.fragments.TutorialFragment;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.R;
import com.safedk.android.utils.Logger;
import com.viewpagerindicator.CirclePageIndicator;

public class Tutorial extends AppCompatActivity  {

    private TutorialAdapter mAdapter;
    private JazzyViewPager mPager;
    private CirclePageIndicator mIndicator;
    private ImageView mExitButton;
    private boolean mStartAppManagerOnFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_manager_tutorial);

        findViewById(android.R.id.content).setBackgroundColor(0xff1d1d1d);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Stays false when the extra is absent or there are no extras.
            mStartAppManagerOnFinish = extras.getBoolean("start_app_manager", false);
        }

        mPager = (JazzyViewPager) findViewById(R.id.pager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mExitButton = (ImageView) findViewById(R.id.exit);

        TutorialAdapter adapter = mAdapter = new TutorialAdapter(getSupportFragmentManager(), 6);
        mPager.setAdapter(adapter);
        mPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);
        // Places a 10 dp gap between pages, converted to pixels.
        mPager.setPageMargin(AndroidView.convertDpToPx(getBaseContext(), 10));
        mIndicator.setViewPager(mPager);
        mIndicator.setCurrentItem(0);
        // Keeps up to two pages on each side of the current one alive, so neighbouring pages and
        // their views are ready before a swipe.
        mPager.setOffscreenPageLimit(2);

        mExitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleText = (TextView) findViewById(R.id.title);
        StringBuilder title = new StringBuilder();
        title.append("<b>" + getString(R.string.app_name) + "</b>");
        title.append(" ");
        try {
            title.append("<i>version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + "</i>");
        } catch (PackageManager.NameNotFoundException e) {}
        titleText.setText(Html.fromHtml(title.toString()));
        titleText.setTypeface(Font.getRobotoThin(getAssets()));
        titleText.setTextColor(0xff848484);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Because this runs in onDestroy, AppManagerActivity is started whenever this activity is
        // destroyed with the flag set, not only after the exit button.
        if (mStartAppManagerOnFinish) {
            safeStartActivity(this,
                    new Intent(this, AppManagerActivity.class));
        }
    }

    public static void safeStartActivity(Tutorial activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/app/manager/activities/Tutorial;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Supplies a fixed number of pages, taken from the constructor and changeable later through
     * setCount.
     */
    protected class TutorialAdapter extends FragmentPagerAdapter {

        private int mCount;


        public TutorialAdapter(FragmentManager fm, int count) {
            super(fm);
            mCount = count;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for the position; its listener hands the page's created view
            // to the pager, which JazzyViewPager uses to animate that position.
            return TutorialFragment.newInstance(
                    new TutorialFragment.OnCreateViewListener() {
                @Override
                public void onCreated(View v, int position) {
                    mPager.setObjectForPosition(v, position);
                }
            }, position);
        }

        @Override
        public int getCount() {
            return mCount;
        }

        public void setCount(int count) {
            mCount = count;
            // Makes the pager re-read getCount after the page count changes.
            notifyDataSetChanged();
        }

    }

}
