package com.valdaza.apps.linearcolorbar;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Reads /proc/meminfo "native" to be fast.
 * 
 */
public class MemInfo {

    /**
     * Parse the first number at the offset in the current line, disregarding the kb string.
     * 
     * @param bytes The byte[] containing data
     * @param i Offset into the byte[] array
     * @return Parsed value multiplied by 1024, or 0 if no number was found
     */
    private static long parseKbToBytes(byte[] bytes, int i) {
        // Stays 0 when the line has no digits before its newline or the end of the buffer.
        long parsedInt = 0;
        while (i < bytes.length) {
            if (bytes[i] == '\n')
                break;
            if (bytes[i] >= '0' && bytes[i] <= '9') {
                int start = i++;
                while (i < bytes.length) {
                    if (bytes[i] < '0' || bytes[i] > '9')
                        break;
                    i++;
                }
                // The high-byte-0 String constructor maps each byte to one char, which suits ASCII
                // digits. Example: "MemTotal:  2048 kB" gives 2048 * 1024 = 2097152.
                parsedInt = Integer.parseInt(new String(bytes, 0, start, i - start)) * 1024L;
                break;
            }
            i++;
        }
        return parsedInt;
    }

    /**
     * Check bytes array for a char array representing a specific string.
     * 
     * @param bytes The byte[] containing data
     * @param i Offset into the byte[] array
     * @param s String being searched for
     * @return Whether or not specified text was found
     */
    private static boolean matchesAt(byte[] bytes, int i, String s) {
        int N = s.length();
        // An offset too close to the end of the buffer never matches.
        if (i + N < bytes.length) {
            for (int j = 0; j < N; j++) {
                if (bytes[i + j] != s.charAt(j)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Read the system memory via /proc/meminfo. Fast.
     * 
     * @return long[] array of available (free + cached) and total memory (in that order).
     */
    public static long[] readMemory() {

        byte[] buffer = new byte[1024];
        long[] memory = new long[] {
            0, 0
        };

        // On any read failure the result stays {0, 0}.
        try {
            FileInputStream inputStream = new FileInputStream("/proc/meminfo");

            // A single read of at most 1024 bytes; keys beyond that are not seen and stay 0.
            int len = inputStream.read(buffer);
            inputStream.close();

            final int BUFLEN = buffer.length;
            int j = 0;
            long free = 0;
            long total = 0;
            long cached = 0;
            /* Read some data. Break out early if we have all needed data. */
            while (j < len && (free == 0 || cached == 0 || total == 0)) {
                // j is always at a line start here, so "Cached" cannot match inside "SwapCached".
                if (matchesAt(buffer, j, "MemFree")) {
                    j += 7;
                    free = parseKbToBytes(buffer, j);
                } else if (matchesAt(buffer, j, "Cached")) {
                    j += 6;
                    cached = parseKbToBytes(buffer, j);
                } else if (matchesAt(buffer, j, "MemTotal")) {
                    j += 8;
                    total = parseKbToBytes(buffer, j);
                }
                // Skips to the next newline so the next pass starts at a line start.
                while (j < BUFLEN && buffer[j] != '\n') {
                    j++;
                }
                j++;
            }
            memory[0] = free + cached;
            memory[1] = total;
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return memory;
    }

}
