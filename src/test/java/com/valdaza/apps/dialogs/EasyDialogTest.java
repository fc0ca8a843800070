package com.valdaza.apps.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EasyDialogTest {

	private Activity activity;
	private final List<String> clicks = new ArrayList<String>();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private DialogInterface.OnClickListener record(final String name) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				clicks.add(name + which);
			}
		};
	}

	@Test
	public void showsTitleMessageAndCallsThePressedButton() {
		EasyDialog dialog = new EasyDialog.Builder(activity, EasyDialog.THEME_HOLO)
				.setTitle("Reboot")
				.setMessage("Reboot now?")
				.setPositiveButton("OK", record("ok"))
				.setNegativeButton("Cancel", record("cancel"))
				.show();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(dialog.isShowing());
		assertEquals("Reboot", dialog.getTitleText().getText().toString());
		assertEquals("Reboot now?", dialog.getMessageText().getText().toString());
		assertEquals("OK", dialog.getPositiveButton().getText().toString());
		assertEquals(View.VISIBLE, dialog.getPositiveButton().getVisibility());

		dialog.getPositiveButton().performClick();
		assertEquals("[ok" + DialogInterface.BUTTON_POSITIVE + "]", clicks.toString());
	}

	@Test
	public void listItemsShowLabelsAndReportTheClickedRow() {
		List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
		items.add(new EasyDialog.ListItem(null, "Recovery", "reboot into recovery"));
		items.add(new EasyDialog.ListItem("Power off"));
		EasyDialog dialog = new EasyDialog.Builder(activity).setTitle("Options")
				.setItems(items, record("item")).show();
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = dialog.getListView();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.GONE, dialog.getPositiveButton().getVisibility());
		View row = list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 0);
		assertEquals("[item1]", clicks.toString());
		assertEquals("Power off", dialog.getListItem(1).label);
	}

	@Test
	public void singleChoiceKeepsOneRowChecked() {
		EasyDialog dialog = new EasyDialog.Builder(activity)
				.setSingleChoiceItems(new String[] {"a", "b", "c"}, 0, record("pick")).show();
		ListView list = dialog.getListView();
		list.performItemClick(null, 2, 0);

		assertEquals("[pick2]", clicks.toString());
		assertFalse(dialog.getItem(0).checked);
		assertTrue(dialog.getItem(2).checked);
	}

	@Test
	public void multiChoiceCollectsCheckedItems() {
		List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
		items.add(new EasyDialog.ListItem("system", false));
		items.add(new EasyDialog.ListItem("data", false));
		EasyDialog dialog = new EasyDialog.Builder(activity)
				.setMultiChoiceItems(items, null).show();
		dialog.getListView().performItemClick(null, 1, 0);

		assertEquals(1, dialog.getCheckedItems().size());
		assertEquals("data", dialog.getCheckedItems().get(0).label);
	}
}
