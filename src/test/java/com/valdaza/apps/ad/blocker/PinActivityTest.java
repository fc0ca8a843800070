package com.valdaza.apps.ad.blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.jrummyapps.adblocker.R;
import com.valdaza.apps.ad.blocker.pin.PinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {

    private static PinActivity open(int mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinActivity.class).putExtra("mode", mode);
        return Robolectric.buildActivity(PinActivity.class, intent).setup().get();
    }

    private static void type(Activity pin, int... digits) {
        int[] ids = {R.id.pin_0, R.id.pin_1, R.id.pin_2, R.id.pin_3, R.id.pin_4, R.id.pin_5, R.id.pin_6, R.id.pin_7, R.id.pin_8, R.id.pin_9};
        for (int digit : digits) {
            pin.findViewById(ids[digit]).performClick();
        }
        pin.findViewById(R.id.pin_ok).performClick();
    }

    @Test
    public void settingAPinReturnsItsSha1() {
        PinActivity pin = open(1);
        type(pin, 1, 2, 3, 4);
        assertFalse(pin.isFinishing());
        type(pin, 1, 2, 3, 4);
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertEquals("7110eda4d09e062aa5e4a390b0a572ac0d2c0220", shadowOf(pin).getResultIntent().getStringExtra("pin"));
    }

    @Test
    public void aMismatchedConfirmationStartsOver() {
        PinActivity pin = open(1);
        type(pin, 1, 2, 3, 4);
        type(pin, 4, 3, 2, 1);
        assertFalse(pin.isFinishing());
        type(pin, 5, 5);
        type(pin, 5, 5);
        assertTrue(pin.isFinishing());
    }

    @Test
    public void verifyingAcceptsOnlyTheStoredPinAndGivesUpAfterTheAllowedTries() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pin", "7110eda4d09e062aa5e4a390b0a572ac0d2c0220").commit();
        PinActivity pin = open(3);
        type(pin, 0, 0, 0, 0);
        assertFalse(pin.isFinishing());
        type(pin, 1, 2, 3, 4);
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());

        Intent twoTries = new Intent(RuntimeEnvironment.getApplication(), PinActivity.class)
                .putExtra("mode", 3).putExtra("attempts_allowed", 2);
        PinActivity strict = Robolectric.buildActivity(PinActivity.class, twoTries).setup().get();
        type(strict, 9);
        type(strict, 9);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(strict).getResultCode());
    }
}
