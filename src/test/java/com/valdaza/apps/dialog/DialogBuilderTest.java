package com.valdaza.apps.dialog;

import android.app.Activity;
import android.view.View;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

	@Test
	public void titleAndIconIdsShowAsTitleAndIconNotAsBackground() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConfigurableDialog dialog = new DialogBuilder(activity)
				.setTitleRes(R.string.loading)
				.setIconRes(DrawableResources.gv_border_black)
				.setNegativeButton("Close", ConfigurableDialog.DISMISS_LISTENER)
				.show();

		assertEquals(activity.getString(R.string.loading), dialog.getTitleText().getText().toString());
		assertNotNull(dialog.getTitleIcon().getDrawable());
		assertNull(dialog.getTitleIcon().getColorFilter());
		assertEquals(View.VISIBLE, dialog.getNegativeButton().getVisibility());
		assertEquals(View.GONE, dialog.getPositiveButton().getVisibility());

		dialog.getNegativeButton().performClick();
		assertEquals(false, dialog.isShowing());
	}

	@Test
	public void iconWithoutTitleTextShows() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConfigurableDialog dialog = new DialogBuilder(activity)
				.setIconRes(DrawableResources.gv_border_black)
				.setMessage("Working")
				.show();

		assertEquals(true, dialog.isShowing());
		assertNotNull(dialog.getTitleIcon().getDrawable());
		assertEquals("", dialog.getTitleText().getText().toString());
	}
}
