/*
 * Helpers for preparing share pictures. bmpToByteArray encodes a bitmap as lossless PNG bytes and
 * can recycle it afterwards. returnBitMap downloads and decodes a picture on a worker thread, but
 * blocks the caller until that thread ends. Because of this, a call from the main thread freezes
 * it for as long as the download takes.
 */
package com.garvemex.app.wx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture helpers of the WeChat share: a picture as PNG bytes, and a picture fetched from an
 * address.
 */
public class Util {

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The bitmap is compressed before it is recycled; a recycled bitmap can no longer be read.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Fetches the picture at url (off the calling thread, waiting for it); null when it cannot be
     * had.
     */
    public static Bitmap returnBitMap(final String url) {
        // The one-element array lets the worker thread hand its result back through a final local.
        final Bitmap[] result = new Bitmap[1];
        // The download runs on its own thread because Android rejects network calls on the main
        // thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    // With both timeouts, a stalled server keeps the caller waiting about 20
                    // seconds at most, 10 to connect and 10 to read.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    result[0] = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                } catch (Exception e) {
                    // Any failure, including a response that is not a picture, leaves result[0]
                    // null, which is what the caller gets.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        try {
            // The join makes the call synchronous; the worker's write to result[0] is visible
            // after it returns.
            thread.join();
        } catch (InterruptedException e) {
            // When the wait is interrupted, the flag is set again and result[0] may still be null
            // because the worker has not finished.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }
}
