package com.valdaza.file.manager;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.file.manager.actions.open_actions.OpenFileActions;
import com.valdaza.file.manager.actions.open_actions.ScriptHandler;
import com.valdaza.file.manager.adapter.SearchListAdapter;
import com.valdaza.file.manager.comparators.FileSorter;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.util.FileType;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.ThumbnailUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches file names under the path passed in KEY_SEARCH_PATH. It uses a plain recursive walk
 * when that directory is readable, and otherwise runs busybox find through su. Results are added
 * to the list as they are found.
 */
public class FileSearch extends AppCompatActivity implements TextWatcher, AdapterView.OnItemClickListener {

    public static final String KEY_SEARCH_PATH = "search_path";
    private static final String TAG = "FileSearch";
    private static final AsyncTask.Status STATUS_RUNNING = AsyncTask.Status.RUNNING;

    private List<FileInfo> mFiles;
    private FileSorter mFileSorter;
    private FileSorter.SortTypes mSortType;
    private SearchListAdapter mAdapter;
    private RootFileFinder mRootFileFinder;
    private FileFinder mFileFinder;
    private String mBusybox;
    private boolean mUseRootFileFinder;

    private String mSearchPath;

    private EditText mSearchBar;
    private TextView mEmptyListText;
    private ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Request the progress bars shown in the action bar
        requestWindowFeature(Window.FEATURE_PROGRESS);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        // Window features must be requested before content is added, so both calls stay ahead of
        // setContentView.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fb_search);

        mSearchPath = getIntent().getExtras().getString(KEY_SEARCH_PATH);

        mSearchBar = (EditText) findViewById(R.id.search_bar);
        mListView = (ListView) findViewById(R.id.listview);
        mEmptyListText = (TextView) findViewById(R.id.no_results);

        // Initialize variables
        mFiles = new ArrayList<>();
        mAdapter = new SearchListAdapter(this);
        mSortType = FileSorter.SortTypes.NAME_ASC;
        mFileSorter = new FileSorter(FileSorter.SortTypes.NAME_ASC, true);
        mBusybox = RootUtils.getBusyboxUtil(this);


        getSupportActionBar().setSubtitle(mSearchPath);

        mSearchBar.addTextChangedListener(this);
        mAdapter.setListItems(mFiles);
        mListView.setAdapter(mAdapter);

        mListView.setFastScrollEnabled(true);

        // A missing path ends the activity here, before the finder choice, so neither finder ever
        // runs with a null path.
        if (mSearchPath == null) {
            Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Readability is checked once, and only for the top directory. During a plain walk,
        // subdirectories that can't be listed are skipped without notice.
        mUseRootFileFinder = !new File(mSearchPath).canRead();

        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy()");

        if (mFileFinder != null && mFileFinder.getStatus() == STATUS_RUNNING)
            mFileFinder.cancel(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Sort option
        menu.add(0, 1, 0, getString(R.string.tb_sort))
                .setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_IF_ROOM
                                | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                setSortType();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setEmptyLayout(boolean isEmpty) {
        if (isEmpty && mEmptyListText.getVisibility() != View.VISIBLE) {
            mEmptyListText.setVisibility(View.VISIBLE);
            if (mListView.getVisibility() != View.GONE)
                mListView.setVisibility(View.GONE);
        } else {
            if (mListView.getVisibility() != View.VISIBLE) {
                mListView.setVisibility(View.VISIBLE);
                if (mEmptyListText.getVisibility() != View.GONE)
                    mEmptyListText.setVisibility(View.GONE);
            }
        }
    }

    private void setProgress(boolean show) {
        if (show)
            setSupportProgressBarVisibility(true);
        else
            setSupportProgressBarVisibility(false);
    }

    /**
     * The order of sortMenu must match both the whichItem switch and the onClick switch below. If
     * mSortType matches no case, whichItem stays -1 and no entry is preselected.
     */
    public void setSortType() {
        Resources res = getResources();
        String[] sortMenu = new String[8];

        sortMenu[0] = res.getString(R.string.s_name_asc);
        sortMenu[1] = res.getString(R.string.s_name_desc);
        sortMenu[2] = res.getString(R.string.s_size_asc);
        sortMenu[3] = res.getString(R.string.s_size_desc);
        sortMenu[4] = res.getString(R.string.s_date_asc);
        sortMenu[5] = res.getString(R.string.s_date_desc);
        sortMenu[6] = res.getString(R.string.s_type_asc);
        sortMenu[7] = res.getString(R.string.s_type_desc);

        int whichItem = -1;
        switch (mSortType) {
            case NAME_ASC:
                whichItem = 0;
                break;
            case NAME_DESC:
                whichItem = 1;
                break;
            case SIZE_ASC:
                whichItem = 2;
                break;
            case SIZE_DESC:
                whichItem = 3;
                break;
            case DATE_ASC:
                whichItem = 4;
                break;
            case DATE_DESC:
                whichItem = 5;
                break;
            case TYPE_ASC:
                whichItem = 6;
                break;
            case TYPE_DESC:
                whichItem = 7;
                break;
        }

        EasyDialog.Builder easyDialog = new EasyDialog.Builder(this);
        easyDialog.setIcon(R.drawable.tb_sort)
                .setTitle(R.string.tb_sort)
                .setSingleChoiceItems(sortMenu, whichItem,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                switch (which) {
                                    case 0:
                                        setSortType(FileSorter.SortTypes.NAME_ASC);
                                        break;
                                    case 1:
                                        setSortType(FileSorter.SortTypes.NAME_DESC);
                                        break;
                                    case 2:
                                        setSortType(FileSorter.SortTypes.SIZE_ASC);
                                        break;
                                    case 3:
                                        setSortType(FileSorter.SortTypes.SIZE_DESC);
                                        break;
                                    case 4:
                                        setSortType(FileSorter.SortTypes.DATE_ASC);
                                        break;
                                    case 5:
                                        setSortType(FileSorter.SortTypes.DATE_DESC);
                                        break;
                                    case 6:
                                        setSortType(FileSorter.SortTypes.TYPE_ASC);
                                        break;
                                    case 7:
                                        setSortType(FileSorter.SortTypes.TYPE_DESC);
                                        break;
                                }
                            }
                        })
                .setPositiveButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                    // do nothing--simply close
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Replaces the sorter, re-sorts the results already shown, and refreshes the list.
     */
    private void setSortType(FileSorter.SortTypes type) {
        mSortType = type;
        mFileSorter = new FileSorter(mSortType, true);
        mFileSorter.sort(mFiles);
        mAdapter.notifyDataSetChanged();
    }

    public interface OnFileFoundListener {
        public void OnFileFound(File file);
    }

    /**
     * Depth-first walk that reports only non-directories. A file matches when its lowercased name
     * contains the lowercased text, so "Ab" matches "my_abc.txt". A null from listFiles
     * (unreadable or not a directory) ends that branch. The walk never checks for cancellation
     * itself.
     */
    private void search(String path, String searchText, OnFileFoundListener onFileFoundListener) {
        File[] files = new File(path).listFiles();
        searchText = searchText.toLowerCase();
        if (files != null)
            for (File file : files) {
                if (file.isDirectory()) {
                    search(file.getAbsolutePath(), searchText, onFileFoundListener);
                } else {
                    if (file.getName().toLowerCase().contains(searchText)) {
                        onFileFoundListener.OnFileFound(file);
                    }
                }
            }
    }

    // Escapes the characters that keep a special meaning inside double quotes in the shell
    private static String escapeShellArg(String arg) {
        // Backslash-escapes ", \, $ and ` so the value stays one literal argument inside double
        // quotes. Example: a"b$c becomes a\"b\$c.
        return arg.replaceAll("([\"\\\\$`])", "\\\\$1");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit cancels any running finder and clears the old results before a new search
        // starts.
        if (mFileFinder != null || mRootFileFinder != null) {
            if (mFileFinder != null && mFileFinder.getStatus() == STATUS_RUNNING)
                mFileFinder.cancel(true);
            if (mRootFileFinder != null && mRootFileFinder.getStatus() == STATUS_RUNNING)
                mRootFileFinder.cancel(true);
            mFiles.clear();
            mAdapter.notifyDataSetChanged();
            mEmptyListText.setText(getString(R.string.fb_no_results));
            setEmptyLayout(true);
        }

        String searchText = mSearchBar.getText().toString();
        // Searching needs at least two characters. "a" only leaves the list cleared, while "ab"
        // starts a search.
        if (searchText.length() > 1) {
            mEmptyListText.setText(getString(R.string.fb_searching));
            if (mUseRootFileFinder) {
                // A new task is created on every edit because an AsyncTask instance can execute
                // only once.
                mRootFileFinder = new RootFileFinder();
                mRootFileFinder.execute(searchText);
            } else {
                mFileFinder = new FileFinder();
                mFileFinder.execute(searchText);
            }

        } else {
            mEmptyListText.setText(getString(R.string.fb_no_results));
        }
    }

    /**
     * Runs find as root and turns each printed path into a FileInfo.
     */
    class RootFileFinder extends AsyncTask<String, FileInfo, Void> {

        @Override
        protected void onPreExecute() {
            setProgress(true);
        }

        @Override
        protected Void doInBackground(String... searchText) {
            Process process = null;
            Runtime runtime = Runtime.getRuntime();
            try {
                // The command goes to the su shell's stdin.
                process = runtime.exec("su");
                DataOutputStream outputStream = new DataOutputStream(
                        process.getOutputStream());

                // Stop here if the search was already cancelled
                if (isCancelled())
                    return null;

                // "exec" replaces the shell with find, so the su process ends when find does and
                // waitFor returns. -iname "*ab*" gives the same case-insensitive substring match
                // as the plain walk. Glob characters typed by the user (*, ? and [) still keep
                // their meaning for find.
                outputStream.writeBytes("exec " + mBusybox + " find \""
                        + escapeShellArg(mSearchPath) + "\" -type f " + "-iname \"*"
                        + escapeShellArg(searchText[0]) + "*\"" + '\n');
                outputStream.flush();
            } catch (Exception e) {
                Log.e(TAG,
                        "Exception while trying to run command "
                                + e.getMessage());
                process = null;
            }

            if (process != null) {
                try {
                    // Output is read only after find has exited, so root results all arrive in one
                    // burst.
                    process.waitFor();
                    DataInputStream inputStream = new DataInputStream(process.getInputStream());
                    try {
                        if (inputStream.available() > 0) {
                            while (inputStream.available() > 0) {
                                // find prints one path per line. Only lines that resolve to an
                                // existing file become results.
                                File file = new File(inputStream.readLine());

                                if (file.exists()) {
                                    FileInfo file_info = new FileInfo();
                                    String fileStr = file.getName();
                                    String extension = FileUtils.getExtension(fileStr);
                                    final long size = file.length();
                                    final long lastModified = file.lastModified();
                                    // KK is the hour 0–11 with an AM/PM marker, so 12:30 in the
                                    // afternoon is shown as 00:30:00 PM.
                                    SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy KK:mm:ss a");
                                    String date = format.format(lastModified);
                                    String sizeStr = Formatter.formatFileSize(getBaseContext(), size);

                                    // Checked again before the thumbnail is built, since that is
                                    // the slowest step per file.
                                    if (isCancelled())
                                        break;

                                    file_info.setPath(file.getAbsolutePath());

                                    file_info.setFile(file);
                                    file_info.setFilename(fileStr);
                                    file_info.setFileSize(size);
                                    file_info.setSizeStr(sizeStr);
                                    file_info.setDate(date);
                                    file_info.setLastModified(lastModified);
                                    file_info.setFileType(FileType.getFileType(extension));
                                    Drawable icon = ThumbnailUtil.getThumbnail(getApplicationContext(), file);
                                    file_info.setFileIcon(icon);

                                    if (!isCancelled())
                                        publishProgress(file_info);
                                }
                            }
                        }

                        inputStream.close();
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                } catch (InterruptedException e) {
                    Log.e(TAG, "runWaitFor " + e.toString());
                } catch (NullPointerException e) {
                    Log.e(TAG, "runWaitFor " + e.toString());
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread. The whole list is re-sorted after every addition so it stays in
         * the chosen order while results arrive.
         */
        @Override
        protected void onProgressUpdate(FileInfo... values) {
            super.onProgressUpdate(values);
            setEmptyLayout(false);
            mFiles.add(values[0]);
            mFileSorter.sort(mFiles);
            mAdapter.notifyDataSetChanged();

        }

        @Override
        protected void onPostExecute(Void result) {
            setProgress(false);
        }
    }

    /**
     * Plain recursive search for directories this process can read.
     */
    class FileFinder extends AsyncTask<String, FileInfo, List<FileInfo>> {

        @Override
        protected void onPreExecute() {
            setProgress(true);
        }

        @Override
        protected List<FileInfo> doInBackground(String... params) {
            search(mSearchPath, params[0], new OnFileFoundListener() {
                @Override
                public void OnFileFound(File file) {
                    FileInfo file_info = new FileInfo();
                    String fileStr = file.getName();
                    String extension = FileUtils.getExtension(fileStr);
                    final long size = file.length();
                    final long lastModified = file.lastModified();
                    SimpleDateFormat format = new SimpleDateFormat(
                            "MMM dd, yyyy KK:mm:ss a");
                    String date = format.format(lastModified);
                    String sizeStr = Formatter.formatFileSize(
                            getBaseContext(), size);
                    file_info.setPath(file.getAbsolutePath());
                    file_info.setFile(file);
                    file_info.setFilename(fileStr);
                    file_info.setFileSize(size);
                    file_info.setSizeStr(sizeStr);
                    file_info.setDate(date);
                    file_info.setLastModified(lastModified);
                    file_info.setFileType(FileType.getFileType(extension));
                    Drawable icon = ThumbnailUtil.getThumbnail(
                            getApplicationContext(), file);
                    file_info.setFileIcon(icon);

                    // Cancelling only stops publishing. The walk still runs to the end on the
                    // background thread.
                    if (!isCancelled())
                        publishProgress(file_info);
                }
            });
            // The result is unused, because every match was already published.
            return null;
        }

        @Override
        protected void onProgressUpdate(FileInfo... values) {
            super.onProgressUpdate(values);
            setEmptyLayout(false);
            mFiles.add(values[0]);
            mFileSorter.sort(mFiles);
            mAdapter.notifyDataSetChanged();

        }

        @Override
        protected void onPostExecute(List<FileInfo> result) {
            setProgress(false);

        }
    }

    /**
     * Scripts get the script dialog, and every other file goes through the generic open actions.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileInfo file = mAdapter.getListItems().get(position);
        if (file.getFileType() == FileType.FileTypes.SCRIPT)
            new ScriptHandler(this, file).showDialog();
        else
            new OpenFileActions(this).openFile(file);
    }

}
