package com.valdaza.file.manager.util;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one download on the calling thread and reports through the handler as messages with what
 * STATUS_UPDATE, arg1 the id and arg2 one of the status codes below. setHandler must be called
 * before run, because every status path uses the handler.
 */
public class Downloader implements Runnable {
  private static final int MAX_BUFFER = 1024 * 10;
  public static final int STATUS_UPDATE = 0x99;
  public static final int ERROR_OCCURRED = 0x00;
  public static final int PROGRESS_CHANGED = 0x01;
  public static final int DOWNLOAD_FINISHED = 0x02;
  public static final int DOWNLOAD_ABORTED = 0x03;

  private Handler handler;
  private String errMsg;
  private String url;
  private String filename;
  private int progress;
  private volatile boolean stopDownload;
  private int id;

  /**
   * Create and intialize a new downloader with url and filename.
   */
  public Downloader(String url, String file) {
    errMsg = "";
    // -1 is never a real percentage, so the first setProgress(0) is always sent.
    progress = -1;
    stopDownload = false;
    id = 0;
    this.url = url;
    filename = file;
  }

  /**
   * A handler to send a status update message.
   */
  public void setHandler(Handler h) {
    handler = h;
  }

  /**
   * Download a file from a url.
   */
  private void download(String url, String file) {
    InputStream in = null;
    FileOutputStream out = null;
    HttpURLConnection connection = null;
    try {
      File targetFile = new File(file);
      // if the file doesn't exist, create its parent directories
      if (!targetFile.exists()) {
        File dir = new File(targetFile.getParent());
        dir.mkdirs();
      }
      connection = (HttpURLConnection) new URL(url).openConnection();
      // connect, also check if an error occurs.
      connection.connect();
      final int result = connection.getResponseCode();
      if (result != HttpURLConnection.HTTP_OK) {
        throw new Exception("Invalid response code: " + result);
      }
      final int total = connection.getContentLength();
      if (total < 1) {
        throw new Exception("Invalid content length!");
      }
      in = connection.getInputStream();
      final byte[] buffer = new byte[MAX_BUFFER];
      int length = 0;
      long downloaded = 0;
      try {
        // The read happens before the stop flag is tested, so after a stop one more chunk may be
        // read but is never written.
        while ((length = in.read(buffer)) != -1 && !stopDownload) {
          // The file is created only once the first chunk arrives, so a bad response code or
          // length leaves no empty file behind.
          if (out == null) {
            targetFile.createNewFile();
            out = new FileOutputStream(targetFile);
            // send 0% signal
            setProgress(0);
          }
          out.write(buffer, 0, length);
          downloaded += length;
          // send signal of current percentage.
          setProgress((int) ((downloaded * 100) / total));
        }
        if (!stopDownload) {
          if (downloaded != total) {
            throw new Exception("Download incomplete!");
          } else {
            // send 100% signal
            setProgress(100);
          }
        } else {
          // send cancel signal
          handler.obtainMessage(STATUS_UPDATE, id, DOWNLOAD_ABORTED).sendToTarget();
        }
      } catch (Exception e) {
        setErrorMsg(e.getMessage());
      }
    } catch (Exception e) {
      setErrorMsg(e.getMessage());
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          // Close failures are reported too, so an ERROR_OCCURRED message can follow
          // DOWNLOAD_FINISHED.
          setErrorMsg(e.getMessage());
        }
      }
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          setErrorMsg(e.getMessage());
        }
      }
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

  /**
   * Called when progress should change by updating the listener.
   */
  private void setProgress(int progress) {
    // Sends a message only when the percentage changes; 100 or more is reported as
    // DOWNLOAD_FINISHED instead of PROGRESS_CHANGED.
    if (this.progress != progress) {
      this.progress = progress;
      handler
          .obtainMessage(STATUS_UPDATE, id, progress < 100 ? PROGRESS_CHANGED : DOWNLOAD_FINISHED)
          .sendToTarget();
    }
  }

  /**
   * Get the current progress of download.
   */
  public int getProgress() {
    return progress;
  }

  /**
   * Should be called when there has been an error and the listener needs to be updated.
   */
  private void setErrorMsg(String msg) {
    errMsg = msg;
    handler.obtainMessage(STATUS_UPDATE, id, ERROR_OCCURRED).sendToTarget();
  }

  /**
   * Get the error message that resulted from an error.
   */
  public String getErrorMsg() {
    return errMsg;
  }

  /**
   * Start the download by calling the download method.
   */
  @Override
  public void run() {
    // Resetting here lets the same instance run again, and it also clears a stop requested before
    // run started.
    progress = -1;
    stopDownload = false;
    download(url, filename);
  }

  /**
   * Stop the current download.
   */
  public void stopDownload() {
    stopDownload = true;
  }

  /**
   * Sent as arg1 of every message so one handler can tell several downloaders apart.
   */
  public void setId(int id) {
    this.id = id;
  }
}
