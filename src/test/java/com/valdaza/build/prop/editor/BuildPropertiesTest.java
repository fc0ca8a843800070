package com.valdaza.build.prop.editor;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.build.prop.editor.lite.BuildPropertiesLite;
import com.valdaza.build.prop.editor.slidingbar.SlidingBarView;
import com.valdaza.build.prop.editor.types.Property;
import com.valdaza.file.manager.texteditor.TextEditor;
import com.jrummyapps.buildpropeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The build.prop editor from BuildPropertiesLite, on the stand-in device's /system/build.prop. The
 * activity reads the file from this machine (the device folder, given as the intent data, the way
 * a picked file is opened), and its root commands reach the same path inside the stand-in device.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildPropertiesTest {

	private static final File IMAGE = new File("stubs/device/image/system/build.prop");

	private File buildProp;
	private BuildPropertiesLite activity;

	@Before
	public void setUp() throws Exception {
		// The stand-in device folder is made on the first root command; each test starts from the
		// image's build.prop, with no runtime properties and no reboot yet.
		new Shell.BourneShell().run("true");
		buildProp = new File(device("system/build.prop"));
		Files.copy(IMAGE.toPath(), buildProp.toPath(), StandardCopyOption.REPLACE_EXISTING);
		new File(device("data/property/runtime.prop")).delete();
		new File(device("data/local/reboot.log")).delete();
		deleteAll(new File(SlidingBarView.BACKUP_DIR));
	}

	private void start(boolean showWelcome) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putBoolean("show_new_buildprop_app_prompt", showWelcome).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuildPropertiesLite.class)
				.setData(Uri.fromFile(buildProp));
		activity = Robolectric.buildActivity(BuildPropertiesLite.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list().getAdapter() != null;
			}
		});
	}

	@Test
	public void listsSearchesSortsAndExplainsProperties() {
		start(false);
		assertEquals(buildProp.getAbsolutePath(), activity.getSupportActionBar().getSubtitle());
		assertEquals(20, list().getAdapter().getCount());
		assertEquals("dalvik.vm.heapsize", prop(0).getName());

		Menu menu = menu();
		((EditText) find(menu, R.string.tb_search).getActionView()).setText("LCD");
		assertEquals(1, list().getAdapter().getCount());
		assertEquals("320", prop(0).getValue());
		((EditText) find(menu, R.string.tb_search).getActionView()).setText("");

		activity.onOptionsItemSelected(find(menu, R.string.s_value_desc));
		assertEquals("user", prop(0).getValue());
		activity.onOptionsItemSelected(find(menu, R.string.fb_simple_listview));
		assertEquals(View.GONE, row(0).findViewById(R.id.prop_value).getVisibility());

		// The info dialog of a property listed in R.raw.build_props.
		activity.onOptionsItemSelected(find(menu, R.string.fb_detailed_listview));
		activity.onOptionsItemSelected(find(menu, R.string.s_name_asc));
		int lcd = indexOf("ro.sf.lcd_density");
		row(lcd).findViewById(R.id.prop_info_layout).performClick();
		EasyDialog info = (EasyDialog) ShadowDialog.getLatestDialog();
		assertEquals("ro.sf.lcd_density", info.getTitleText().getText().toString());
		assertTrue(info.getMessageText().getText().toString().startsWith("Screen density"));

		// "Open" > "List all" lists the device's runtime properties (getprop).
		activity.onOptionsItemSelected(find(menu, R.string.d_list_all));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list().getAdapter().getCount() > 0 && prop(0).getPropFile() == null;
			}
		});
		assertEquals(null, activity.getSupportActionBar().getSubtitle());
		assertEquals("Stand-in Phone", prop(indexOf("ro.product.model")).getValue());
	}

	@Test
	public void addsAPropertyToTheFileAndTheList() throws Exception {
		start(false);
		activity.onOptionsItemSelected(find(menu(), R.string.m_add));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.prop_name)).setText("debug.sf.hw");
		((EditText) dialog.findViewById(R.id.prop_value)).setText("1");
		positive(dialog);

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return indexOf("debug.sf.hw") >= 0;
			}
		});
		assertTrue(read(buildProp.getPath()).endsWith("\ndebug.sf.hw=1\n"));
		assertTrue(read(device("data/property/runtime.prop")).contains("debug.sf.hw=1"));
	}

	@Test
	public void editsAPropertyInPlaceAndOffersAReboot() throws Exception {
		start(false);
		final int lcd = indexOf("ro.sf.lcd_density");
		list().performItemClick(row(lcd), lcd, lcd);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.prop_value)).setText("240");
		positive(dialog);

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((EasyDialog) ShadowDialog.getLatestDialog()).getTitleText().getText().toString()
						.equals(activity.getString(R.string.db_reboot));
			}
		});
		String text = read(buildProp.getPath());
		assertTrue(text.contains("\nro.sf.lcd_density=240\n"));
		assertFalse(text.contains("lcd_density=320"));
		assertEquals("240", prop(indexOf("ro.sf.lcd_density")).getValue());

		positive(ShadowDialog.getLatestDialog());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new File(device("data/local/reboot.log")).exists();
			}
		});
		assertEquals("reboot\n", read(device("data/local/reboot.log")));
	}

	@Test
	public void anEditFromTheInfoDialogReachesTheList() {
		start(false);
		int lcd = indexOf("ro.sf.lcd_density");
		row(lcd).findViewById(R.id.prop_info_layout).performClick();
		positive(ShadowDialog.getLatestDialog());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.prop_value)).setText("240");
		positive(dialog);

		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((EasyDialog) ShadowDialog.getLatestDialog()).getTitleText().getText().toString()
						.equals(activity.getString(R.string.db_reboot));
			}
		});
		assertEquals("240", prop(indexOf("ro.sf.lcd_density")).getValue());
	}

	@Test
	public void opensTheFileInTheTextEditor() {
		start(false);
		activity.onOptionsItemSelected(find(menu(), R.string.db_edit));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TextEditor.class.getName(), next.getComponent().getClassName());
		assertEquals("file://" + buildProp.getAbsolutePath(), next.getDataString());
	}

	@Test
	public void welcomeDialogMakesTheFirstBackupWhichRestoresTheFile() throws Exception {
		start(true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return behind().getAdapter() != null;
			}
		});
		final int items = behind().getAdapter().getCount();
		click(ShadowDialog.getLatestDialog(), activity.getString(R.string.db_close));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return behind().getAdapter().getCount() == items + 1;
			}
		});
		assertEquals(1, new File(SlidingBarView.BACKUP_DIR).list().length);

		// A backup's name holds the file's path with "_" for "/", so restore finds the path only
		// when it has no "_" of its own.
		assumeFalse(buildProp.getPath().contains("_"));
		String original = read(buildProp.getPath());
		Files.write(buildProp.toPath(), "ro.sf.lcd_density=1\n".getBytes(StandardCharsets.UTF_8));
		Files.setPosixFilePermissions(buildProp.toPath(), PosixFilePermissions.fromString("rw-------"));
		// Restore (the backup is the sliding bar's last row) copies it back over the file, once
		// the overwrite is confirmed, and chmods it 0644.
		ListView behind = behind();
		behind.performItemClick(behind.getAdapter().getView(items, null, behind), items, items);
		((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		positive(ShadowDialog.getLatestDialog());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return read(buildProp.getPath()).length() > 30;
			}
		});
		assertEquals(original, read(buildProp.getPath()));
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return PosixFilePermissions.toString(Files.getPosixFilePermissions(buildProp.toPath())).equals("rw-r--r--");
			}
		});
		// The copy ends with its toast, which must not reach the next test.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(activity.getString(R.string.tst_success_copy, ""));
			}
		});
	}

	@Test
	public void restoresABackupBesideAStrayFileWhileAllPropertiesAreListed() throws Exception {
		assumeFalse(buildProp.getPath().contains("_"));
		File dir = new File(SlidingBarView.BACKUP_DIR);
		dir.mkdirs();
		Files.write(new File(dir, "old.prop").toPath(), "ro.a=1\n".getBytes(StandardCharsets.UTF_8));
		Files.copy(buildProp.toPath(), new File(dir, "01-01-2020-00-00-00" + buildProp.getPath().replace("/", "_")).toPath());
		String original = read(buildProp.getPath());
		Files.write(buildProp.toPath(), "ro.sf.lcd_density=1\n".getBytes(StandardCharsets.UTF_8));
		start(false);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return behind().getAdapter() != null;
			}
		});

		activity.onOptionsItemSelected(find(menu(), R.string.d_list_all));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.getSupportActionBar().getSubtitle() == null;
			}
		});
		ListView behind = behind();
		int last = behind.getAdapter().getCount() - 1;
		behind.performItemClick(behind.getAdapter().getView(last, null, behind), last, last);
		((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
		positive(ShadowDialog.getLatestDialog());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(activity.getString(R.string.tst_success_copy, ""));
			}
		});
		assertEquals(original, read(buildProp.getPath()));
	}

	@Test
	public void rebootAndUnpaidRemoveAdsKeepTheBanner() throws Exception {
		start(false);
		Menu menu = menu();
		activity.onOptionsItemSelected(find(menu, R.string.dt_unlock_features));
		EasyDialog unlock = (EasyDialog) ShadowDialog.getLatestDialog();
		unlock.getListView().performItemClick(null, 1, 1);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
				.getBoolean("ic_remove_ads_in_build_prop_editor", false));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_container).getVisibility());

		activity.onOptionsItemSelected(find(menu, R.string.db_reboot));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new File(device("data/local/reboot.log")).exists();
			}
		});
		assertEquals("reboot\n", read(device("data/local/reboot.log")));
	}

	// --- helpers ---

	private ListView list() {
		return (ListView) activity.getSlidingMenu().getContent().findViewById(R.id.listview);
	}

	private ListView behind() {
		// The sliding menu holds the sliding bar's view behind the content.
		return (ListView) ((ViewGroup) activity.getSlidingMenu().getChildAt(0)).findViewById(R.id.listview);
	}

	private Property prop(int position) {
		return (Property) list().getAdapter().getItem(position);
	}

	private View row(int position) {
		return list().getAdapter().getView(position, null, list());
	}

	private int indexOf(String name) {
		ListAdapter adapter = list().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((Property) adapter.getItem(i)).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private Menu menu() {
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		return menu;
	}

	private MenuItem find(Menu menu, int title) {
		return find(menu, activity.getString(title));
	}

	private static MenuItem find(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.contentEquals(item.getTitle())) {
				return item;
			}
			if (item.hasSubMenu()) {
				MenuItem sub = find(item.getSubMenu(), title);
				if (sub != null) {
					return sub;
				}
			}
		}
		return null;
	}

	private static void positive(Dialog dialog) {
		((EasyDialog) dialog).getPositiveButton().performClick();
	}

	private static void click(Dialog dialog, String text) {
		View button = findText(dialog.getWindow().getDecorView(), text);
		assertNotNull(text, button);
		button.performClick();
	}

	private static View findText(View view, String text) {
		if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void waitFor(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 1500; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out");
	}

	/** A file of the stand-in device's folder ($ROOT_STANDIN_DEVICE, by default target/device). */
	private static String device(String path) {
		String dir = System.getenv("ROOT_STANDIN_DEVICE");
		return new File(dir != null ? dir : "target/device", path).getAbsolutePath();
	}

	private static String read(String path) {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}
}
