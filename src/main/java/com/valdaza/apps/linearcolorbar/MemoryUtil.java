/*
 * Reads /proc/meminfo once and returns {MemFree + Cached, MemTotal} in bytes, or {0, 0} if the
 * file cannot be read; matchText tests for a key at a line start and extractMemValue parses the
 * first number after it.
 */
package com.valdaza.apps.linearcolorbar;

import java.io.FileInputStream;
import java.io.IOException;

public class MemoryUtil {

	public static long[] readAvailMem() {
		byte[] mBuffer = new byte[1024];
		long[] data = {0l, 0l};
		try {
			FileInputStream is = new FileInputStream("/proc/meminfo");
			int len = is.read(mBuffer);
			is.close();
			final int BUFLEN = mBuffer.length;
			long memFree = 0;
			long cached = 0;
			long memTotal = 0;
			// Only line starts are tested, because after each check the inner loop skips to the
			// newline and i++ steps past it, so "SwapCached" never matches "Cached"; the scan
			// stops early once all three values are non-zero.
			for (int i = 0; i < len && (memFree == 0 || cached == 0 || memTotal == 0); i++) {
				if (matchText(mBuffer, i, "MemFree")) {
					i += 7;
					memFree = extractMemValue(mBuffer, i);
				} else if (matchText(mBuffer, i, "Cached")) {
					i += 6;
					cached = extractMemValue(mBuffer, i);
				} else if (matchText(mBuffer, i, "MemTotal")) {
					i += 8;
					memTotal = extractMemValue(mBuffer, i);
				}
				while (i < BUFLEN && mBuffer[i] != '\n') {
					i++;
				}
			}
			data[0] = memFree + cached;
			data[1] = memTotal;
			return data;
		} catch (java.io.FileNotFoundException e) {
		} catch (IOException e) {
		}
		return data;
	}

	private static boolean matchText(byte[] buffer, int index, String text) {
		int N = text.length();
		if ((index + N) >= buffer.length) {
			return false;
		}
		for (int i = 0; i < N; i++) {
			if (buffer[index + i] != text.charAt(i)) {
				return false;
			}
		}
		return true;
	}

	private static long extractMemValue(byte[] buffer, int index) {
		while (index < buffer.length && buffer[index] != '\n') {
			if (buffer[index] >= '0' && buffer[index] <= '9') {
				int start = index;
				index++;
				while (index < buffer.length
						&& buffer[index] >= '0' && buffer[index] <= '9') {
					index++;
				}
				String digits = new String(buffer, 0, start, index - start);
				// meminfo reports kB, so "MemFree:   2048 kB" yields 2048 * 1024 = 2097152 bytes.
				return ((long) Integer.parseInt(digits)) * 1024;
			}
			index++;
		}
		return 0;
	}
}
