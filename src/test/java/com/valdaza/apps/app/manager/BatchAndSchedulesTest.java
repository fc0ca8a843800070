package com.valdaza.apps.app.manager;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.jrummyapps.appmanager.R;
import com.valdaza.apps.app.manager.activities.BatchActivity;
import com.valdaza.apps.app.manager.receivers.BootReceiver;
import com.valdaza.apps.app.manager.receivers.ScheduleReceiver;
import com.valdaza.apps.app.manager.service.AppActionService;
import com.valdaza.apps.app.manager.schedules.ScheduleActivity;
import com.valdaza.apps.app.manager.schedules.ScheduleDatabase;
import com.valdaza.apps.app.manager.schedules.ScheduleInfo;
import com.valdaza.apps.dialogs.EasyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatchAndSchedulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private String latestDialogTitle() {
        shadowOf(Looper.getMainLooper()).idle();
        return ((EasyDialog) ShadowDialog.getLatestDialog()).getTitleText().getText().toString();
    }

    /** Batch operations and schedules are premium-only: with this app id both open on the upgrade dialog. */
    @Test
    public void batchAndSchedulesShowTheUpgradeDialog() {
        Robolectric.buildActivity(BatchActivity.class).setup();
        assertEquals(app.getString(R.string.dt_premium_version), latestDialogTitle());
        ShadowDialog.reset();
        ScheduleActivity schedules = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        assertEquals(app.getString(R.string.dt_premium_version), latestDialogTitle());
        assertEquals(3, schedules.getListView().getAdapter().getCount());
    }

    /** After boot only the enabled schedule gets its alarms back, one for each of its two days; the alarm runs the schedule's batch backup. */
    @Test
    public void bootRearmsEnabledSchedules() throws Exception {
        Robolectric.buildActivity(ScheduleActivity.class).setup();
        ScheduleDatabase db = new ScheduleDatabase(app).open(true);
        List<ScheduleInfo> schedules = db.getSchedules();
        schedules.get(1).enabled = true;
        db.updateEnabled(schedules.get(1));
        db.close();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getScheduledAlarms().clear();

        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());

        AppInfoActivityTest.install("com.example.notes", "Notes");
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new ScheduleReceiver().onReceive(app, fired);
        AppInfoActivityTest.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppActionService.class.getName(), service.getComponent().getClassName());
        assertEquals(AppActionService.ACTION_BACKUP_APPS, service.getAction());
    }
}
