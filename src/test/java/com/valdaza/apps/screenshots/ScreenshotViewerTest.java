package com.valdaza.apps.screenshots;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotViewerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String png(String name) throws Exception {
		File file = folder.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return "file://" + file.getAbsolutePath();
	}

	@Test
	public void pagesThroughTheUrlsAndLoadsTheShownOne() throws Exception {
		String[] urls = {png("one.png"), png("two.png")};
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotViewer.class)
				.putExtra(ScreenshotViewer.EXTRA_SCREENSHOT_URLS, urls)
				.putExtra(ScreenshotViewer.EXTRA_SCREENSHOT_POSITION, 1);
		ScreenshotViewer viewer = Robolectric.buildActivity(ScreenshotViewer.class, intent).setup().get();

		ViewPager pager = (ViewPager) viewer.findViewById(com.valdaza.apps.R.id.pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());

		// The image loader decodes on its own threads and posts the result to the main looper.
		assertEquals(2, pager.getChildCount());
		for (int page = 0; page < 2; page++) {
			View shown = pager.getChildAt(page).findViewById(com.valdaza.apps.R.id.screenshot);
			for (int i = 0; i < 100 && shown.getVisibility() != View.VISIBLE; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(View.VISIBLE, shown.getVisibility());
			assertNotNull(((ImageView) shown).getDrawable());
		}
		assertFalse(viewer.isFinishing());
	}

	@Test
	public void longClickOnAScreenshotGivenAsBytesOpensTheImageViewer() {
		// A page shown from bytes never sets up the shared image loader.
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().destroy();
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		String url = "http://screenshots.example/one.png";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotViewer.class)
				.putExtra(ScreenshotViewer.EXTRA_SCREENSHOT_URLS, new String[] {url})
				.putExtra(url, png.toByteArray());
		ScreenshotViewer viewer = Robolectric.buildActivity(ScreenshotViewer.class, intent).setup().get();

		ViewPager pager = (ViewPager) viewer.findViewById(com.valdaza.apps.R.id.pager);
		View shown = pager.getChildAt(0).findViewById(com.valdaza.apps.R.id.screenshot);
		assertEquals(View.VISIBLE, shown.getVisibility());
		assertTrue(shown.performLongClick());
		Intent view = shadowOf(viewer).getNextStartedActivity();
		assertNotNull(view);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(new File(view.getData().getPath()).length() > 0);
	}

	@Test
	public void finishesWithoutUrls() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotViewer.class);
		ScreenshotViewer viewer = Robolectric.buildActivity(ScreenshotViewer.class, intent).setup().get();
		assertTrue(viewer.isFinishing());
	}
}
