/*
 * Downloads one URL to a file on whichever thread runs it, and reports through a Handler with
 * messages whose what is 153 and whose arg1 is the caller's message id. arg2 gives the kind: 1 for
 * progress below 100, 2 for completion, 3 for cancellation and 0 for an error. For an error, the
 * text is then read from getMessage. setHandler must be called before run, because every report
 * goes through the handler.
 */
package com.valdaza.net.download;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

    /**
     * A value of -1 means nothing has been written yet. updateProgress sends a message only when
     * this value changes, so repeated percentages produce a single message.
     */
    private int progress = -1;
    /**
     * It is volatile so that a cancel called from another thread is seen by the read loop.
     */
    private volatile boolean cancelled = false;
    private Handler handler;
    private int messageId = 0;
    private String message = "";

    private String url;
    private String destination;

    public DownloadTask(String url, String destination) {
        this.url = url;
        this.destination = destination;
    }

    public DownloadTask setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getMessage() {
        return message;
    }

    private void setMessage(String msg) {
        message = msg;
        handler.obtainMessage(153, messageId, 0).sendToTarget();
    }

    public int getProgress() {
        return progress;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        progress = -1;
        // Resets the shared state so the same task can be run again.
        cancelled = false;
        downloadFile(url, destination);
    }

    private void downloadFile(String str_url, String file) {
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection urlConn = null;

        try {
            URL url = new URL(str_url);
            File destination = new File(file);
            if (!destination.exists()) {
                new File(destination.getParent()).mkdirs();
            }
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.connect();

            int responseCode = urlConn.getResponseCode();
            // Only status 200 is accepted. Any other status, or a length that is missing or zero,
            // ends the download through the catch block as an error message.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("Invalid response code: " + responseCode);
            }
            int fileLength = urlConn.getContentLength();
            if (fileLength < 1) {
                throw new Exception("Invalid content length!");
            }
            // download the file
            input = urlConn.getInputStream();
            byte[] data = new byte[1024 * 10];
            long total = 0;
            int count;
            // The output file is created only when the first chunk arrives, so a failure before
            // that leaves no file. Progress is total*100/length computed on a long; for example,
            // 5120 of 20480 bytes gives 25. After a cancel, the chunk just read is dropped.
            while (((count = input.read(data)) != -1) && !cancelled) {
                if (output == null) {
                    destination.createNewFile();
                    output = new FileOutputStream(destination);
                    updateProgress(0);
                }
                total += count;
                output.write(data, 0, count);
                updateProgress((int) (total * 100 / fileLength));
            }
            if (cancelled) {
                handler.obtainMessage(153, messageId, 3).sendToTarget();
            } else if (total != fileLength) {
                throw new Exception("Download incomplete!");
            } else {
                updateProgress(100);
            }
        } catch (Exception e) {
            setMessage(e.getMessage());
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    setMessage(e.getMessage());
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    setMessage(e.getMessage());
                }
            }
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
    }

    private void updateProgress(int value) {
        if (progress != value) {
            progress = value;
            handler.obtainMessage(
                153,
                messageId,
                value < 100 ? 1 : 2
            ).sendToTarget();
        }
    }
}
