package com.valdaza.download.util;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Class to easily download files and get call backs for progress, finishing,
 * erroring, and starting.
 */
public class FileDownloader {

    /**
     * Log tag shared by every message from this class.
     */
    private static final String TAG = "Downloader";
    
    /**
     * Applies to each read on the open connection, not to the download as a whole.
     */
    private static final int READ_TIMEOUT = 120000; // 2 Minutes
    /**
     * Also the pause in sendError before retrying a timeout or a failed connect.
     */
    private static final int CONNECTION_TIMEOUT = 10000; // 10 Seconds
    
    private DownloadInfo mDownloadInfo;
    private DownloadListener mDownloadListener;
    
    private static final String DOWNLOAD_EXTENSION = ".download";

    /** The number of errors that can occur before the download stops */
    private int mMaxRetries = 80; 
    /**
     * Last whole percentage passed to onUpdate. Starting at 0 means the first update is sent at
     * 1%.
     */
    private int mProgress = 0;
    /**
     * A single array of about 1 MB, owned by this instance and held for its life.
     */
    private final byte[] BUFFER = new byte[1024000];
    /**
     * A Handler built without a Looper binds to the thread that first loads this class, so all
     * listener callbacks run on that thread.
     */
    private static Handler handler = new Handler();
    
    /**
     * Codes passed to onErrored. Only 1, 3 and 8 are retried by sendError; the rest are reported
     * at once.
     */
    public static final int ERRORED_TIMEOUT = 1;
    public static final int ERRORED_CHECKSUM_DOESNT_MATCH = 2;
    public static final int ERRORED_UNABLE_TO_CONNECT = 3;
    public static final int ERRORED_NO_SPACE_LEFT_ON_DEVICE = 4;
    public static final int ERRORED_STORAGE_NOT_WRITEABLE = 5;
    public static final int ERRORED_UNABLE_TO_WRITE = 6;
    public static final int ERRORED_OUTPUT_FILE_IS_FOLDER = 7;
    public static final int ERRORED_NON_200_STATUS = 8;

    /**
     * Listener for making callbacks when a download begins, fails, finishes, or
     * when the progress update changes.
     * 
     */
    public interface DownloadListener {
        /**
         * Called when the download starts
         * 
         * @param downloadInfo
         */
        abstract void onStart(DownloadInfo downloadInfo);
        
        /**
         * Called each time the progress is updated
         * 
         * @param downloadInfo
         * @param progress
         *            A value between 0-100 of the current progress
         */
        abstract void onUpdate(DownloadInfo downloadInfo, int progress);

        /**
         * Called when the download has failed
         * 
         * @param downloadInfo
         * @param errorCode
         *            One of the ERRORED_ constants
         */
        abstract void onErrored(DownloadInfo downloadInfo, int errorCode);

        /**
         * Called when the download has succeeded
         * 
         * @param downloadInfo
         */
        abstract void onFinished(DownloadInfo downloadInfo);
        
        /**
         * Called when the download has been cancelled by calling stopDownload()
         * @param downloadInfo
         */
        abstract void onDownloadCancelled(DownloadInfo downloadInfo);
        
        /**
         * Called when we are checking the MD5 sum of the file
         * @param downloadInfo
         */
        abstract void onDownloadCheckingMD5Sum(DownloadInfo downloadInfo);
    }

    /**
     * The listener is called for every outcome, so it must not be null.
     */
    public FileDownloader(DownloadInfo downloadInfo, DownloadListener downloadListener) {
        mDownloadInfo = downloadInfo;
        mDownloadListener = downloadListener;
    }

    public FileDownloader(String url, String downloadPath, DownloadListener downloadListener) {
        this(new DownloadInfo(url, downloadPath), downloadListener);
    }

    public FileDownloader(String url, String downloadPath, String md5Sum, DownloadListener downloadListener) {
        this(new DownloadInfo(url, downloadPath, md5Sum), downloadListener);
    }

    /**
     * @param maxRetries
     *            the maximum number of retries before an error is reported
     */
    public void setMaxRetries(int maxRetries) {
        // Checked against numberOfTimesTried. Retries continue while that count is still less than
        // or equal to this value.
        this.mMaxRetries = maxRetries;
    }

    /**
     * Stops the current download
     */
    public void stopDownload() {
        // Only sets a flag. The worker sees it after its next read returns, so the download does
        // not stop immediately.
        mDownloadInfo.stopDownload = true;
    }

    public boolean isDownloading() {
        return mDownloadInfo.isDownloading;
    }

    /**
     * Sends an error to the DownloadListener, or retries the download for
     * timeouts, connection failures and non 200 statuses
     * 
     * @param errorCode
     *            One of the ERRORED_ constants
     */
    private void sendError(final int errorCode) {
        // Only transient failures are retried. Checksum, storage and write errors go straight to
        // the listener.
        if (errorCode == ERRORED_TIMEOUT || errorCode == ERRORED_UNABLE_TO_CONNECT || errorCode == ERRORED_NON_200_STATUS) {
            if (errorCode == ERRORED_TIMEOUT || errorCode == ERRORED_UNABLE_TO_CONNECT) {
                // sleep before retrying to hopefully let the connection reconnect
                try {
                    Log.d(TAG, "Sleeping to wait for possible reconnect");
                    // This blocks the worker thread for 10 seconds. A non-200 status is retried
                    // without this wait.
                    Thread.sleep(CONNECTION_TIMEOUT);
                } catch (Exception e) {
                    Log.d(TAG, "Unable to sleep thread");
                }
            }
            if (mDownloadInfo.numberOfTimesTried <= mMaxRetries) {
                // download failed and number of retries was less than the max,
                // try again
                Log.i(TAG, "Connection timed out. Trying to re-download the file...");
                // The retry runs on a new thread. The caller returns right after sendError, which
                // ends the current one.
                download();
                return;
            }
        }
        
        // Cleared before posting, so isDownloading() already reads false inside onErrored.
        mDownloadInfo.isDownloading = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.onErrored(mDownloadInfo, errorCode);
            }
        });
    }

    /**
     * Sends a message to the DownloadListener that the download has finished
     */
    private void sendFinished() {
        mDownloadInfo.isDownloading = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.onFinished(mDownloadInfo);
            }
        });
    }
    
    /**
     * Sends a  message to the DownloadListener that the download has started
     */
    private void sendStart() {
        mDownloadInfo.isDownloading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.onStart(mDownloadInfo);
            }
        });
    }
    
    /**
     * Sends a message to the DownloadListener that the download has 
     * been cancelled by a user
     */
    private void sendCancelled() {
        mDownloadInfo.isDownloading = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.onDownloadCancelled(mDownloadInfo);
            }
        });
    }

    /**
     * Sends a message to the DownloadListener about the current progress
     * 
     * @param progress
     */
    private void sendUpdate(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.onUpdate(mDownloadInfo, progress);
            }
        });
    }
    
    private void sendCheckingMD5Sum() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                mDownloadListener.onDownloadCheckingMD5Sum(mDownloadInfo);
            }
        });
    }

    /**
     * Begin downloading the file.
     */
    public void download() {
        new Thread() {
            @Override
            public void run() {
                // Each call to download() gets a new thread, so prepare() runs once per thread, as
                // Looper requires.
                Looper.prepare();
                mDownloadInfo.numberOfTimesTried++;

                // The mount check only applies to paths under external storage. Other paths go
                // straight on.
                if (mDownloadInfo.downloadPath.startsWith(Environment
                        .getExternalStorageDirectory().getPath())
                        && !Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                    sendError(ERRORED_STORAGE_NOT_WRITEABLE);
                    return;
                }

                final File destFile = new File(mDownloadInfo.downloadPath);
                // Bytes are written to "<path>.download" and only renamed to the real path after
                // all checks pass. A partial file left behind is what a later run resumes from.
                final File outFile = new File(mDownloadInfo.downloadPath + DOWNLOAD_EXTENSION);
                final File parentFolder = outFile.getParentFile();

                if (parentFolder != null && parentFolder.isFile()) {
                    if (!parentFolder.delete()) {
                        // this is a regular file which we cannot delete.
                        // cannot continue.
                        // If we fail to delete something, should
                        // we just keep going?
                        // We might get errors if the outFile cannot be opened.
                        sendError(ERRORED_UNABLE_TO_WRITE);
                        return;
                    }
                }

                outFile.getParentFile().mkdirs();

                // If the finished file already matches the expected MD5, no request is made. A
                // failure to compute the checksum falls through to a normal download.
                if (mDownloadInfo.md5Sum != null) {
                    // check and see if we already have the result
                    if (destFile.exists()) {
                        try {
                            if (MD5Checksum.getMD5Checksum(destFile.getAbsolutePath()).equals(mDownloadInfo.md5Sum)) {
                                sendFinished();
                                return;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Failed verifying md5sum on " + destFile, e);
                        }
                    }
                }

                URL url = null;
                try {
                    url = new URL(mDownloadInfo.url);
                } catch (MalformedURLException e) {
                    Log.w(TAG, e);
                    sendError(ERRORED_UNABLE_TO_CONNECT);
                    return;
                }

                // See if this URL can be resumed. If so, seek to the length
                // of the existing file and resume from there.
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(CONNECTION_TIMEOUT);
                    conn.setReadTimeout(READ_TIMEOUT);
                } catch (IOException e) {
                    sendError(ERRORED_UNABLE_TO_CONNECT);
                    return;
                }

                long seekPos = 0;
                boolean resumed;
                // The size of the partial file is the resume offset. For example, 4096 bytes on
                // disk sends "Range: bytes=4096-".
                if (outFile.exists()) {
                    seekPos = outFile.length();
                    resumed = true;
                } else {
                    resumed = false;
                }

                try {
                    conn.setRequestMethod("GET");
                } catch (ProtocolException e1) {
                    e1.printStackTrace();
                }

                if (resumed) {
                    conn.setRequestProperty("Range", "bytes=" + seekPos + "-");
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                }
                
                try {
                    int status = conn.getResponseCode();

                    switch (status) {
                    // 206 answers the Range request and 200 is a full response. Both continue.
                    case HttpURLConnection.HTTP_PARTIAL:
                    case HttpURLConnection.HTTP_OK:
                        break;
                    // The partial file is deleted so the next attempt starts from byte 0. The case
                    // then falls through to the non-200 error, which is retried.
                    case 416:
                        // requested range not satisfiable, cant resume
                        outFile.delete();
                        // fall through
                    default:
                        // THIS ISNT A 200 or 206!!
                        sendError(ERRORED_NON_200_STATUS);
                        Log.w(TAG, "non 200 error code=" + status);
                        return;
                    }
                    // For a 206 this is the length of the remaining range only. getContentLength
                    // returns -1 when the header is absent.
                    if (status == HttpURLConnection.HTTP_OK) {
                        // the whole file is sent, so it replaces any partial data
                        resumed = false;
                    }
                    mDownloadInfo.fileLength = conn.getContentLength();
                    mDownloadInfo.downloadedAmount = 0;
                } catch (SocketTimeoutException e2) {
                    sendError(ERRORED_TIMEOUT);
                    return;
                } catch (IOException e2) {
                    sendError(ERRORED_UNABLE_TO_CONNECT);
                    return;
                }

                // Without an MD5 sum, an existing destination of the same length is treated as
                // complete. Any other existing destination is removed.
                if (destFile.exists()) {
                    if (mDownloadInfo.md5Sum == null && destFile.length() == mDownloadInfo.fileLength) {
                        Log.i(TAG, "destination file is the same size as the download file. Skipping download..");
                        sendFinished();
                        return;
                    }

                    destFile.delete();
                }

                StatFs stats = new StatFs(outFile.getParent().toString());
                // The cast to long comes before the multiply, so large volumes don't overflow int.
                // For example, 1,000,000 blocks × 4096 bytes = 4,096,000,000.
                long remainingBytes = ((long) stats.getAvailableBlocks()) * stats.getBlockSize();

                if (remainingBytes < mDownloadInfo.fileLength) {
                    conn.disconnect();
                    sendError(ERRORED_NO_SPACE_LEFT_ON_DEVICE);
                    return;
                }

                // Go download the file
                final BufferedInputStream in;
                try {
                    in = new BufferedInputStream(conn.getInputStream());
                } catch (IOException e1) {
                    sendError(ERRORED_UNABLE_TO_CONNECT);
                    return;
                }
                
                final BufferedOutputStream out;
                try {
                    // When resuming, new bytes must follow the existing partial data, so the file
                    // is opened to append.
                    if (resumed) {
                        out = new BufferedOutputStream(new FileOutputStream(outFile, true));
                    } else {
                        out = new BufferedOutputStream(new FileOutputStream(outFile));
                    }
                } catch (IOException e) {
                    sendError(ERRORED_UNABLE_TO_WRITE);
                    
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                    return;
                }

                // A retry keeps isDownloading true, so onStart is sent only on the first attempt.
                if (!mDownloadInfo.isDownloading) {
                    sendStart();
                }

                try {
                    int count;
                    // read returns -1 at end of stream. A read of 0 bytes just loops again.
                    while ((count = in.read(BUFFER)) > -1) {
                        if (mDownloadInfo.stopDownload) {
                            // Stop downloading
                            break;
                        }

                        try {
                            out.write(BUFFER, 0, count);
                        } catch (IOException e2) {
                            sendError(ERRORED_UNABLE_TO_WRITE);
                            try {
                                in.close();
                            } catch (IOException e3) {
                            }
                            try {
                                out.close();
                            } catch (IOException e3) {
                            }
                            return;
                        }

                        mDownloadInfo.downloadedAmount += count;
                        // Multiplying before dividing keeps precision. For example, 512000 * 100 /
                        // 2048000 = 25.
                        int percentage = (int) (mDownloadInfo.downloadedAmount * 100 / mDownloadInfo.fileLength);

                        // Updates are posted only when the whole percentage changes, which keeps
                        // the number of posts to the Handler small.
                        if (mProgress != percentage) {
                            Log.i(TAG, "Count: " + count + " progress: " + percentage + " length: " + mDownloadInfo.fileLength + " amount: " + mDownloadInfo.downloadedAmount);
                            mProgress = percentage;
                            sendUpdate(percentage);
                        }
                    }
                } catch (SocketTimeoutException e) {
                    sendError(ERRORED_TIMEOUT);
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                    // close the output stream if we weren't able to finish and
                    // connect the next time
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                    return;
                } catch (IOException e) {
                    // Any read failure is reported as a timeout, so it goes through the retry
                    // path. The partial file is kept for resuming.
                    sendError(ERRORED_TIMEOUT);
                    try {
                        in.close();
                    } catch (IOException e1) {
                    }
                    // close the output stream if we weren't able to finish and
                    // connect the next time
                    try {
                        out.close();
                    } catch (IOException e1) {
                    }
                    return;
                }
                try {
                    in.close();
                } catch (IOException e) {
                }

                try {
                    out.close();
                } catch (IOException e) {
                }

                // if we are stopping the download, stop the download here and
                // don't do any MD5 verification
                if (mDownloadInfo.stopDownload) {
                    sendCancelled();
                    return;
                }
                
                if (mDownloadInfo.md5Sum != null) {
                    sendCheckingMD5Sum();
                    String md5 = null;
                    try {
                        md5 = MD5Checksum.getMD5Checksum(outFile.getAbsolutePath());
                    } catch (Exception e) {
                        Log.e(TAG, "", e);
                    }
                    
                    // If the checksum could not be computed, md5 is null and counts as a mismatch.
                    // The partial file is then deleted.
                    if (!mDownloadInfo.md5Sum.equals(md5)) {
                        sendError(ERRORED_CHECKSUM_DOESNT_MATCH);
                        Log.i(TAG, "MD5 is " + md5 + " it should be " + mDownloadInfo.md5Sum);
                        outFile.delete();
                        return;
                    }
                }

                // The old destination is removed first so the rename does not run into an existing
                // file.
                if (destFile.exists()) {
                    destFile.delete();
                }
                
                if (!outFile.renameTo(destFile)) {
                    sendError(ERRORED_UNABLE_TO_WRITE);
                    return;
                }

                sendFinished();
            }
        }.start();
    }
}
