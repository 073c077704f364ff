/*
 * Makes resized copies of pictures: a bitmap scaled to a given size, a JPEG thumbnail file, or
 * Base64 PNG text. The thumbnail and Base64 paths both go through scaledToFit. It decodes the file
 * and shrinks it so its longer side fits a limit while keeping its proportions.
 * getAbsoluteImagePath turns a content Uri into a file path through the media store. When the
 * query gives no cursor, it falls back to the Uri's own path.
 */
package com.garvemex.app.untils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers for the photos the user takes or picks: scaling, the file behind a picked
 * picture, a small copy for upload and the Base64 text handed to web pages.
 */
public class ImageUtils {

    /** The picture scaled to w x h; null for no picture. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        if (bitmap == null) {
            return null;
        }
        // w and h are used as given, so the aspect ratio changes unless the caller keeps it; true
        // asks for filtering, which gives a smoother result.
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** The file path of a picture picked from the gallery. */
    public static String getAbsoluteImagePath(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor == null) {
            // No cursor means the resolver could not answer, so the Uri's path is returned
            // unchanged, which is what a file Uri needs.
            return uri.getPath();
        }
        try {
            int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // A cursor with no rows gives null rather than an exception.
            return cursor.moveToFirst() ? cursor.getString(column) : null;
        } finally {
            // The finally block closes the cursor even when getColumnIndexOrThrow throws because
            // the DATA column is absent.
            cursor.close();
        }
    }

    /**
     * Writes to thumbfilePath a JPEG copy of the picture at largeImagePath whose longer side is
     * at most squareSize, at the given quality (0-100).
     */
    public static void createImageThumbnail(Context context, String largeImagePath, String thumbfilePath,
                                            int squareSize, int quality) throws IOException {
        Bitmap bitmap = scaledToFit(largeImagePath, squareSize);
        if (bitmap == null) {
            // A file that cannot be decoded becomes an IOException before the output stream is
            // opened, so no empty thumbnail file is left behind.
            throw new IOException("cannot read " + largeImagePath);
        }
        FileOutputStream out = new FileOutputStream(thumbfilePath);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            // Closing in finally releases the file even when compress throws.
            out.close();
        }
    }

    /**
     * The picture at path (a photo just taken, type 1, or one picked from the gallery, type 11)
     * as Base64 PNG text, at most 800 px on its longer side; null when it cannot be read.
     */
    public static String getDiskBitmap2Base64(String path, int type) {
        Bitmap bitmap = scaledToFit(path, 800);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect; the size limit of 800 is what
        // keeps the text short.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP puts the whole encoding on one line without line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private static Bitmap scaledToFit(String path, int maxSide) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // A picture that already fits is returned as decoded and is never enlarged.
        if (longer <= maxSide) {
            return bitmap;
        }
        // For example, 3000x2000 with maxSide 800 gives scale 0.2667 and 800x533; Math.max(1, ...)
        // keeps a very thin picture such as 4000x2 at 800x1 instead of a zero height.
        float scale = (float) maxSide / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }
}
