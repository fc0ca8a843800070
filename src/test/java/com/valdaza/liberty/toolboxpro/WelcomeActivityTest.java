package com.valdaza.liberty.toolboxpro;

import androidx.viewpager.widget.ViewPager;

import com.valdaza.apps.rom.toolbox.RomToolboxActivity;
import com.valdaza.liberty.toolbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void guideEndsInTheMainScreen() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());

        // the closing page shows its buttons and adds one more page; selecting that one ends the guide
        pager.setCurrentItem(4, false);
        assertEquals(6, pager.getAdapter().getCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":4")
                .getView().findViewById(R.id.rate_app).isShown());
        pager.setCurrentItem(5, false);
        assertTrue(activity.isFinishing());
        assertEquals(RomToolboxActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
