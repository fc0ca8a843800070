/*
 * Builds a storage benchmark screen with one checkbox row per block size, a seek bar that chooses
 * the test file size, and a start button. A click clears the row labels and starts a worker
 * thread. That thread runs each checked row in turn through SdBenchmark against one temp file on
 * external storage. The benchmark listener writes MB/s figures into that row's write and read
 * labels. The progress bar and button state are changed through posts to a shared handler before
 * and after the loop, so those changes run on the handler's thread.
 */
package com.valdaza.apps.sdboost;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jrummyapps.resources6.Resources2.Ids;
import com.jrummyapps.resources6.Resources2.Layouts;
import com.jrummyapps.resources6.Resources2.Strings;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BenchmarkController implements View.OnClickListener {
    /**
     * Temp file in the external storage root; any copy left from an earlier run is deleted before
     * a new run starts.
     */
    private static final String testFilePath = Environment.getExternalStorageDirectory().getPath()
            + "/disk-benchmark-temp";
    /**
     * One benchmark row is built per entry, in this order, and each entry becomes that row's
     * checkbox label, e.g. 512 gives "512KB".
     */
    private static final int[] blockSizesKb = {128, 512, 1024, 2048, 3072, 4096};
    /**
     * Indexed directly by seek bar progress 0 to 9, so the seek bar's maximum is tied to this
     * array's length.
     */
    private static final int[] testSizesMb = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500};

    /**
     * Pairs a block size with the widgets of its row, so the worker can read the checkbox and the
     * benchmark listener knows which labels to update.
     */
    private static class BenchmarkRow {
        public int blockSizeKb;
        public CheckBox checkBox;
        public TextView writeView;
        public TextView readView;
    }

    private Context context;
    private LinearLayout benchmarkContainer;
    private Button startButton;
    private TextView sizeTitle;
    /**
     * Filled once by populateBenchmarks in layout order; runBenchmarks walks it in the same order.
     */
    private List<BenchmarkRow> benchmarks = new ArrayList<BenchmarkRow>();
    private SeekBar sizeSeekBar;
    /**
     * A no-argument Handler binds to the looper of the thread that initialises this class, and all
     * progress bar and button changes are posted to it.
     */
    private static final Handler mainHandler = new Handler();
    private SdBenchmark runner = new SdBenchmark();

    /**
     * Looks up the four widgets before wiring the seek bar and rows, since both setup methods use
     * those fields.
     */
    public BenchmarkController(Context context, ViewGroup v) {
        this.context = context;
        startButton = (Button) v.findViewById(Ids.start);
        sizeTitle = (TextView) v.findViewById(Ids.test_file_size_title);
        sizeSeekBar = (SeekBar) v.findViewById(Ids.seekbar);
        benchmarkContainer = (LinearLayout) v.findViewById(Ids.benchmarks);
        startButton.setOnClickListener(this);
        setupSeekBar();
        populateBenchmarks();
    }

    private void populateBenchmarks() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Drops any children the layout already holds so the container shows only the rows
        // inflated below.
        benchmarkContainer.removeAllViews();

        for (int i = 0; i < blockSizesKb.length; i++) {
            // Inflating with attachToRoot false takes layout params from the container but leaves
            // the adding to addView below.
            View view = inflater.inflate(Layouts.sd_benchmark_item, benchmarkContainer, false);
            CheckBox checkBox = (CheckBox) view.findViewById(Ids.benchmark_checkbox);
            TextView writeView = (TextView) view.findViewById(Ids.benchmark_write);
            TextView readView = (TextView) view.findViewById(Ids.benchmark_read);

            BenchmarkRow row = new BenchmarkRow();
            row.blockSizeKb = blockSizesKb[i];
            row.checkBox = checkBox;
            row.writeView = writeView;
            row.readView = readView;

            checkBox.setText(row.blockSizeKb + "KB");
            // Every size starts checked, so a first click runs all six.
            checkBox.setChecked(true);

            benchmarks.add(row);
            benchmarkContainer.addView(view);
        }
    }

    private void setupSeekBar() {
        // With ten sizes the maximum is 9, so every progress value is a valid index into
        // testSizesMb.
        sizeSeekBar.setMax(testSizesMb.length - 1);
        sizeSeekBar.setProgress(1);
        // The title is set by hand because the change listener is attached only afterwards and
        // does not fire for this initial progress of 1, which is 100 MB.
        sizeTitle.setText(context.getString(Strings.test_file_size, testSizesMb[1]));
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                sizeTitle.setText(context.getString(Strings.test_file_size, testSizesMb[progress]));
            }
        });
    }

    /**
     * Maps the seek bar position to bytes, e.g. progress 1 gives 100 * 1024 * 1024 = 104,857,600;
     * the largest, 500 MB, is 524,288,000 and stays within int range before widening to long.
     */
    private long getSelectedSizeBytes() {
        return testSizesMb[sizeSeekBar.getProgress()] * 1024 * 1024;
    }

    private void resetLabels() {
        for (BenchmarkRow row : benchmarks) {
            row.writeView.setText("Write: ");
            row.readView.setText("Read: ");
        }
    }

    private void runBenchmarks() {
        // All checked rows run one after another on this single thread. The start button stays
        // disabled from the click until the last post.
        startButton.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                // Posted first so the progress bar shows while the blocking benchmark calls below
                // run on this thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof SherlockActivity) {
                            ((SherlockActivity) context).setSupportProgressBarVisibility(true);
                        } else if (context instanceof SherlockFragmentActivity) {
                            ((SherlockFragmentActivity) context)
                                    .setSupportProgressBarVisibility(true);
                        }
                        startButton.setEnabled(false);
                    }
                });
                if (new File(testFilePath).exists()) {
                    new File(testFilePath).delete();
                }
                for (final BenchmarkRow row : benchmarks) {
                    if (row.checkBox.isChecked()) {
                        // Block size goes in bytes, e.g. the 2048 KB row passes 2,097,152, with
                        // the same file size for every row.
                        runner.runBenchmarkOnPath(row.blockSizeKb * 1024, getSelectedSizeBytes(),
                                testFilePath, new SdBenchmark.BenchmarkListener() {
                                    @Override
                                    public void onWriteProgress(float progress) {
                                        try {
                                            // The value is rounded to two places and parsed back,
                                            // so 12.5 shows as 12.5. The format always uses a dot
                                            // as decimal separator, so the parse works in every
                                            // locale.
                                            row.writeView.setText("Write: "
                                                    + Double.valueOf(new DecimalFormat("0.00",
                                                            new DecimalFormatSymbols(Locale.US))
                                                            .format(progress)) + " MB/s");
                                        } catch (NumberFormatException e) {
                                        }
                                    }

                                    @Override
                                    public void onReadProgress(float progress) {
                                        // Same two-place rounding as the write label; if the text
                                        // fails to parse, the label keeps its previous text.
                                        try {
                                            row.readView.setText("Read: "
                                                    + Double.valueOf(new DecimalFormat("0.00",
                                                            new DecimalFormatSymbols(Locale.US))
                                                            .format(progress)) + " MB/s");
                                        } catch (NumberFormatException e) {
                                        }
                                    }
                                });
                    }
                }
                // Posted only after every checked row has finished; it hides the progress bar and
                // re-enables start.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof SherlockActivity) {
                            ((SherlockActivity) context).setSupportProgressBarVisibility(false);
                        } else if (context instanceof SherlockFragmentActivity) {
                            ((SherlockFragmentActivity) context)
                                    .setSupportProgressBarVisibility(false);
                        }
                        startButton.setEnabled(true);
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Only the start button is handled, and the labels are reset before the new run so figures
        // from the last run do not remain.
        if (v == startButton) {
            resetLabels();
            runBenchmarks();
        }
    }
}
