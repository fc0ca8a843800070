package com.valdaza.apps.sdboost;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Benchmarks a disk by writing a file to it, reading it back and measuring the time taken to do so
 */
public class DiskBenchmark {
    /**
     * Shared by all instances. The most recently constructed DiskBenchmark decides which thread
     * every listener callback runs on.
     */
    private static Handler mHandler;

    public static class Report {
        private int size;
        private int writes;
        private int reads;
        private long writeDuration;
        private long readDuration;

        private float getWriteSizeRate() {
            // MB/s from bytes over seconds. For example, 100 writes of 1,048,576 bytes in 2000 ms
            // gives 50.0. A duration of 0 ms gives Infinity.
            return (float) ((float) writes * size / (1024f * 1024f) / (writeDuration / 1000.0));
        }

        private float getReadSizeRate() {
            return (float) ((float) reads * size / (1024f * 1024f) / (readDuration / 1000.0));
        }
    }

    public DiskBenchmark() {
        // Listener callbacks are posted to this handler, so they run on the thread that creates
        // this object rather than on the benchmarking thread.
        mHandler = new Handler();
    }

    /**
     * Performs a write and read disk test
     * @param bufferSize size (in bytes) of the buffer you want to benchmark
     * @param testFileSize amount of data to read and write
     * @param benchmarkPath the path to write the file to
     * @param listener the listener to alert of progress
     * @return true if the benchmark succeeded
     */
    public boolean bench(int bufferSize, long testFileSize, String benchmarkPath, BenchmarkListener listener) {
        try {
            File file = new File(benchmarkPath);

            // An existing file is never touched. The test file is deleted only after a benchmark
            // that didn't throw; on IOException it stays and false is returned.
            if (!file.exists()) {
                benchmark(bufferSize, testFileSize, file, listener);
                file.delete();
            } else {
                Log.e("Bench", "File " + file + " allready exists, will not benchmark.");
                return false;
            }

            return true;
        } catch (IOException e) {
            Log.e("Bench", "ERROR: " + e);
        }

        return false;
    }

    /**
     * Performs a write and read disk test
     * @param blockSize size (in bytes) of the buffer you want to benchmark
     * @param totalSize amount of data to read and write
     * @param benchmarkFile the file to read/write from
     * @param listener the listener to alert of progress
     * @return a Report detailing read/write performance
     * @throws IOException if the disk could not be written to, or read from with the given arguments
     */
    public Report benchmark(int blockSize, long totalSize, File benchmarkFile, BenchmarkListener listener) throws IOException {
        long read, write, offset, pos;
        int count;

        Report rep = new Report();

        byte[] data = new byte[blockSize];

        for (int i = 0; i < blockSize; ++i) {
            data[i] = (byte) ((i % 26) + 'a');
        }

        rep.size = blockSize;

        RandomAccessFile raf = new RandomAccessFile(benchmarkFile, "rw");
        try {
        // Sizes the file to totalSize before timing starts.
        raf.setLength(totalSize);

        //Perform write test
        count = 0;
        write = System.currentTimeMillis();
        read = System.currentTimeMillis();

        offset = 0;
        raf.seek(0);

        // Only whole blocks are written, floor(totalSize / blockSize) of them. For example, 100 MB
        // with 3 MB blocks gives 33 writes, and a block larger than totalSize gives none.
        while ((offset += blockSize) <= totalSize) {
            raf.write(data);
            ++count;

            read = System.currentTimeMillis();

            final float writeSizeRate = (float) ((float) count * blockSize / (1024f * 1024f) / ((read - write) / 1000.0));
            if (listener != null) mHandler.post(new Runnable() {
                public void run() {
                    listener.onWrite(writeSizeRate);
                }
            });
        }

        // Synced before the end time is taken, so data still buffered counts toward the write
        // duration.
        raf.getFD().sync();
        raf.getFD().sync();
        raf.close();

        read = System.currentTimeMillis();
        rep.size = blockSize;
        rep.writes = count;
        rep.writeDuration = read - write;

        final float writeSizeRate = rep.getWriteSizeRate();
        if (listener != null) mHandler.post(new Runnable() {
            public void run() {
                listener.onWrite(writeSizeRate);
            }
        });

        //Perform read test
        raf = new RandomAccessFile(benchmarkFile, "rw");

        // In the read phase `read` holds the start time and `write` the latest finish time, the
        // reverse of their roles in the write phase.
        read = System.currentTimeMillis();
        write = System.currentTimeMillis();
        offset = 0;
        count = 0;

        pos = 0;
        raf.seek(pos);

        while ((offset += blockSize) <= totalSize) {
            raf.seek(pos);
            raf.readFully(data);
            pos = raf.getFilePointer();
            ++count;

            write = System.currentTimeMillis();
            final float readSizeRate = (float) ((float) count * blockSize / (1024f * 1024f) / ((write - read) / 1000.0));
            if (listener != null) mHandler.post(new Runnable() {
                public void run() {
                    listener.onRead(readSizeRate);
                }
            });
        }

        raf.close();

        rep.reads = count;
        rep.readDuration = write - read;

        final float readSizeRate = rep.getReadSizeRate();
        if (listener != null) mHandler.post(new Runnable() {
            public void run() {
                listener.onRead(readSizeRate);
            }
        });

        return rep;
        } finally {
            raf.close();
        }
    }
}
