/*
 * Sizes the target with one request before any download; download() then sets the file to that
 * length and splits it into threadNum contiguous byte ranges. It runs one thread per range, and
 * each thread sends an HTTP Range request and writes at its own offset through its own
 * RandomAccessFile. The workers share only the AtomicLong byte counter, the failure flag and
 * isPause. Progress is reported from whichever worker crosses a whole percent, so listener calls
 * arrive on worker threads. download() blocks until every worker ends, then reports -2 once if any
 * worker failed.
 */
package com.download.utils;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Downloads one file into a folder with several threads, each fetching its own byte range, and
 * reports the percentage done (0-100; -2 when the download fails). Setting isPause stops it.
 */
public class DownloadService {

    /**
     * Every worker reads this on each loop pass, and volatile makes a write from another thread
     * visible. A paused worker ends without error, so download() returns with no -2, and the file
     * keeps its full length with unwritten regions.
     */
    public volatile boolean isPause = false;

    private final String url;
    private final File file;
    private final int threadNum;
    private final long fileSize;

    /** Learns the file's size; throws when the address cannot be read. */
    public DownloadService(String url, File dir, int threadNum, Context context) throws Exception {
        this.url = url;
        // Clamped so that zero or negative counts still give one worker, and the block division
        // never divides by zero.
        this.threadNum = Math.max(1, threadNum);
        this.file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        HttpURLConnection conn = open(url);
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            // getContentLength is an int and gives -1 when the length is unknown or too large for
            // an int; the check below rejects that.
            fileSize = conn.getContentLength();
        } finally {
            conn.disconnect();
        }
        if (fileSize <= 0) {
            throw new Exception("unknown file size");
        }
    }

    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        return conn;
    }

    public void download(final DownloadListener listener) throws Exception {
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        out.setLength(fileSize);
        out.close();
        // Ceiling division, so the ranges cover every byte: fileSize 10 with 3 threads gives block
        // 4 and ranges 0-3, 4-7 and 8-9.
        final long block = (fileSize + threadNum - 1) / threadNum;
        final AtomicLong done = new AtomicLong();
        final boolean[] failed = {false};
        Thread[] threads = new Thread[threadNum];
        for (int i = 0; i < threadNum; i++) {
            final long start = i * block;
            // The last range is cut at the file end. With more threads than bytes, later ranges
            // get start > end, and fetch skips them: fileSize 2 with 4 threads gives block 1 and
            // ranges 0-0, 1-1, 2-1 and 3-2.
            final long end = Math.min(fileSize, start + block) - 1;
            threads[i] = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetch(start, end, done, listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        failed[0] = true;
                    }
                }
            });
            threads[i].start();
        }
        for (Thread thread : threads) {
            // Waits for every worker so that the check below sees every failure flag.
            thread.join();
        }
        if (failed[0]) {
            listener.onDownload(-2);
        }
    }

    private void fetch(long start, long end, AtomicLong done, DownloadListener listener) throws Exception {
        if (start > end) {
            return;
        }
        HttpURLConnection conn = open(url);
        // Range ends are inclusive, which is why remaining adds 1 to end - start.
        conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
        InputStream in = conn.getInputStream();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        try {
            out.seek(start);
            byte[] buf = new byte[8192];
            long remaining = end - start + 1;
            int n;
            // Each read is capped at the bytes left in the range, so a thread never writes into
            // its neighbour's bytes. The loop stops on a pause, on a finished range or at end of
            // stream.
            while (remaining > 0 && !isPause && (n = in.read(buf, 0, (int) Math.min(buf.length, remaining))) > 0) {
                out.write(buf, 0, n);
                remaining -= n;
                long total = done.addAndGet(n);
                // Compares the percent before and after this chunk so that each whole step is
                // reported once. With fileSize 1000 and a 4-byte chunk taking total from 8 to 12,
                // before is 0 and now is 1.
                int before = (int) ((total - n) * 100 / fileSize);
                int now = (int) (total * 100 / fileSize);
                if (now != before) {
                    listener.onDownload(now);
                }
            }
            // A stream that ends early without a pause counts as a failure, so a short range is
            // not left unreported.
            if (remaining > 0 && !isPause) {
                throw new Exception("connection closed before range was complete");
            }
        } finally {
            out.close();
            in.close();
            conn.disconnect();
        }
    }
}
