/*
 * Runs on its own thread, walking the task's info list in order and downloading each URL into a
 * ".download" file beside its target path, resuming with an HTTP Range request when a partial file
 * exists. Every item is tracked through state shared on the task (currentInfo, completedCount,
 * buffer), and the task's notify and handleError methods report it. A retry loop driven by an
 * error code decides whether to wait, reconnect or stop. After it, an optional MD5 check and a
 * rename produce the final file, and finally the task leaves the global registry and a completion
 * notifier is posted.
 */
package com.valdaza.apps.util.download;

import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.valdaza.apps.util.common.CacheLocations;
import com.valdaza.apps.util.common.Md5Utils;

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
 * Worker thread that downloads the queued {@link DownloadInfo}s of a {@link DownloadTask} one after another.
 */
class DownloadThread extends Thread {

	/**
	 * The task whose list, settings, buffer and callbacks this thread uses; its currentInfo is
	 * overwritten for each item, so the notify methods see the item being processed.
	 */
	final DownloadTask manager;

	DownloadThread(DownloadTask manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Attaches a Looper to this worker thread so that code running here can create Handlers;
		// loop() is never called, so no messages are processed on it.
		Looper.prepare();
		// Registers the task in the shared allDownloads collection while this loop runs; it is
		// removed after the loop.
		DownloadTask.allDownloads.add(manager);
		for (DownloadInfo info : manager.infos) {
			manager.currentInfo = info;
			manager.inDatabase = false;

			boolean append = false;
			long size = 0;
			
			// Incremented before the item is processed, so it counts items started, including ones
			// that later fail or are skipped: with three items it is 1 while the first runs.
			manager.completedCount++;
			manager.notifyStarted();
			
			// A missing filePath defaults to the download cache directory plus the info's file
			// name.
			if (manager.currentInfo.filePath == null) {
				File cacheDir = CacheLocations.getCacheDir(CacheLocations.DOWNLOAD_DIR);
				manager.currentInfo.filePath = new File(cacheDir, manager.currentInfo.getFileName()).getAbsolutePath();
			}
			
			// External storage
			if (manager.currentInfo.filePath.startsWith(Environment.getExternalStorageDirectory().getPath())) {
				// Unmounted external storage aborts the whole queue: completedCount is forced to
				// the list size before error 5 is reported, and break skips the remaining items.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					manager.completedCount = manager.infos.size();
					manager.handleError(5);
					break;
				}
			}

			File destFile = new File(manager.currentInfo.filePath);
			// Data goes to a sibling temporary file, e.g. /x/a.zip.download, so a partial download
			// never overwrites the destination.
			File tmpFile = new File(manager.currentInfo.filePath + ".download");
			File path = tmpFile.getParentFile();
			
			// A plain file sitting at the parent path would block mkdirs, so it is deleted; if
			// that fails the item is reported with error 6 and skipped.
			if (path != null && path.isFile()) {
				if (!path.delete()) {
					Log.d(DownloadTask.TAG, "Failed removing previous file");
					manager.handleError(6);
					continue;
				}
			}
			
			if (path != null && !path.isDirectory()) {
				path.mkdirs();
			}
			
			// When an expected MD5 is given and the existing destination already matches it, the
			// item finishes with no network access; a failure computing the hash falls through to
			// a normal download.
			if (!TextUtils.isEmpty(manager.currentInfo.md5) && destFile.exists()) {
				// Destination file exists!
				try {
					// Test the md5
					String md5 = Md5Utils.computeMd5(destFile.getAbsolutePath());
					if (md5.equals(manager.currentInfo.md5)) {
						manager.notifyFinished();
						continue;
					}
				} catch (Exception e) {}
			}
			
			URL url;
			try {
				url = new URL(manager.currentInfo.url);
			} catch (MalformedURLException e) {
				Log.w(DownloadTask.TAG, "Error with URL", e);
				manager.handleError(9);
				continue;
			}
			
			manager.currentInfo.attempts = 0;
			manager.currentInfo.startTime = System.currentTimeMillis();
			manager.currentInfo.endTime = -1;
			
			// -1 while no error is pending, otherwise the code that is reported through handleError
			int error = -1;
			
			if (manager.storeInDatabase)
				manager.saveToDatabase();

			// The label lets a read failure inside the inner copy loop start a fresh attempt.
			// Attempts run while attempts <= maxRetries, so maxRetries 2 allows three connections.
			retry:
			while (manager.currentInfo.attempts <= manager.maxRetries && !manager.currentInfo.cancelled) {

				// Check network error and wait for a while so that the connection might be restored
				if (error == 1 || error == 3) {
					try {
						Log.d(DownloadTask.TAG, "Sleeping to wait for possible reconnect");
						Thread.sleep(manager.connectionTimeout);
					} catch (Exception ex1) {}
				} else if (error != -1 && error != 8) {
					break;
				}

				// Check if file needs to be deleted
				if (error == 8 && tmpFile.exists()) {
					tmpFile.delete();
				}

				manager.currentInfo.attempts++;
				HttpURLConnection con;
				try {
					con = (HttpURLConnection) url.openConnection();
					con.setConnectTimeout(manager.connectionTimeout);
					con.setReadTimeout(60000);
				} catch (IOException e) {
					Log.e(DownloadTask.TAG, "Connection error", e);
					error = 3;
					continue;
				}
				// Check if there is data previously downloaded so the request
				// can be resumed
				if (tmpFile.exists()) {
					append = true;
					size = tmpFile.length();

				} else {
					size = 0;
					append = false;
				}
				
				try {
					con.setRequestMethod("GET");
				} catch (ProtocolException e1) {
					// Already GET
				}
				
				// Try resuming download
				if (append) {
					con.setRequestProperty("Range", "bytes=" + size + "-");
					con.setDoInput(true);
					con.setDoOutput(false);
				}
				
				try {
					// Send the request
					int resp = con.getResponseCode();
					
					// Follow a 302 redirect on the next attempt
					if (resp == HttpURLConnection.HTTP_MOVED_TEMP) {
						String location = con.getHeaderField("Location").toString();
						Log.i(DownloadTask.TAG, "Error 302. Location: " + location);
						HttpURLConnection.setFollowRedirects(true);
						Log.i(DownloadTask.TAG, "Error 302. Changed setFollowRedirects to true");
						try {
							url = new URL(location);
							manager.currentInfo.url = location;
							Log.i(DownloadTask.TAG, "Error 302. Changed URL to use https. New URL: " + manager.currentInfo.url);
						} catch (MalformedURLException e) {}
					}
					// 200 = ok request, but also range not supported
					// 206 = partial content (Range supported)
					if (resp == 200 || resp == 206) {
						// Save the file size
						manager.currentInfo.contentLength = con.getContentLength();
						
						// An existing destination whose length equals the reported content length
						// is treated as already downloaded and ends the retries with no error.
						if (destFile.exists()) {
							if (destFile.length() == manager.currentInfo.contentLength) {
								// Same file
								Log.i(DownloadTask.TAG, "Destination file is the same size as the download file. Skipping download...");
								error = -1;
								con.disconnect();
								break;
							}
							destFile.delete();
						}

						// Check if there is enough space in the sdcard
						StatFs stat = new StatFs(tmpFile.getParent().toString());
						long remaining = ((long)stat.getAvailableBlocks()) * stat.getBlockSize();
						if (remaining < manager.currentInfo.contentLength) {
							error = 4;
							con.disconnect();
							break;
						}

						// Preset to 3 so that failing to open the response stream retries as a
						// connection failure.
						error = 3;
						BufferedInputStream input;
						try {
							input = new BufferedInputStream(con.getInputStream());
						} catch (IOException e) {
							continue;
						}									

						BufferedOutputStream output = null;
						try {
							// Appends only on a 206; a 200 to a ranged request carries the full
							// body, so the temporary file is truncated and rewritten.
							if (append && resp == 206) {
								output = new BufferedOutputStream(new FileOutputStream(tmpFile, true));
							} else {
								output = new BufferedOutputStream(new FileOutputStream(tmpFile));
							}
						} catch (IOException e) {
							error = 6;
							try {
								input.close();
							} catch (IOException e1) {}
							break;
						}

						// While data is pending, error holds 6 so a failed write leaves that code;
						// end of stream sets -1. Cancellation is checked after each successful
						// read and whenever the percentage changes.
						while (true) {
							int x;
							try {
								x = input.read(manager.buffer);
								if (x > -1) {
									if (manager.currentInfo.cancelled) {
										manager.notifyCancelled();
										error = -1;
										break;
									}
									error = 6;
								} else {
									error = -1;
									break;
								}
							} catch (IOException e) {
								// Reading failed: keep the partial file and try again
								error = 1;
								try {
									output.close();
								} catch (IOException ex) {}
								try {
									input.close();
								} catch (IOException ex) {}
								con.disconnect();
								// Jumps to the next attempt past the outer cleanup; the partial
								// file is kept, so the next attempt resumes from its length.
								continue retry;
							}
							try {
								output.write(manager.buffer, 0, x);
							} catch (IOException e) {
								try {
									input.close();
								} catch (IOException ex) {}
								break;
							}
							manager.currentInfo.bytesDownloaded += x;
							// Percentage from bytes so far over content length, e.g. 512 of 2048
							// bytes gives 25; an unknown or zero length yields 0.
							int percent = manager.currentInfo.contentLength > 0 ? (int) ((manager.currentInfo.bytesDownloaded * 100) / manager.currentInfo.contentLength) : 0;
							// Listeners are notified only when the integer percentage changes, not
							// on every buffer read.
							if (manager.currentInfo.lastPercent != percent) {
								if (manager.currentInfo.cancelled) {
									error = -1;
									break;
								}
								manager.currentInfo.lastPercent = percent;
								manager.notifyUpdated();
							}
						}
						try {
							output.close();
						} catch (IOException ex) {}
						try {
							input.close();
						} catch (IOException ex) {}
						// Whatever the copy loop's outcome, the attempt loop ends here; only a
						// read exception restarts it.
						break;

					} else {
						// Not a 200 error code
						error = 8;
						Log.w(DownloadTask.TAG, "non 200 error code=" + resp);
						// A 416 means the requested Range does not fit the resource, so the
						// partial file is deleted.
						if (resp == 416) {
							// Requested range not satisfiable: discard the partial file
							tmpFile.delete();
						}

					}

				} catch (SocketTimeoutException e) {
					// A socket timeout maps to 1 and other I/O failures to 3; both wait and retry.
					error = 1;
				} catch (IOException e) {
					error = 3;
				}
			}

			// Cancellation stops the whole queue, not just this item.
			if (manager.currentInfo.cancelled) {
				manager.notifyCancelled();
				break;
			}
			
			// Check if there has been a critical error and quit if needed
			if (error != -1) {
				// Any remaining code is reported to the task, and the loop moves on to the next
				// item.
				manager.handleError(error);
			} else {
				manager.currentInfo.endTime = System.currentTimeMillis();
				// With an expected MD5, the temporary file must match it; a mismatch or hashing
				// failure reports error 2, deletes the file and skips the rename.
				if (!TextUtils.isEmpty(manager.currentInfo.md5))
					try {
						// Test the md5
						String md5 = Md5Utils.computeMd5(tmpFile.getAbsolutePath());
						if (!manager.currentInfo.md5.equals(md5)) {
							// md5 are different
							manager.handleError(2);
							Log.i(DownloadTask.TAG, "MD5 is " + md5 + " it should be " + manager.currentInfo.md5);
							tmpFile.delete();
							continue;
						}
						
					} catch (Exception ex) {
						// md5 could not be computed, so the file cannot be verified
						Log.w(DownloadTask.TAG, "Failed computing MD5 of downloaded file", ex);
						manager.handleError(2);
						tmpFile.delete();
						continue;
					}
				
				// Only replace the destination when something was downloaded
				if (tmpFile.exists()) {
					// When no temporary file exists the destination is left untouched and the item
					// still reports as finished.
					if (destFile.exists())
						destFile.delete();
					
					tmpFile.renameTo(destFile);
				}
				manager.notifyFinished();
			}
		}
		
		// Deregistered after the loop, whether the list was exhausted or a break stopped it.
		DownloadTask.allDownloads.remove(manager);
		if (manager.callback != null) {
			// onQueueFinished goes through the task's static handler, so it runs on that handler's
			// thread rather than on this worker.
			DownloadTask.handler.post(new CompletionNotifier(this));
		}
	}
}
