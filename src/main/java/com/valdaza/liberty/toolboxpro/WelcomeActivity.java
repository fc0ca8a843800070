package com.valdaza.liberty.toolboxpro;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.valdaza.apps.rom.toolbox.RomToolboxActivity;
import com.valdaza.liberty.toolbox.R;
import com.viewpagerindicator.CirclePageIndicator;

/**
 * The guide shown on the first start: pages about each tab, then a page to rate, see more apps or
 * mail us. Skipping or reaching the end opens the main screen.
 */
public class WelcomeActivity extends FragmentActivity {

    private static final int PAGE_COUNT = 5;

    WelcomePagerAdapter pagerAdapter;
    CirclePageIndicator adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        pagerAdapter = new WelcomePagerAdapter(this, getSupportFragmentManager(), PAGE_COUNT);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        adapter = (CirclePageIndicator) findViewById(R.id.indicator);
        adapter.setViewPager(pager);
        adapter.setOnPageChangeListener(new WelcomePageChangeListener(this));
        findViewById(R.id.btn_skip).setOnClickListener(new WelcomeButtonListener(this));
    }

    void finishWelcome() {
        startActivity(new Intent(this, RomToolboxActivity.class));
        finish();
    }
}
