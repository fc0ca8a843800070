/*
 * Runs storage benchmarks from a screen with one checkbox row per buffer size, a slider that picks
 * the test file size and a start button. A click clears the labels and starts a worker thread that
 * calls DiskBenchmark.bench for each checked row in turn, all on the same temporary file. bench
 * posts progress to the listener through its own Handler, and each listener writes a formatted
 * speed into its row's labels. Button and progress bar changes are posted through sHandler, before
 * the first row and after the last.
 */
package com.valdaza.apps.sdboost;

import android.app.Activity;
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

import androidx.appcompat.app.AppCompatActivity;

import com.jrummyapps.sdbooster.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SdBenchmark implements View.OnClickListener {
    /**
     * bench refuses to run when this file already exists, so startBenchmark deletes any leftover
     * copy first.
     */
    private static final String TEST_FILE = Environment.getExternalStorageDirectory().getPath() + "/disk-benchmark-temp";
    /**
     * Sizes in kilobytes, used as row labels and multiplied by 1024 before being passed to bench.
     */
    private static final int[] BENCHMARK_BUFFER_SIZES = {128, 512, 1024, 2048, 3072, 4096};
    /**
     * Sizes in megabytes; the slider's progress is an index into this array.
     */
    private static final int[] TEST_FILE_SIZES = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500};

    private static class SdcardBenchmark {
        public int buffer;
        public CheckBox checkbox;
        public TextView textWrite;
        public TextView textRead;
    }

    /**
     * Created when the class loads, so it posts to the Looper of whichever thread first loads
     * SdBenchmark.
     */
    private final static Handler sHandler = new Handler();

    private Context mContext;
    /**
     * Holds the rows in BENCHMARK_BUFFER_SIZES order, which is also the order the benchmarks run
     * in.
     */
    private List<SdcardBenchmark> mSdcardBenchmarks = new ArrayList<>();
    private DiskBenchmark mDiskBenchmark = new DiskBenchmark();
    private TextView mTestSizeTitle;
    private SeekBar mTestSizeSlider;
    private LinearLayout mBenchmarkLayout;
    private Button mStartButton;

    public SdBenchmark(Context c, ViewGroup root) {
        mContext = c;

        mStartButton = (Button) root.findViewById(R.id.start);
        mTestSizeTitle = (TextView) root.findViewById(R.id.test_file_size_title);
        mTestSizeSlider = (SeekBar) root.findViewById(R.id.seekbar);
        mBenchmarkLayout = (LinearLayout) root.findViewById(R.id.benchmarks);

        mStartButton.setOnClickListener(this);

        setTestFileSizeSlider();
        setBufferSizesLayout();
    }

    public SdBenchmark(Activity activity) {
        // Uses the root view of the content view, so findViewById in the other constructor
        // searches the whole window for the button, slider and list.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    private void setBufferSizesLayout() {
        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // one row per buffer size
        mBenchmarkLayout.removeAllViews();

        for (int i = 0; i < BENCHMARK_BUFFER_SIZES.length; i++) {
            // Inflated without attaching so the parent's layout params apply; the row is added
            // explicitly after its fields are filled in.
            View b = inflater.inflate(R.layout.sd_benchmark_item, mBenchmarkLayout, false);
            CheckBox checkbox = (CheckBox) b.findViewById(R.id.benchmark_checkbox);
            TextView textWrite = (TextView) b.findViewById(R.id.benchmark_write);
            TextView textRead = (TextView) b.findViewById(R.id.benchmark_read);

            SdcardBenchmark sdcardBenchmark = new SdcardBenchmark();
            sdcardBenchmark.buffer = BENCHMARK_BUFFER_SIZES[i];
            sdcardBenchmark.checkbox = checkbox;
            sdcardBenchmark.textWrite = textWrite;
            sdcardBenchmark.textRead = textRead;

            checkbox.setText(sdcardBenchmark.buffer + "KB");
            checkbox.setChecked(true);

            mSdcardBenchmarks.add(sdcardBenchmark);
            mBenchmarkLayout.addView(b);
        }
    }

    private void setTestFileSizeSlider() {
        // With ten sizes the maximum is 9, so progress 0 through 9 always stays within
        // TEST_FILE_SIZES.
        mTestSizeSlider.setMax(TEST_FILE_SIZES.length - 1);
        // Defaults to index 1, which is 100 MB. The title is set by hand because the change
        // listener is attached only after this call.
        mTestSizeSlider.setProgress(1);
        mTestSizeTitle.setText(mContext.getString(R.string.test_file_size, TEST_FILE_SIZES[1]));

        mTestSizeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mTestSizeTitle.setText(mContext.getString(R.string.test_file_size, TEST_FILE_SIZES[progress]));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private long getTestFileSize() {
        // Computed in int before widening. For progress 1 this is 100 * 1024 * 1024 = 104,857,600
        // bytes, and the largest size, 500 MB, gives 524,288,000, still below Integer.MAX_VALUE.
        return TEST_FILE_SIZES[mTestSizeSlider.getProgress()] * 1024 * 1024;
    }

    private void clearResults() {
        for (SdcardBenchmark sdcardBenchmark : mSdcardBenchmarks) {
            sdcardBenchmark.textWrite.setText("Write: ");
            sdcardBenchmark.textRead.setText("Read: ");
        }
    }

    private void startBenchmark() {
        // Runs every benchmark off the UI thread, because bench does blocking file I/O for the
        // whole test.
        new Thread() {
            @Override
            public void run() {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The progress bar is toggled only when the context is an
                        // AppCompatActivity; other contexts just get the button change.
                        if (mContext instanceof AppCompatActivity) {
                            ((AppCompatActivity) mContext).setSupportProgressBarVisibility(true);
                        }
                        mStartButton.setEnabled(false);
                    }
                });

                // remove any leftover test file
                if (new File(TEST_FILE).exists()) {
                    new File(TEST_FILE).delete();
                }

                // Rows run one after another; each bench call creates, measures and deletes
                // TEST_FILE before the next row starts. The boolean bench returns is not checked.
                for (final SdcardBenchmark sdcardBenchmark : mSdcardBenchmarks) {
                    if (sdcardBenchmark.checkbox.isChecked()) {
                        // Buffer is converted from KB to bytes, e.g. 128 becomes 131,072.
                        mDiskBenchmark.bench(sdcardBenchmark.buffer * 1024, getTestFileSize(), TEST_FILE, new BenchmarkListener() {
                            @Override
                            public void onRead(float readSpeed) {
                                try {
                                    // If the DecimalFormat text doesn't parse as a Double, the
                                    // exception is swallowed and the label keeps its previous
                                    // text. An example is the infinity sign from a 0 ms duration.
                                    sdcardBenchmark.textRead.setText("Read: " + Double.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(readSpeed)) + " MB/s");
                                } catch (NumberFormatException ignored) {}
                            }

                            @Override
                            public void onWrite(float writeSpeed) {
                                try {
                                    // Locale.US keeps '.' as the decimal separator so
                                    // Double.valueOf can parse the text. For example 3.5f formats
                                    // as "3.50" and prints as "Write: 3.5 MB/s", since the Double
                                    // drops the trailing zero.
                                    sdcardBenchmark.textWrite.setText("Write: " + Double.valueOf(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(writeSpeed)) + " MB/s");
                                } catch (NumberFormatException ignored) {}
                            }
                        });
                    }
                }

                // Posted only after every checked row has finished, so the button stays disabled
                // for the whole run.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext instanceof AppCompatActivity) {
                            ((AppCompatActivity) mContext).setSupportProgressBarVisibility(false);
                        }
                        mStartButton.setEnabled(true);
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Disabling the button right here, before the worker thread posts its own disable, makes a
        // quick second click fail the isEnabled check instead of starting another run.
        if (v == mStartButton && mStartButton.isEnabled()) {
            mStartButton.setEnabled(false);
            clearResults();
            startBenchmark();
        }
    }

}
