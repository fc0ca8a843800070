/*
 * Shows the details of one ROM. The Rom comes from RomListFragment.selectedRom, which is consumed
 * and cleared on the first create, or after a configuration change from the retained instance.
 * onCreate fills the action bar, attaches a Socialize comment view keyed on the developer name,
 * and adds one thumbnail per screenshot URL that imageLoader fills asynchronously. The options
 * menu adds download, install, homepage, donate, comment refresh and user settings items under IDs
 * 1 to 6, each only when its condition holds, and onOptionsItemSelected maps the same IDs back to
 * actions.
 */
package com.valdaza.apps.rom.manager.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.e.a.b.b_2;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.manager.backups.RomListFragment;
import com.valdaza.apps.rom.manager.core.RomUtils;
import com.valdaza.apps.rom.manager.install.DownloadFlow;
import com.valdaza.apps.rom.manager.model.Rom;
import com.valdaza.apps.theme.ThemeUtils;
import com.socialize.Socialize;
import com.socialize.UserUtils;
import com.socialize.entity.Entity;
import com.socialize.ui.comment.CommentView;
import com.socialize.ui.slider.ActionBarSliderView;

public class RomActionsActivity extends SherlockActivity
{
	/**
	 * Must be non-null by the end of onCreate, because the title, screenshots and menu code
	 * dereference it.
	 */
	private Rom romInfo;

	private String developerName;
	private String homepageUrl;
	private String donateLink;

	/**
	 * Holds the last created instance while it is alive; it is cleared when that instance is
	 * destroyed.
	 */
	static Context context;

	Entity entity;

	CommentView commentView;

	/**
	 * Input dialog text; showInputDialog resets it to empty, and its listeners receive this
	 * activity.
	 */
	String pendingMessage;

	/**
	 * One Handler shared by all instances and created when the class loads, so it is tied to the
	 * looper of the thread that first loads this class.
	 */
	private static Handler handler = new Handler();

	protected com.e.a.b.f imageLoader = com.e.a.b.f.a();
	private b_2 imageOptions;

	/**
	 * Posts a CommentFieldSetupTask for this activity on the shared handler, to run 1000 ms later.
	 */
	final void scheduleScroll() {
		handler.postDelayed(new CommentFieldSetupTask(this), 1000);
	}

	static void showInputDialog(RomActionsActivity activity) {
		// Cleared before the dialog opens so each dialog starts with empty input.
		activity.pendingMessage = "";
		new DialogBuilder(activity).setTitle(StringIds.input_title)
				.setInput(activity.pendingMessage, new InputTextListener(activity))
				.setPositiveButton(StringIds.ok, new InputConfirmListener(activity))
				.setNegativeButton(StringIds.cancel, new InputCancelListener(activity)).show();
	}

	@Override
	public void onBackPressed() {
		if (commentView != null) {
			ActionBarSliderView actionBarView = commentView.getCommentEntryViewSlider();
			if (actionBarView != null) {
				// A maximized comment entry slider is closed and Back is consumed; the activity
				// finishes only when no slider is open at that state.
				if (actionBarView.getDisplayState().equals(ActionBarSliderView.DisplayState.MAXIMIZE)) {
					actionBarView.close();
					return;
				}
			}
		}

		finish();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.rom_actions);

		commentView = (CommentView) findViewById(ViewIds.comment_view);
		screenshotScroll = (HorizontalScrollView) findViewById(ViewIds.screenshot_scroll);
		screenshotLayout = (LinearLayout) findViewById(ViewIds.screenshot_layout);

		Bundle extras = getIntent().getExtras();
		developerName = extras.getString("developer_name");

		homepageUrl = extras.getString("rom_homepage");
		donateLink = extras.getString("donate_link");

		// After a rotation the Rom handed over by onRetainNonConfigurationInstance is reused,
		// because selectedRom was already cleared on the first create.
		romInfo = (Rom) getLastNonConfigurationInstance();
		if (romInfo == null) {
			romInfo = RomListFragment.selectedRom;
			// Clearing the static hand-off stops a later activity from picking up this same Rom.
			RomListFragment.selectedRom = null;
		}

		// Published before the image loader setup and dp conversions below, which read the static
		// context.
		context = this;

		/** Socialize Entity and CommentView Styling */
		entity = Entity.newInstance(developerName, developerName);
		commentView.setHeaderDisplayed(false);
		commentView.setEntity(entity);

		imageLoader.a(com.e.a.b.g.a(context));
		imageOptions = new com.e.a.b.c().a().b().c();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(romInfo.getName());
		getSupportActionBar().setIcon(RomListActivity.defaultIcon);

		// An empty screenshot list yields a zero-length array and hides the scroll strip through
		// the else branch.
		String[] screenshots = (String[]) romInfo.getScreenshots().toArray(new String[0]);
		if (screenshots != null && screenshots.length != 0) {
			// Thumbnail size (100 by 177 dp) and horizontal padding (5 dp each side) are converted
			// to pixels once, outside the loop.
			int rHeight = (int) ThemeUtils.dpToPx(177, context);
			int rWidth = (int) ThemeUtils.dpToPx(100, context);
			int rPadding = (int) ThemeUtils.dpToPx(5, context);
			for (int i = 0; i < screenshots.length; i++) {
				String screenshotUrl = screenshots[i];
				ImageView screenshot = new ImageView(context);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rWidth, rHeight);
				screenshot.setPadding(rPadding, 0, rPadding, 0);
				screenshot.setLayoutParams(params);
				screenshotLayout.addView(screenshot);

				// Each click listener gets the whole URL array plus this thumbnail's index i, so
				// it knows which screenshot was tapped among all of them.
				screenshot.setOnClickListener(new ScreenshotClickListener(this, screenshots, i));
				imageLoader.a(screenshotUrl, screenshot, imageOptions,
						new ImageLoadListener(this, screenshot, screenshotUrl));
			}
		} else
			screenshotScroll.setVisibility(View.GONE);
		
		// The delayed comment field task is scheduled only when there is at least one screenshot.
		if (screenshots.length > 0) {
            scheduleScroll();
		}
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return romInfo;
	}

	@Override
	protected void onDestroy() {
		// Only the instance that owns the static context clears it, so a newer instance created
		// before this one is destroyed keeps its reference.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// Menu IDs 1 to 6 added here must match the cases in onOptionsItemSelected.
		menu.add(0, 1, 0, getString(StringIds.download)).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		// Install is offered only for a downloaded ROM that is neither an APK nor a market app.
		if (romInfo.isDownloaded() && !romInfo.isApk() && !romInfo.isMarketApp())
			menu.add(0, 2, 0, getString(StringIds.install)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		if (homepageUrl != null && (homepageUrl.startsWith("http://") || homepageUrl.startsWith("https://"))) {
			menu.add(0, 3, 0, getString(StringIds.homepage)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}

		if (donateLink != null && (donateLink.startsWith("http://") || donateLink.startsWith("https://"))) {
			menu.add(0, 4, 0, getString(StringIds.donate)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		
		menu.add(0, 5, 0, getString(StringIds.refresh_comments)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		
		// User settings appear only once Socialize reports an authenticated user.
		if (Socialize.getSocialize().isAuthenticated()) {
			menu.add(0, 6, 0, getString(StringIds.user_settings)).setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below API level 5, a first Back press also calls onBackPressed; the key is still passed
		// to the superclass afterwards.
		if (Build.VERSION.SDK_INT < 5) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				handled = true;
				break;
			case 1:
				DownloadFlow installer = new DownloadFlow(this);
				installer.begin(romInfo);
				handled = true;
				break;
			case 2:
				// Install the downloaded ROM
				RomUtils.installRom(this, romInfo);
				handled = true;
				break;
			case 3:
				Intent homepage = new Intent(Intent.ACTION_VIEW, Uri.parse(homepageUrl));
				startActivity(homepage);
				handled = true;
				break;
			case 4:
				Intent donation = new Intent(Intent.ACTION_VIEW, Uri.parse(donateLink));
				startActivity(donation);
				handled = true;
				break;
			case 5:
                commentView.reload();
				handled = true;
				break;
			case 6:
				UserUtils.showUserSettingsForResult(this, 1347);
				handled = true;
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

	private HorizontalScrollView screenshotScroll;
	private LinearLayout screenshotLayout;
}
