/*
 * Binds one schedule record to an expandable row of views: a clock, an action label, an on/off
 * switch, repeat and vibrate checkboxes, an interval spinner, seven day toggles and a ringtone
 * field. loadScheduleInfo puts a ScheduleInfo into mScheduleInfo, and every handler then edits
 * that shared object. Each user change writes the changed column through a short-lived
 * ScheduleDatabase; time, day, interval and repeat changes also call setAlarms, which works out
 * the days and re-registers alarms through ScheduleHelper, while the switch either reschedules or
 * cancels. Dialogs pick the time and the action, the system ringtone picker picks the sound, and
 * long-presses flip a selection flag that is reported to an OnSelectedListener. initialize looks
 * views up by id, so the root must already hold that layout, and loadScheduleInfo must run before
 * the user touches anything because the handlers read mScheduleInfo.
 */
package com.valdaza.apps.app.manager.schedules;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.deskclock.DigitalClock;
import com.valdaza.apps.app.manager.activities.CloudBackupPreferences;
import com.valdaza.apps.app.manager.data.BatchHelper;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.utils.AppManagerHelper;
import com.valdaza.apps.box.BoxHelper;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.dropbox.DropboxHelper;
import com.valdaza.apps.gdrive.DriveHelper;
import com.jrummyapps.appmanager.R;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jraf.android.backport.switchwidget.Switch;

public class ScheduleHolder {

    /**
     * Maps a toggle's position to a Calendar day constant, so position 0 is Sunday and position 6
     * is Saturday. The same position numbers are stored in ScheduleInfo.days. They also match
     * Calendar.DAY_OF_WEEK minus one, which setAlarms relies on.
     */
    public static final int[] DAY_ORDER = new int[]{Calendar.SUNDAY, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY};
    public static final int REQUEST_CODE_NOTIFICATION = 1985;
    /**
     * Static, so the id of the schedule that opened the ringtone picker is still readable outside
     * this holder once the picker returns its result.
     */
    public static int sPickNotificationId;

    private LayoutInflater mInflater;

    private LinearLayout mLayoutExpandArea, mLayoutDays;
    private FrameLayout mLayoutCollapse, mLayoutInfoArea;
    private View mHairline;
    private ViewGroup mRootView, mViewDays[];
    private DigitalClock mDigitalClock;
    private TextView mTextEditLabel, mTextLabel, mTextDaysOfWeek, mTextRingtone;
    private Switch mSwitch;
    private CheckBox mCheckBoxRepeat, mCheckBoxVibrate;
    private Context mContext;
    private ToggleButton mToggleDays[];
    private ScheduleHelper mHelper;
    private ScheduleInfo mScheduleInfo;
    private Spinner mSpinInterval;
    /**
     * Holds the enum entry last chosen in the spinner; only the numeric interval is copied into
     * mScheduleInfo and persisted.
     */
    private ScheduleHelper.TimeInterval mSelectedInterval;
    private OnSelectedListener mOnSelectedListener;
    /**
     * Pending choice in the action dialog. It is null until an item is tapped, and the Save
     * handler uses that to do nothing when no item was chosen.
     */
    private String mSelectedAction;
    private int mSelectedActionPos;
    /**
     * Row backgrounds for the selected and unselected states; they are read once in initialize and
     * switched by the long-press handler and by loadScheduleInfo.
     */
    private int mBackgroundColor, mBackgroundColorSelected;

    /**
     * Arrays from DateFormatSymbols indexed by Calendar day constants (SUNDAY is 1), which is why
     * loadDaysLayout indexes them through DAY_ORDER rather than by toggle position.
     */
    private String[] mShortWeekDayStrings;
    private String[] mLongWeekDayStrings;

    /**
     * Time shown on the clock and used by setAlarms. It stays at 03:00 until a schedule is loaded
     * or a new time is picked.
     */
    private int mHourOfDay, mMinuteOfHour;

    /**
     * Wraps an existing view hierarchy that must already contain the schedule layout ids. No
     * schedule is loaded here, so loadScheduleInfo must be called next.
     */
    public ScheduleHolder(Context context, ViewGroup root) {
        this.mHourOfDay = 3;
        this.mMinuteOfHour = 0;
        this.mInflater = LayoutInflater.from(context);
        this.mRootView = root;
        this.mContext = context;

        initialize();
    }

    /**
     * Same as the two-argument constructor; views are inflated with an inflater obtained from the
     * context.
     */
    public ScheduleHolder(LayoutInflater inflater, Context context, ViewGroup root) {
        this.mHourOfDay = 3;
        this.mMinuteOfHour = 0;
        this.mInflater = LayoutInflater.from(context);
        this.mRootView = root;
        this.mContext = context;

        initialize();
    }

    /**
     * Inflates a fresh alarm_time row and loads the given schedule at once, so the holder is ready
     * to interact with as soon as it is constructed.
     */
    public ScheduleHolder(LayoutInflater inflater, Context context, ScheduleInfo schedule) {
        this.mHourOfDay = 3;
        this.mMinuteOfHour = 0;
        this.mRootView = (ViewGroup) inflater.inflate(R.layout.alarm_time, null);
        this.mInflater = inflater;
        this.mContext = context;

        initialize();
        loadScheduleInfo(schedule);
    }

    /**
     * Uses the root of the activity's content view as the hierarchy to search for the schedule
     * views.
     */
    public ScheduleHolder(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ScheduleHolder setOnSelectedListener(OnSelectedListener listener) {
        this.mOnSelectedListener = listener;
        return this;
    }

    ViewGroup getRootView() {
        return mRootView;
    }

    /**
     * The switch is wired differently by version: premium builds react to check changes and
     * persist them, while other builds only get a click handler that shows the upgrade dialog and
     * forces the switch back off.
     */
    private void setOnClickListeners() {
        mLayoutInfoArea.setOnClickListener(mOnClickListener);
        mLayoutCollapse.setOnClickListener(mOnClickListener);
        mDigitalClock.setOnClickListener(mOnClickListener);
        mTextRingtone.setOnClickListener(mOnClickListener);

        mCheckBoxRepeat.setOnCheckedChangeListener(mOnCheckedChangeListener);
        mCheckBoxVibrate.setOnCheckedChangeListener(mOnCheckedChangeListener);

        if (AppUtils.isPremiumVersion(mContext)) {
            mSwitch.setOnCheckedChangeListener(mOnCheckedChangeListener);
        } else {
            mSwitch.setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Fills the spinner with one label per TimeInterval, in enum order, so a spinner position is
     * also an index into TimeInterval.values().
     */
    private void setTimeIntervalSpinner() {
        List<String> items = new ArrayList<>();

        for (ScheduleHelper.TimeInterval timeInterval : ScheduleHelper.TimeInterval.values())
            items.add(mContext.getString(timeInterval.getStringId()));

        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinInterval.setAdapter(adapter);
        mSpinInterval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Converts the chosen position back to its enum entry and stores its numeric
                // interval on the shared schedule before the days and database are updated.
                mSelectedInterval = ScheduleHelper.TimeInterval.values()[i];
                mScheduleInfo.interval = mSelectedInterval.getInterval();

                // Day toggles only apply to the weekly interval. Any other interval hides them and
                // unchecks every toggle, so setAlarms then takes its no-day path and works out a
                // single day from the time.
                if (mSelectedInterval == ScheduleHelper.TimeInterval.Weekly) {
                    mLayoutDays.setVisibility(View.VISIBLE);
                    setCheckedDays();
                    setDaysOfWeekText();
                } else {
                    mLayoutDays.setVisibility(View.GONE);
                    for (ToggleButton button : mToggleDays)
                        button.setChecked(false);
                    setDaysOfWeekText();
                }

                // Only the interval column is written here; the database is opened and closed
                // around each single update.
                ScheduleDatabase database = new ScheduleDatabase(mContext);
                database.open(false);
                database.updateInterval(mScheduleInfo);
                database.close();

                // Reschedules because the interval and the checked days may both have changed.
                setAlarms();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Finds the spinner entry whose numeric interval equals the stored one. If none matches, the
     * selection is left as it was. Changing the selection can make the spinner run onItemSelected,
     * which writes the interval and reschedules.
     */
    private void setTimeIntervalSpinSelection() {
        ScheduleHelper.TimeInterval[] intervals = ScheduleHelper.TimeInterval.values();

        for (int i = 0; i < intervals.length; i++)
            if (intervals[i].getInterval() == mScheduleInfo.interval)
                mSpinInterval.setSelection(i);
    }

    /**
     * Looks up every view, attaches the shared listeners and builds the day toggles. It must run
     * before loadScheduleInfo, because that method writes into these views.
     */
    private void initialize() {
        mHelper = new ScheduleHelper(mContext);

        // Uses the default locale's weekday names for the toggle captions and their accessibility
        // descriptions.
        DateFormatSymbols symbols = new DateFormatSymbols();
        mShortWeekDayStrings = symbols.getShortWeekdays();
        mLongWeekDayStrings = symbols.getWeekdays();
        mBackgroundColorSelected = mContext.getResources().getColor(R.color.alarm_selected_color);
        mBackgroundColor = mContext.getResources().getColor(R.color.alarm_whiteish);

        mLayoutExpandArea = (LinearLayout) mRootView.findViewById(R.id.expand_area);
        mLayoutDays = (LinearLayout) mRootView.findViewById(R.id.repeat_days);
        mLayoutCollapse = (FrameLayout) mRootView.findViewById(R.id.collapse);
        mLayoutInfoArea = (FrameLayout) mRootView.findViewById(R.id.info_area);
        mHairline = mRootView.findViewById(R.id.hairline);

        mTextEditLabel = (TextView) mRootView.findViewById(R.id.edit_label);
        mTextLabel = (TextView) mRootView.findViewById(R.id.label);
        mTextDaysOfWeek = (TextView) mRootView.findViewById(R.id.daysOfWeek);
        mTextRingtone = (TextView) mRootView.findViewById(R.id.choose_ringtone);

        mSwitch = (Switch) mRootView.findViewById(R.id.onoff);
        mCheckBoxVibrate = (CheckBox) mRootView.findViewById(R.id.vibrate_onoff);
        mCheckBoxRepeat = (CheckBox) mRootView.findViewById(R.id.repeat_onoff);
        mSpinInterval = (Spinner) mRootView.findViewById(R.id.spin_interval);

        mDigitalClock = (DigitalClock) mRootView.findViewById(R.id.digital_clock);

        // Every major view gets the same long-press handler, so holding anywhere on the row
        // toggles its selection.
        mRootView.setOnLongClickListener(mOnLongClickListener);
        mDigitalClock.setOnLongClickListener(mOnLongClickListener);
        mTextEditLabel.setOnLongClickListener(mOnLongClickListener);
        mTextRingtone.setOnLongClickListener(mOnLongClickListener);
        mSwitch.setOnLongClickListener(mOnLongClickListener);
        mLayoutExpandArea.setOnLongClickListener(mOnLongClickListener);
        mLayoutCollapse.setOnLongClickListener(mOnLongClickListener);
        mCheckBoxRepeat.setOnLongClickListener(mOnLongClickListener);
        mCheckBoxVibrate.setOnLongClickListener(mOnLongClickListener);
        mLayoutInfoArea.setOnLongClickListener(mOnLongClickListener);
        mSpinInterval.setOnLongClickListener(mOnLongClickListener);

        mTextEditLabel.setOnClickListener(mOnClickListener);

        // Turns off the clock's live ticking so it shows the schedule's fixed time instead of the
        // current time.
        mDigitalClock.setLive(false);

        setOnClickListeners();
        // Spinner entries must exist before setTimeIntervalSpinSelection can select one, and
        // loadDaysLayout must create mToggleDays before setDaysOfWeekText walks it.
        setTimeIntervalSpinner();
        loadDaysLayout();
        setDaysOfWeekText();
    }

    public void updateTime() {
        mDigitalClock.updateTime(mHourOfDay, mMinuteOfHour);
    }

    /**
     * Copies the schedule into the views. mScheduleInfo is assigned first because setItemAlpha,
     * setCheckedDays, setTimeIntervalSpinSelection and setRingtone all read it.
     */
    public void loadScheduleInfo(final ScheduleInfo info) {
        mScheduleInfo = info;

        mHourOfDay = mScheduleInfo.hourOfDay;
        mMinuteOfHour = mScheduleInfo.minuteOfHour;

        updateTime();

        setItemAlpha();
        setCheckedDays();
        setDaysOfWeekText();
        setLabelText(mScheduleInfo.action);
        setTimeIntervalSpinSelection();
        // setRingtone also writes the URI back onto the schedule, so a null sound shows as
        // "Silent".
        setRingtone(mScheduleInfo.sound);

        // CompoundButton.setChecked runs the checked-change listener when the state changes.
        // Loading can therefore write these same values back to the database, and can also run
        // setAlarms or cancelAlarms.
        mSwitch.setChecked(mScheduleInfo.enabled);
        mTextEditLabel.setText(mScheduleInfo.action);
        mCheckBoxRepeat.setChecked(mScheduleInfo.repeating);
        mCheckBoxVibrate.setChecked(mScheduleInfo.vibrate);

        // The interval spinner can only be changed while repeating is on.
        mSpinInterval.setEnabled(mCheckBoxRepeat.isChecked());

        if (mScheduleInfo.selected)
            mRootView.setBackgroundColor(mBackgroundColorSelected);
        else
            mRootView.setBackgroundColor(mBackgroundColor);
    }

    /**
     * Disabled schedules are drawn at half opacity (0.5) and enabled ones at full opacity; the
     * switch itself is left fully opaque.
     */
    private void setItemAlpha() {
        float alpha = mScheduleInfo.enabled ? 1.0f : 0.5f;
        mDigitalClock.setAlpha(alpha);
        mLayoutInfoArea.setAlpha(alpha);
        mLayoutExpandArea.setAlpha(alpha);
        mHairline.setAlpha(alpha);
    }

    /**
     * Syncs the toggles from the stored schedule. For example, a weekly schedule whose
     * isDaySelected returns true for 1 and 3 checks the Monday and Wednesday toggles.
     */
    private void setCheckedDays() {
        if (mScheduleInfo.interval == ScheduleHelper.TimeInterval.Weekly.getInterval()) {
            mLayoutDays.setVisibility(View.VISIBLE);
            for (int i = 0; i < 7; i++)
                if (mScheduleInfo.isDaySelected(i))
                    mToggleDays[i].setChecked(true);
                else
                    mToggleDays[i].setChecked(false);
        } else {
            mLayoutDays.setVisibility(View.GONE);

            for (ToggleButton button : mToggleDays)
                button.setChecked(false);
        }
    }

    /**
     * Builds seven toggles in DAY_ORDER, labelling each with its short weekday name in every state
     * so the caption does not change when it is toggled.
     */
    private void loadDaysLayout() {
        mLayoutDays.removeAllViews();
        mViewDays = new ViewGroup[7];
        mToggleDays = new ToggleButton[7];

        for (int i = 0; i < 7; i++) {
            // Inflates with attachToRoot false so the button's own container can be kept in
            // mViewDays before it is added manually.
            ViewGroup sevenDays = (ViewGroup) mInflater.inflate(R.layout.day_button, mLayoutDays, false);
            final ToggleButton button = (ToggleButton) sevenDays.getChildAt(0);
            final int day = DAY_ORDER[i];
            button.setText(mShortWeekDayStrings[day]);
            button.setTextOn(mShortWeekDayStrings[day]);
            button.setTextOff(mShortWeekDayStrings[day]);
            button.setContentDescription(mLongWeekDayStrings[day]);
            mLayoutDays.addView(sevenDays);

            mViewDays[i] = sevenDays;
            mToggleDays[i] = button;

            // Clicks go to the container, which toggles the inner button itself.
            mViewDays[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    button.toggle();
                    setDaysOfWeekText();

                    // Rebuilds the checked positions in order. For example, checking Monday and
                    // Friday gives days [1, 5].
                    List<Integer> integers = new ArrayList<>();
                    for (int index = 0; index < 7; index++)
                        if (mToggleDays[index].isChecked())
                            integers.add(index);

                    int[] daysUpdate = new int[integers.size()];
                    for (int index = 0; index < integers.size(); index++)
                        daysUpdate[index] = integers.get(index);

                    mScheduleInfo.days = daysUpdate;

                    ScheduleDatabase database = new ScheduleDatabase(mContext);
                    database.open(false);
                    database.updateDays(mScheduleInfo);
                    database.close();

                    // setAlarms collects the checked toggles again and writes days a second time
                    // before re-registering the alarms.
                    setAlarms();
                }
            });
        }
    }

    /**
     * Shows the action followed by a colon and a space, for example "Backup: ".
     */
    public void setLabelText(String action) {
        mTextLabel.setText(action + ": ");
    }

    /**
     * Opens a time picker preset to the current time. Save starts disabled and greyed out, and the
     * time-change listener turns it back on only while the picked time differs from the stored
     * one.
     */
    public void pickTime() {
        final LinearLayout relativeLayout = new LinearLayout(mContext);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final TimePicker timePicker = new TimePicker(mContext);
        final ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL;
        timePicker.setLayoutParams(lp);
        timePicker.setCurrentHour(mHourOfDay);
        timePicker.setCurrentMinute(mMinuteOfHour);
        relativeLayout.addView(timePicker);

        final EasyDialog dialog = new EasyDialog.Builder(mContext, R.style.Theme_Dialog)
                .setTitle("Time Picker")
                .setView(relativeLayout)
                .setNegativeButton(R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER)
                .setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // getCurrentHour returns the 24-hour value, matching the hourOfDay stored
                        // on the schedule.
                        int hour = timePicker.getCurrentHour();
                        int minute = timePicker.getCurrentMinute();

                        // Nothing is saved or rescheduled when the time is unchanged.
                        if (hour == mHourOfDay && minute == mMinuteOfHour)
                            return;

                        // The holder fields and the schedule are both updated, because updateTime
                        // reads the fields and the database write reads the schedule.
                        mHourOfDay = hour;
                        mMinuteOfHour = minute;

                        mScheduleInfo.hourOfDay = hour;
                        mScheduleInfo.minuteOfHour = minute;

                        dialogInterface.dismiss();

                        updateTime();

                        ScheduleDatabase database = new ScheduleDatabase(mContext);
                        database.open(false);
                        database.updateTime(mScheduleInfo);
                        database.close();

                        // Reschedules so the alarms use the new time; with no day checked,
                        // setAlarms also works out the day again from this time.
                        setAlarms();
                    }
                }).show();

        // The button can only be fetched after show(), since the dialog creates its buttons at
        // that point.
        final Button posBtn = dialog.getPositiveButton();
        int red = Color.parseColor("#A2A2A2");
        posBtn.setTextColor(red);
        posBtn.setEnabled(false);

        // Save is only enabled while the picked time differs from the current one
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                // The color change happens only on transitions, so repeated changes in the same
                // direction do not reset it.
                if (hourOfDay == mHourOfDay && minute == mMinuteOfHour) {
                    int red = Color.parseColor("#A2A2A2");
                    posBtn.setTextColor(red);
                    posBtn.setEnabled(false);
                } else if (!posBtn.isEnabled()) {
                    posBtn.setEnabled(true);
                    int green = Color.parseColor("#0099CC");
                    posBtn.setTextColor(green);
                }
            }
        });
    }

    /**
     * Stores the URI on the schedule and shows the ringtone's title. A null URI, an unresolvable
     * ringtone or a null title all fall back to "Silent".
     */
    public void setRingtone(String toneUri) {
        mScheduleInfo.sound = toneUri;
        String title = null;

        if (toneUri != null) {
            final Ringtone ringtone = RingtoneManager.getRingtone(mContext, Uri.parse(toneUri));
            title = ringtone != null ? ringtone.getTitle(mContext) : null;
            if (title != null)
                mTextRingtone.setText(title);
        }

        if (title == null)
            mTextRingtone.setText("Silent");
    }

    /**
     * Opens the system notification-sound picker with the current sound preselected, or none if
     * the sound is null. The result goes to the hosting Activity's onActivityResult under
     * REQUEST_CODE_NOTIFICATION. The context is cast to Activity, and any exception is caught, so
     * nothing opens otherwise.
     */
    public void launchNotificationPicker() {
        try {
            sPickNotificationId = mScheduleInfo.id;
            final Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            if (mScheduleInfo.sound != null)
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(mScheduleInfo.sound));
            else
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);

            // Lists notification sounds without a "Default" entry.
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, false);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Notification Sound");
            ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_NOTIFICATION);
        } catch (Exception e) {
        }
    }

    /**
     * Joins the captions of the checked toggles in DAY_ORDER order. For example, Monday and
     * Wednesday checked gives "Mon, Wed"; with none checked the text is empty.
     */
    public void setDaysOfWeekText() {
        String activeDays = "";

        for (ToggleButton button : mToggleDays) {
            if (button.isChecked())
                activeDays += button.getText().toString() + ", ";
        }
        // Drops the separator left after the last name.
        if (activeDays.endsWith(", "))
            activeDays = activeDays.substring(0, activeDays.length() - 2);

        mTextDaysOfWeek.setText(activeDays);
    }

    /**
     * Cancels the PendingIntent for each of the seven day positions, whether or not that day was
     * scheduled. Nothing happens before a schedule is loaded.
     */
    public void cancelAlarms() {
        if (mScheduleInfo != null) {
            for (int day = 0; day < 7; day++)
                mHelper.cancelAlarm(mScheduleInfo.getPendingIntent(mContext, day));
        }
    }

    /**
     * Does nothing when no schedule is loaded or it is disabled. Otherwise it works out the days
     * from the toggles, stores them, and then registers the schedule through ScheduleHelper.
     */
    public void setAlarms() {
        if (mScheduleInfo == null || !mScheduleInfo.enabled)
            return;

        List<Integer> integers = new ArrayList<>();

        for (int i = 0; i < mToggleDays.length; i++) {
            if (mToggleDays[i].isChecked())
                integers.add(i);
        }

        int[] days;

        // Days are taken from the toggles, not from mScheduleInfo.days, so the view state is what
        // gets persisted.
        if (integers.size() == 0) {
            // No day checked: use the weekday of the next run
            Calendar calendar = Calendar.getInstance();
            long now = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, mHourOfDay);
            calendar.set(Calendar.MINUTE, mMinuteOfHour);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            long timeInMillis = calendar.getTimeInMillis();

            long interval = mScheduleInfo.interval;

            // Moves forward by whole intervals until the run is in the future. For example, at
            // 10:00 with a time of 03:00 and an interval of one day, 03:00 today becomes 03:00
            // tomorrow.
            while (timeInMillis <= now) {
                timeInMillis += interval;
                calendar.setTimeInMillis(timeInMillis);
            }

            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the
            // same 0-based position used by DAY_ORDER and the toggles.
            days = new int[]{calendar.get(Calendar.DAY_OF_WEEK) - 1};

        } else {
            days = new int[integers.size()];
            for (int i = 0; i < integers.size(); i++)
                days[i] = integers.get(i);
        }

        // Stored before cancelAlarms and setSchedule so both see the same days.
        mScheduleInfo.days = days;

        ScheduleDatabase database = new ScheduleDatabase(mContext);
        database.open(false);
        database.updateDays(mScheduleInfo);
        database.close();

        // Any alarm registered under this schedule's PendingIntents is cancelled before the
        // schedule is set again.
        cancelAlarms();
        mHelper.setSchedule(mScheduleInfo);
    }

    /**
     * Shows the summary area and hides the editing controls; expand does the reverse.
     */
    public void collapse() {
        mLayoutExpandArea.setVisibility(View.GONE);
        mLayoutInfoArea.setVisibility(View.VISIBLE);
    }

    public void expand() {
        mLayoutExpandArea.setVisibility(View.VISIBLE);
        mLayoutInfoArea.setVisibility(View.GONE);
    }

    /**
     * Offers the actions from BatchHelper.SCHEDULE_ACTIONS_IDS as a single-choice list,
     * preselecting the one whose text equals the stored action, or no entry if none matches.
     */
    public void pickAction() {
        final String[] items = new String[BatchHelper.SCHEDULE_ACTIONS_IDS.length];
        // Reset on every opening so Save stays disabled until an item is tapped in this dialog.
        mSelectedAction = null;
        mSelectedActionPos = -1;
        for (int i = 0; i < items.length; i++) {
            items[i] = mContext.getString(BatchHelper.SCHEDULE_ACTIONS_IDS[i]);

            if (mScheduleInfo.action != null && items[i].equals(mScheduleInfo.action))
                mSelectedActionPos = i;
        }

        final EasyDialog dialog = new EasyDialog.Builder(mContext, R.style.Theme_Dialog)
                .setTitle("Action")
                .setIcon(R.drawable.ic_action_alarm)
                .setSingleChoiceItems(items, mSelectedActionPos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only the first tap needs to enable Save; later taps just change the
                        // choice.
                        if (mSelectedAction == null) {
                            Button b = ((EasyDialog) dialogInterface).getPositiveButton();
                            b.setTextColor(Color.parseColor("#0099CC"));
                            b.setEnabled(true);
                        }
                        mSelectedActionPos = i;
                        mSelectedAction = items[i];

                        final int actionId = BatchHelper.SCHEDULE_ACTIONS_IDS[i];

                        // Cloud actions are checked for a login as soon as they are tapped. If
                        // logged out, the cloud settings screen opens but the choice stays
                        // pending, and Save checks again.
                        if (actionId == BatchHelper.Ids.BACKUP_USER_APPS_TO_BOX || actionId == BatchHelper.Ids.SYNC_BACKUPS_TO_BOX) {
                            BoxHelper box = new BoxHelper(mContext);

                            if (!box.isLoggedIn()) {
                                Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
                                mContext.startActivity(new Intent(mContext, CloudBackupPreferences.class));
                                return;
                            }
                        } else if (actionId == BatchHelper.Ids.BACKUP_USER_APPS_TO_DROPBOX
                                || actionId == BatchHelper.Ids.SYNC_BACKUPS_TO_DROPBOX) {
                            DropboxHelper dropbox = new DropboxHelper(mContext);

                            if (!dropbox.isLoggedIn()) {
                                Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
                                mContext.startActivity(new Intent(mContext, CloudBackupPreferences.class));
                                return;
                            }
                        } else if (actionId == BatchHelper.Ids.BACKUP_USER_APPS_TO_GOOGLE_DRIVE
                                || actionId == BatchHelper.Ids.SYNC_BACKUPS_TO_GOOGLE_DRIVE) {
                            DriveHelper gd = new DriveHelper(mContext).init(false);

                            if (!gd.isLoggedIn()) {
                                Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
                                mContext.startActivity(new Intent(mContext, CloudBackupPreferences.class));
                                return;
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.db_cancel, EasyDialog.DIALOG_DISMISS_LISTENER)
                .setPositiveButton(R.string.db_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Guards against Save being pressed with no choice made in this dialog.
                        if (mSelectedAction == null)
                            return;

                        // Uses the remembered position rather than the button index passed to this
                        // handler.
                        final int actionId = BatchHelper.SCHEDULE_ACTIONS_IDS[mSelectedActionPos];

                        if (actionId == BatchHelper.Ids.BACKUP_USER_APPS_TO_BOX || actionId == BatchHelper.Ids.SYNC_BACKUPS_TO_BOX) {
                            BoxHelper box = new BoxHelper(mContext);

                            if (!box.isLoggedIn()) {
                                Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
                                mContext.startActivity(new Intent(mContext, CloudBackupPreferences.class));
                                dialogInterface.dismiss();
                                return;
                            }
                        } else if (actionId == BatchHelper.Ids.BACKUP_USER_APPS_TO_DROPBOX
                                || actionId == BatchHelper.Ids.SYNC_BACKUPS_TO_DROPBOX) {
                            DropboxHelper dropbox = new DropboxHelper(mContext);

                            if (!dropbox.isLoggedIn()) {
                                Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
                                mContext.startActivity(new Intent(mContext, CloudBackupPreferences.class));
                                dialogInterface.dismiss();
                                return;
                            }
                        } else if (actionId == BatchHelper.Ids.BACKUP_USER_APPS_TO_GOOGLE_DRIVE
                                || actionId == BatchHelper.Ids.SYNC_BACKUPS_TO_GOOGLE_DRIVE) {
                            DriveHelper gd = new DriveHelper(mContext).init(false);

                            if (!gd.isLoggedIn()) {
                                Toast.makeText(mContext, R.string.tst_login_first, Toast.LENGTH_LONG).show();
                                mContext.startActivity(new Intent(mContext, CloudBackupPreferences.class));
                                dialogInterface.dismiss();
                                return;
                            }
                        }

                        // The label is updated in three places: on the schedule, in the edit field
                        // and in the collapsed summary.
                        mScheduleInfo.action = mSelectedAction;
                        mTextEditLabel.setText(mSelectedAction);
                        setLabelText(mSelectedAction);

                        ScheduleDatabase database = new ScheduleDatabase(mContext);
                        database.open(false);
                        // A changed action does not reschedule, since setAlarms only depends on
                        // time, days, interval and the enabled flag.
                        database.updateAction(mScheduleInfo);
                        database.close();

                        dialogInterface.dismiss();
                    }
                }).show();

        // Save starts disabled and greyed out until the single-choice handler turns it back on.
        final Button posBtn = dialog.getPositiveButton();
        int red = Color.parseColor("#A2A2A2");
        posBtn.setTextColor(red);
        posBtn.setEnabled(false);
    }

    /**
     * One shared click handler that tells the views apart by identity.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mLayoutInfoArea) {
                expand();
            } else if (v == mLayoutCollapse) {
                collapse();
            } else if (v == mDigitalClock) {
                pickTime();
            } else if (v == mTextRingtone) {
                launchNotificationPicker();
            } else if (v == mTextEditLabel) {
                pickAction();
            } else if (v == mSwitch && !AppUtils.isPremiumVersion(mContext)) {
                AppManagerHelper.showPremiumVersionDialog(mContext);
                mSwitch.setChecked(false);
            }
        }
    };

    /**
     * Flips the row's selection, repaints its background, and reports the new state along with the
     * schedule and this holder. Returning true consumes the press so no click follows.
     */
    private View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            mScheduleInfo.selected = !mScheduleInfo.selected;

            if (mScheduleInfo.selected)
                mRootView.setBackgroundColor(mBackgroundColorSelected);
            else
                mRootView.setBackgroundColor(mBackgroundColor);

            if (mOnSelectedListener != null)
                mOnSelectedListener.onSelected(mScheduleInfo.selected, mScheduleInfo, ScheduleHolder.this);

            return true;
        }
    };

    /**
     * Persists each checkbox or switch change right away. Repeat always reschedules, the switch
     * reschedules or cancels, and vibrate only writes its column.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (compoundButton == mCheckBoxRepeat) {
                mSpinInterval.setEnabled(b);
                mScheduleInfo.repeating = b;

                ScheduleDatabase database = new ScheduleDatabase(mContext);
                database.open(false);
                database.updateRepeating(mScheduleInfo);
                database.close();

                setAlarms();
            } else if (compoundButton == mSwitch) {
                // The alpha is updated first so the row dims or brightens at once.
                mScheduleInfo.enabled = b;

                setItemAlpha();

                ScheduleDatabase database = new ScheduleDatabase(mContext);
                database.open(false);
                database.updateEnabled(mScheduleInfo);
                database.close();

                // setAlarms returns early for a disabled schedule, so turning it off needs
                // cancelAlarms instead.
                if (b)
                    setAlarms();
                else
                    cancelAlarms();

            } else if (compoundButton == mCheckBoxVibrate) {
                mScheduleInfo.vibrate = b;

                ScheduleDatabase database = new ScheduleDatabase(mContext);
                database.open(false);
                database.updateVibrate(mScheduleInfo);
                database.close();
            }
        }
    };

    /**
     * Receives each long-press selection change together with the schedule and the holder that
     * showed it.
     */
    public interface OnSelectedListener {
        void onSelected(boolean selected, ScheduleInfo scheduleInfo, ScheduleHolder holder);
    }
}
