/*
 * Performs one download attempt for a DownloadController on its own thread and reports each
 * outcome through the owner's handle methods. Data flows from an HttpURLConnection through the
 * controller's shared buffer into path plus ".download". An existing temp file is resumed with a
 * Range request. The temp file replaces the destination only after the optional MD5 check passes.
 * A retry is a new DownloadThread that handleError starts from this thread.
 */
package com.valdaza.download.util;

import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

final class DownloadThread extends Thread {
	
	final DownloadController owner;
	
	DownloadThread(DownloadController controller) {
		owner = controller;
	}
	
	@Override
	public final void run() {
		Looper.prepare();
		int count;
		// Each run adds one here, and a retry in handleError adds another. Starting from 0, a
		// first timeout gives 1, the check 1 <= 80 passes, the count becomes 2, and the next run
		// makes it 3.
		owner.info.retryCount = (1 + owner.info.retryCount);
		// Only destinations under the external storage root need that storage to be mounted, and
		// handleError does not retry code 5.
		if ((owner.info.path.startsWith(Environment.getExternalStorageDirectory().getPath())) &&
				(!Environment.getExternalStorageState().equals("mounted"))) {
			// external storage is not mounted
			owner.handleError(5);
		}
		else {
			InputStream input = null;
			OutputStream output = null;
			HttpURLConnection connection = null;
			URL url;
			boolean continuing;
			File destinationFile;
			File tempDestFile;
			long downloadedAlready;
			destinationFile = new File(owner.info.path);
			tempDestFile =  new File(owner.info.path + ".download");

			File dwnlDestInternalParent = tempDestFile.getParentFile();
			// A regular file sitting where the parent directory belongs is removed so mkdirs can
			// create the directory; if it cannot be removed, the attempt ends with code 6.
			if (dwnlDestInternalParent != null && dwnlDestInternalParent.isFile() && !dwnlDestInternalParent.delete()) {
				// the temporary destination cannot be written
				owner.handleError(6);
				return;
			}

			File dwnlDestFileParent = tempDestFile.getParentFile();
			dwnlDestFileParent.mkdirs();
			// When an MD5 is expected, a destination whose hash already matches is reported
			// complete with no network access. A hashing failure is only logged, and the download
			// goes ahead.
			if (owner.info.md5 != null && destinationFile.exists()) {
				try {
					String destinationMd5;
					destinationMd5 = Md5Util.computeMd5(destinationFile.getAbsolutePath());
					if (destinationMd5.equals(owner.info.md5)) {
						owner.handleComplete();
						return;
					}
				} catch (Exception ex) {
					Log.e("Downloader",
							"Failed verifying md5sum on " + destinationFile, ex);
				}
			}

			try {
				url = new URL(owner.info.url);
			} catch (MalformedURLException ex) {
				url = null;
				Log.w("Downloader", ex);
				owner.handleError(3);
				return;
			}
			try {
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(120000);
			} catch (IOException ex) {
				owner.handleError(3);
				return;
			}

			continuing = false;
			// The temp file's length is the resume offset: 5,000 saved bytes send "Range:
			// bytes=5000-".
			if (tempDestFile.exists()) {
				downloadedAlready = tempDestFile.length();
				continuing = true;
			} else {
				downloadedAlready = 0;
			}

			try {
				connection.setRequestMethod("GET");
			} catch (ProtocolException e) {
				e.printStackTrace();
			}
			if (continuing) {
				connection.setRequestProperty("Range", "bytes="
						+ (downloadedAlready) + "-");
				connection.setDoInput(true);
				connection.setDoOutput(false);
			}

			try {
				int responseCode = connection.getResponseCode();
				if ((responseCode != HttpURLConnection.HTTP_OK)
						&& (responseCode != HttpURLConnection.HTTP_PARTIAL)) {
					// Only 200 and 206 are accepted. A 416 rejects the requested range, so the
					// temp file is dropped and the retry that code 8 triggers starts from zero.
					if (responseCode == 416)
						tempDestFile.delete();
					// unacceptable HTTP response
					owner.handleError(8);
					Log.w("Downloader", "non 200 error code="
							+ responseCode);
					connection.disconnect();
					return;
				}

				// The content length of this response, plus the resume offset for a partial
				// response. It is -1 when the length is unknown.
				owner.info.totalSize = connection.getContentLength();
				// For example, a 206 with content length 3,000 after a 5,000-byte offset gives a
				// total of 8,000.
				if (responseCode == HttpURLConnection.HTTP_PARTIAL && owner.info.totalSize >= 0)
					owner.info.totalSize += downloadedAlready;
				// A 200 sends the whole file, so it replaces the partial data
				if (responseCode == HttpURLConnection.HTTP_OK)
					continuing = false;
			} catch (SocketTimeoutException stex) {
				connection.disconnect();
				owner.handleError(1);
				return;
			} catch (IOException ex) {
				connection.disconnect();
				owner.handleError(3);
				return;
			}

		// Without an MD5, an existing destination of exactly the expected size counts as done; in
		// every other case it is deleted before downloading.
		if (destinationFile.exists()) {
			if (owner.info.md5 == null && destinationFile.length() == owner.info.totalSize) {
				Log.i("Downloader",
						"destination file is the same size as the download file. Skipping download..");
				connection.disconnect();
				owner.handleComplete();
				return;
			}
			else {
				destinationFile.delete();
			}
		}

		StatFs stat = new StatFs(tempDestFile.getParent().toString());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Free space is compared with the full total, not the bytes still missing, and an unknown
		// total of -1 always passes.
		if ((availableBlocks * blockSize) < owner.info.totalSize) {
			connection.disconnect();
			// not enough free space
			owner.handleError(4);
			return;
		}

		try {
			input = new BufferedInputStream(connection.getInputStream());
		} catch (IOException ex) {
			connection.disconnect();
			owner.handleError(3);
			return;
		}
		try {
			if (continuing)
				output = new BufferedOutputStream(new FileOutputStream(
						tempDestFile, true));
			else
				output = new BufferedOutputStream(new FileOutputStream(
						tempDestFile));
		} catch (IOException ex) {
			owner.handleError(6);
			try {
				input.close();
			} catch (IOException ex2) {}
			connection.disconnect();
			return;
		}
		// A retry keeps downloading true because handleError returns before clearing it, so
		// onStart is not posted again for each retry.
		if (!owner.info.downloading) {
				owner.handleStart();
		}
			try {
				while (true) {
					count = input.read(owner.buffer);
					if (count < 0) {
						break;
					}
					// Cancellation is noticed only after a read returns, and that chunk is
					// discarded; the partial temp file is left on disk.
					if (owner.info.cancelled) {
						break;
					}
					try {
						output.write(owner.buffer, 0, count);
					} catch (IOException ex) {
						owner.handleError(6);
						try {
							input.close();
						} catch (IOException ex2) {}
						try {
							output.close();
						} catch (IOException ex2) {}
						connection.disconnect();
						return;
					}
					owner.info.downloadedBytes = (long) (count + owner.info.downloadedBytes);
					if (owner.info.totalSize > 0) {
						// With totalSize 8,000 and 4,000 bytes counted, this gives 50. The
						// totalSize > 0 guard skips unknown or zero lengths, and a percentage
						// equal to the last one is not posted again.
						int percentage = (int) (100 * owner.info.downloadedBytes / owner.info.totalSize);
						if (owner.lastPercent != percentage) {
							Log.i("Downloader", "Count: " + count + " progress: "
									+ percentage + " length: "
									+ owner.info.totalSize + " amount: "
									+ owner.info.downloadedBytes);
							owner.lastPercent = percentage;
							owner.handleProgress(percentage);
						}
					}
				}
			} catch (IOException ex) {
				// A failed read, including a read timeout, is reported as code 1 and retried after
				// the ten-second sleep.
				owner.handleError(1);
				try {
					output.close();
				} catch (IOException ex2) {}
				try {
					input.close();
				} catch (IOException ex2) {}
				connection.disconnect();
				return;
			}
		try {
			output.close();
		} catch (IOException ex) {}
		try {
			input.close();
		} catch (IOException ex) {}
		connection.disconnect();
		if (owner.info.cancelled) {
				owner.handleCancel();
				return;
		}
		// handleEmpty posts a notifier that calls nothing. A hash that could not be computed stays
		// null and fails the comparison, which gives code 2; handleError does not retry that code,
		// and the temp file is deleted.
		if (owner.info.md5 != null) {
			owner.handleEmpty();
			String destinationMd5 = null;
			try {
				destinationMd5 = Md5Util.computeMd5(tempDestFile.getAbsolutePath());
			} catch (Exception ex) {
				Log.e("Downloader", "", ex);
			}
			if (!owner.info.md5.equals(destinationMd5)) {
				// MD5 mismatch
				owner.handleError(2);
				Log.i("Downloader", "MD5 is " + destinationMd5
						+ " it should be " + owner.info.md5);
				tempDestFile.delete();
				return;
			}
		}
		if (destinationFile.exists()) {
				destinationFile.delete();
		}
		tempDestFile.renameTo(destinationFile);
		owner.handleComplete();
		}
	}
}
