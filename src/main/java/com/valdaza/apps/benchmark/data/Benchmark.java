/*
 * A list screen of saved Linpack benchmark results, with running, saving, editing and deleting of
 * entries. The constructor loads stored rows on a worker thread, then posts to the main thread to
 * attach the adapter and click listener. The menu item runs a benchmark on another worker thread
 * and shows the result; Save opens an edit dialog that writes through BenchmarkDatabase. Tapping a
 * row offers edit, which reuses the same save dialog, or delete. The adapter holds the very list
 * in mBenchmarks, so adding, removing or editing entries and calling notifyDataSetChanged is
 * enough to refresh the screen. mBenchmarks stays null until the first load finishes.
 */
package com.valdaza.apps.benchmark.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valdaza.apps.benchmark.util.Linpack;
import com.valdaza.apps.cpu.control.util.CpuUtil;
import com.valdaza.apps.cpu.control.util.PremiumFeatures;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.cpucontrol.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Benchmark extends BaseListView implements OnItemClickListener {

    private BenchmarkDatabase mBenchmarkDatabase;
    private BenchmarkAdapter mAdapter;

    private List<BenchmarkData> mBenchmarks;

    /**
     * Static and reassigned by every constructor call. `new Handler()` binds to the constructing
     * thread's Looper, so construction must happen on the main thread for posted UI work to land
     * there.
     */
    private static Handler mHandler;

    /**
     * The only menu id this view adds and handles.
     */
    private static final int MENU_BENCHMARK = Menu.FIRST;

    /**
     * One benchmark row, in memory. rowId is -1 until the record is inserted. dateStr is the
     * relative-time text derived from date for display.
     */
    public static class BenchmarkData {
        public int rowId;
        public String mflops;
        public String time;
        public String name;
        public String rom;
        public String notes;
        public int cpu;
        public long date;
        public String dateStr;
        public String fingerprint;
        public String model;
    }

    public Benchmark(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content)
                .getRootView());
    }

    public Benchmark(Context context, ViewGroup root) {
        super(context, root);

        // Created here, before any worker thread starts, so the posts in the load and run threads
        // always find a handler.
        mHandler = new Handler();

        mBenchmarkDatabase = new BenchmarkDatabase(context);
        mAdapter = new BenchmarkAdapter(context);

        new Thread() {
            @Override
            public void run() {
                // Attaches a Looper to this worker thread; loop() is never called, so the thread
                // still ends when run returns.
                Looper.prepare();
                mBenchmarks = getSavedBenchmarks();
                // List and adapter calls must happen on the UI thread, so the loaded list is
                // handed back through the handler. Only after this runs are mBenchmarks and the
                // adapter wired up.
                mHandler.post(new Runnable() {
                    public void run() {
                        mAdapter.setListItems(mBenchmarks);
                        mListView.setAdapter(mAdapter);
                        mListView.setDivider(null);
                        mListView.setSelector(R.drawable.trans);
                        mListView.setOnItemClickListener(Benchmark.this);
                        setEmptyMessage();
                    }
                });
            }
        }.start();

    }

    /**
     * Formats a timestamp relative to now with abbreviated units. Because the minimum resolution
     * is one minute, spans shorter than that are reported in minutes rather than seconds. For
     * example, a date three hours back yields an abbreviated "3 hours ago" style string.
     */
    public static String getDateAgo(Date date) {
        long then = date.getTime();
        long now = System.currentTimeMillis();
        CharSequence timeAgo = DateUtils.getRelativeTimeSpanString(then, now,
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
        return timeAgo.toString();
    }

    /**
     * Dereferences mBenchmarks, so it may only run after the background load has assigned it.
     */
    private void setEmptyMessage() {
        if (mBenchmarks.isEmpty()) {
            setSmallMessage(R.string.no_benchmarks);
        } else {
            hideSmallMessage();
        }
    }

    /**
     * The wait dialog cannot be cancelled by back or by an outside touch, because nothing here can
     * stop the running benchmark thread. It stays up until the result is posted back.
     */
    private void runBenchmark() {
        final EasyDialog pbarDialog = new EasyDialog.Builder(mContext)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle(R.string.please_wait)
                .setIndeterminateProgress(R.string.dm_running_benchmark)
                .show();

        new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                // Runs off the UI thread, since the computation blocks for the length of the
                // benchmark.
                final Linpack.BenchmarkResult benchmarkResult = Linpack.run_benchmark();
                Log.i("Benchmark", "Mflops/s: " + benchmarkResult.mflops
                        + "  Time: " + benchmarkResult.time + " secs  Norm Res: "
                        + benchmarkResult.res + "  Precision: "
                        + benchmarkResult.percision);

                mHandler.post(new Runnable() {
                    public void run() {
                        pbarDialog.dismiss();

                        new EasyDialog.Builder(mContext)
                            .setTitle(R.string.dt_benchmark_results)
                            .setView(getBenchmarkView(benchmarkResult))
                            .setNegativeButton(R.string.db_ok,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface di, int which) {
                                            di.dismiss();
                                        }
                                    })
                            .setPositiveButton(R.string.db_save,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface di, int which) {
                                            di.dismiss();

                                            // When saving is enabled, a fresh unsaved record goes
                                            // to the save dialog. Otherwise the registered premium
                                            // listener, if any, is told the feature is off. With
                                            // neither, the button only closes the dialog.
                                            if (PremiumFeatures.ENABLE_SAVE_BENCHMARK_DATA) {
                                                saveBenchmark(
                                                        getBenchmarkDataFromResult(benchmarkResult));
                                            } else if (PremiumFeatures.mOnPremiumFeatureClickedListener != null) {
                                                PremiumFeatures.mOnPremiumFeatureClickedListener
                                                        .onFeatureDisabled(
                                                                PremiumFeatures.PremiumCpuControlFeature.Save_Benchmark_Data);
                                            }
                                        }
                                    })
                            .show();
                    }
                });
            }
        }.start();
    }

    /**
     * Builds an unsaved record for the save dialog. rowId -1 selects the insert branch in
     * saveBenchmark. The note and fingerprint fields both get the build fingerprint, and the rom
     * and model fields both get the device model, so the dialog opens with those values pre-filled
     * in its editable fields.
     */
    private BenchmarkData getBenchmarkDataFromResult(Linpack.BenchmarkResult result) {
        BenchmarkData data = new BenchmarkData();
        data.rowId = -1;
        data.mflops = result.mflops;
        data.time = result.time;
        data.name = "";
        data.notes = android.os.Build.FINGERPRINT;
        data.cpu = result.freq;
        data.date = new Date().getTime();
        data.fingerprint = Build.FINGERPRINT;
        data.model = android.os.Build.MODEL;
        data.rom = android.os.Build.MODEL;

        // Derived from the freshly taken timestamp, so right after a run it shows an elapsed time
        // of under a minute.
        data.dateStr = getDateAgo(new Date(data.date));

        return data;
    }

    /**
     * Shared by new results and by edits from clickBenchmark. Only the name, ROM and note fields
     * are editable; the other values are shown as read-only text. The kernel line shows the
     * current kernel version, not a stored one.
     */
    private void saveBenchmark(final BenchmarkData benchmark) {
        View addDialog = android.view.View.inflate(mContext, R.layout.ad_benchmark, null);
        TextView dialogDate = (TextView) addDialog.findViewById(R.id.ad_date);
        TextView dialogMflops = (TextView) addDialog.findViewById(R.id.ad_mflops);
        TextView dialogTime = (TextView) addDialog.findViewById(R.id.ad_time);
        TextView dialogCpu = (TextView) addDialog.findViewById(R.id.ad_freq);
        final EditText dialogName = (EditText) addDialog.findViewById(R.id.ad_name);
        final EditText dialogRom = (EditText) addDialog.findViewById(R.id.ad_rom);
        final EditText dialogNote = (EditText) addDialog.findViewById(R.id.ad_note);
        final TextView dialogKernel = (TextView) addDialog.findViewById(R.id.ad_kernel);

        dialogDate.setText(benchmark.dateStr);
        dialogMflops.setText(benchmark.mflops);
        dialogTime.setText(benchmark.time);
        // cpu is an int, so it is converted to a String. Otherwise setText(int) would treat it as
        // a string resource id.
        dialogCpu.setText(String.valueOf(benchmark.cpu));
        dialogName.setText(benchmark.name);
        dialogRom.setText(benchmark.rom);
        dialogNote.setText(benchmark.notes);
        dialogKernel.setText(CpuUtil.getFormattedKernelVersion());

        // a row id of -1 marks a result that has not been stored yet
        int title = (benchmark.rowId == -1 ?
                R.string.dt_save_benchmark_results : R.string.dt_edit_benchmark_results);
        new EasyDialog.Builder(mContext)
            .setTitle(title)
            .setView(addDialog)
            .setNegativeButton(R.string.db_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                        }
                    })
            .setPositiveButton(R.string.db_save,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                            // The record is changed in place. For an edit, it is the same object
                            // held in mBenchmarks, so the adapter refresh below shows the new text
                            // without any list change.
                            benchmark.name = dialogName.getText().toString();
                            benchmark.rom = dialogRom.getText().toString();
                            benchmark.notes = dialogNote.getText().toString();

                            mBenchmarkDatabase.open(false);
                            if (benchmark.rowId == -1) {
                                // createBenchmark fills model, fingerprint, kernel and date in the
                                // database itself. The stored date can therefore differ slightly
                                // from benchmark.date in memory.
                                mBenchmarkDatabase.createBenchmark(
                                        benchmark.mflops, benchmark.time, benchmark.name,
                                        benchmark.rom, benchmark.notes, benchmark.cpu);
                                // The id is read back from the database's autoincrement
                                // bookkeeping rather than from createBenchmark's return value. It
                                // must be set so that a later edit or delete targets this row.
                                benchmark.rowId = mBenchmarkDatabase.getLastID();
                                // Appended at the end of the list whatever the sort preference is.
                                // The stored sort order only takes effect on the next load.
                                mBenchmarks.add(benchmark);

                            } else {
                                mBenchmarkDatabase.updateBenchmark(
                                        benchmark.rowId, benchmark.name,
                                        benchmark.rom, benchmark.notes);
                            }
                            mBenchmarkDatabase.close();

                            mAdapter.notifyDataSetChanged();
                            setEmptyMessage();
                        }
                    })
            .show();

    }

    /**
     * Fills the result dialog from the benchmark strings. Each comparison field turns green when
     * its text starts with "+" and red otherwise, so an empty string also shows red.
     */
    private View getBenchmarkView(final Linpack.BenchmarkResult result) {
        View benchmarkView = android.view.View.inflate(mContext, R.layout.benchmark_result, null);
        TextView text_mflops = (TextView) benchmarkView.findViewById(R.id.text_mflops);
        TextView text_time = (TextView) benchmarkView.findViewById(R.id.text_time);
        TextView text_res = (TextView) benchmarkView.findViewById(R.id.text_res);
        TextView text_percision = (TextView) benchmarkView.findViewById(R.id.text_percision);
        TextView text_mflops_last = (TextView) benchmarkView.findViewById(R.id.text_mflops_last);
        TextView text_time_last = (TextView) benchmarkView.findViewById(R.id.text_time_last);

        text_mflops.setText(result.mflops);
        text_time.setText(result.time);
        text_res.setText(result.res);
        text_percision.setText(result.percision);
        text_mflops_last.setText(result.mflopsLast);
        text_time_last.setText(result.timeLast);

        if (result.mflopsLast.startsWith("+")) {
            text_mflops_last.setTextColor(Color.GREEN);
        } else {
            text_mflops_last.setTextColor(Color.RED);
        }
        if (result.timeLast.startsWith("+")) {
            text_time_last.setTextColor(Color.GREEN);
        } else {
            text_time_last.setTextColor(Color.RED);
        }
        return benchmarkView;
    }

    /**
     * The dialog title joins the name and MFLOPS. For example, name "Stock" with mflops "45.2"
     * gives "Stock(45.2)MF/s", and an empty name gives "(45.2)MF/s".
     */
    private void clickBenchmark(final BenchmarkData benchmark) {
        String[] options = new String[] {
            mContext.getString(R.string.db_edit),
            mContext.getString(R.string.db_delete) };

        new EasyDialog.Builder(mContext)
            .setTitle(benchmark.name + "(" + benchmark.mflops + ")MF/s")
            .setItems(options, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface di, int which) {
                    // `which` is the index into options: 0 is edit and 1 is delete, matching the
                    // array order above.
                    switch (which) {
                        case 0: {
                            saveBenchmark(benchmark);
                            break;
                        }
                        case 1: {
                            // The row leaves the list and screen first, then the database by its
                            // rowId. Removal uses equals on the same object instance taken from
                            // the adapter.
                            mBenchmarks.remove(benchmark);
                            mAdapter.notifyDataSetChanged();
                            mBenchmarkDatabase.open(false);
                            mBenchmarkDatabase.deleteBenchmark(benchmark.rowId);
                            mBenchmarkDatabase.close();
                            setEmptyMessage();
                        }
                    }
                    di.dismiss();
                }
            })
            .setPositiveButton(R.string.db_cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface di, int which) {
                            di.dismiss();
                        }
                    })
            .show();
    }

    /**
     * The host must forward its options-menu callbacks here. The item is always shown in the
     * action bar together with its text.
     */
    public void onCreateOptionsMenu(Menu menu) {
        MenuItem runBenchmark = menu.add(0, MENU_BENCHMARK, 0,
                mContext.getString(R.string.m_new_benchmark));
        runBenchmark.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    /**
     * Returns false for any other id, so the host can still handle its own items.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_BENCHMARK:
                runBenchmark();
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs on the load worker thread. The list order follows the cursor, which is sorted by date
     * according to the user's sort preference. An empty table yields an empty list, not null.
     */
    private List<BenchmarkData> getSavedBenchmarks() {
        List<BenchmarkData> listItems = new ArrayList<BenchmarkData>();

        mBenchmarkDatabase.open(false);
        Cursor benchCursor = mBenchmarkDatabase.fetchAllBenchmarks();
        int rows = benchCursor.getCount();
        benchCursor.moveToFirst();

        // Column positions are resolved once by name, so the loop does not depend on the
        // projection order.
        int indexID = benchCursor.getColumnIndex(BenchmarkDatabase.KEY_ROWID);
        int indexMM = benchCursor.getColumnIndex(BenchmarkDatabase.KEY_MFLOPS);
        int indexTime = benchCursor.getColumnIndex(BenchmarkDatabase.KEY_TIME);
        int indexName = benchCursor.getColumnIndex(BenchmarkDatabase.KEY_NAME);
        int indexNote = benchCursor.getColumnIndex(BenchmarkDatabase.KEY_NOTES);
        int indexCpu = benchCursor.getColumnIndex(BenchmarkDatabase.KEY_CPU);
        int indexDate = benchCursor.getColumnIndex(BenchmarkDatabase.KEY_DATE);
        int indexFP = benchCursor.getColumnIndex(BenchmarkDatabase.KEY_FINGERPRINT);
        int indexModel = benchCursor.getColumnIndex(BenchmarkDatabase.KEY_MODEL);
        int indexBoard = benchCursor.getColumnIndex(BenchmarkDatabase.KEY_ROM);

        // Walks exactly getCount rows, advancing with moveToNext at the end of each pass. The read
        // starts at the row moveToFirst selected.
        for (int i = 0; i < rows; i++) {
            BenchmarkData benchmark = new BenchmarkData();

            benchmark.rowId = benchCursor.getInt(indexID);
            benchmark.mflops = benchCursor.getString(indexMM);
            benchmark.time = benchCursor.getString(indexTime);
            benchmark.name = benchCursor.getString(indexName);
            benchmark.notes = benchCursor.getString(indexNote);
            benchmark.cpu = benchCursor.getInt(indexCpu);
            benchmark.date = benchCursor.getLong(indexDate);
            benchmark.fingerprint = benchCursor.getString(indexFP);
            benchmark.model = benchCursor.getString(indexModel);
            // The rom field is read from the KEY_ROM column.
            benchmark.rom = benchCursor.getString(indexBoard);

            benchmark.dateStr = getDateAgo(new Date(benchmark.date));

            listItems.add(benchmark);

            benchCursor.moveToNext();
        }

        // The cursor is closed before the database, and the database is closed before returning,
        // so each load opens and releases its own connection.
        benchCursor.close();
        mBenchmarkDatabase.close();

        return listItems;
    }

    /**
     * The adapter position maps straight into mBenchmarks, because the adapter holds that same
     * list.
     */
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        clickBenchmark(mAdapter.getItem(position));
    }

    /**
     * A list adapter over a list handed in by reference, not copied. Until setListItems is called
     * it reports zero rows.
     */
    private class BenchmarkAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        private List<BenchmarkData> mBechmarks;

        public BenchmarkAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setListItems(List<BenchmarkData> items) {
            mBechmarks = items;
        }

        @Override
        public int getCount() {
            if (mBechmarks == null) {
                return 0;
            }
            return mBechmarks.size();
        }

        @Override
        public BenchmarkData getItem(int position) {
            if (mBechmarks == null) {
                return null;
            } else {
                return mBechmarks.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so the ids shift when rows are removed.
            return position;
        }

        public View getView(int position, View convertView,
                ViewGroup parent) {
            ViewHolder holder;

            // Reuses recycled row views. The ViewHolder kept in the tag saves repeating
            // findViewById for each bind.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_benchmark, null);
                holder = new ViewHolder();
                holder.mMflops = (TextView) convertView.findViewById(R.id.Ben_mflops);
                holder.mTime = (TextView) convertView.findViewById(R.id.Ben_time);
                holder.mDate = (TextView) convertView.findViewById(R.id.Ben_date);
                holder.mCpu = (TextView) convertView.findViewById(R.id.Ben_cpu);
                holder.mNote = (TextView) convertView.findViewById(R.id.Ben_note);
                holder.mName = (TextView) convertView.findViewById(R.id.Ben_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Returns null instead of a view when the position is past the end of the list.
            if (position >= mBechmarks.size()) {
                Log.d("BenchmarkDataAdapter", "position out of range in adapter");
                return null;
            }

            holder.setBenchmarkData(getItem(position));

            return convertView;
        }

        public class ViewHolder {
            private TextView mMflops;
            private TextView mTime;
            private TextView mDate;
            private TextView mCpu;
            private TextView mNote;
            private TextView mName;

            private void setBenchmarkData(BenchmarkData data) {
                mMflops.setText(data.mflops);
                mDate.setText(data.dateStr);
                mName.setText(data.name);
                mTime.setText(data.time);
                // Converted to a String for the same reason as in the save dialog: an int passed
                // to setText would be taken as a resource id.
                mCpu.setText(String.valueOf(data.cpu));
                mNote.setText(data.notes);
            }
        }
    }
}
