package com.valdaza.linearcolorbar;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A class to read /proc/meminfo
 */
public final class MemInfoReader {

    /** Returns the free plus cached memory and the total memory, in bytes. */
    public static long[] readMemInfo() {
        // Only the first 1024 bytes are read, in a single call; any field beyond them stays 0.
        byte[] buffer = new byte[1024];
        long[] result = { 0L, 0L };

        try {
            FileInputStream is = new FileInputStream("/proc/meminfo");
            int len = is.read(buffer);
            is.close();
            final int BUFLEN = buffer.length;
            long memTotal = 0;
            long cached = 0;
            long memFree = 0;
            int count = 0;
            // Stops when all three fields are nonzero or the bytes read run out.
            while (count < len && (memFree == 0 || cached == 0 || memTotal == 0)) {
                // Keys match only at the start of a line, so SwapCached does not count as Cached.
                if (matchesAt(buffer, count, "MemFree")) {
                    count += "MemFree".length();
                    memFree = parseKiloBytes(buffer, count);
                } else if (matchesAt(buffer, count, "Cached")) {
                    count += "Cached".length();
                    cached = parseKiloBytes(buffer, count);
                } else if (matchesAt(buffer, count, "MemTotal")) {
                    count += "MemTotal".length();
                    memTotal = parseKiloBytes(buffer, count);
                }
                // Skip to the start of the next line.
                while (count < BUFLEN && buffer[count] != '\n') {
                    count++;
                }
                // Steps past the newline.
                count++;
            }
            result[0] = cached + memFree;
            result[1] = memTotal;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }

        // Stays {0, 0} if the file cannot be opened or read.
        return result;
    }

    /** Parse a string of digits and return the numeric value multiplied by 1024 */
    private static long parseKiloBytes(byte[] buffer, int offset) {

        // Find the first digit.
        final int BUFLEN = buffer.length;
        while (offset < BUFLEN && (buffer[offset] < '0' || buffer[offset] > '9')) {
            if (buffer[offset] == '\n') return 0;
            offset++;
        }
        // Returns 0 if a newline or the buffer end comes before any digit.
        if (offset == BUFLEN) return 0;
        int start = offset;
        offset++;

        // Find the last digit.
        while (offset < BUFLEN && buffer[offset] >= '0' && buffer[offset] <= '9') {
            offset++;
        }
        // The four-argument byte constructor maps each byte to a char whose high byte is 0.
        long value = Integer.parseInt(new String(buffer, 0, start,
                                                offset - start));
        // meminfo values are in kB: 2048 becomes 2097152 bytes.
        return value * 1024;
    }

    /** True if the bytes at offset in buffer match string. */
    private static boolean matchesAt(byte[] buffer, int offset, String string) {
        final int N = string.length();
        // A key that would reach the buffer's end does not match.
        if (offset + N >= buffer.length) {
            return false;
        }
        for (int i = 0; i < N; i++) {
            if (buffer[offset + i] != string.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
