/*
 * Saves a screenshot of a whole activity window, or of one view, as a file named by timestamp in a
 * "dearxy" folder at the root of external storage. It then asks the media scanner to index the
 * file. Both methods render through the view's drawing cache and turn it off afterward. The
 * whole-window version returns a success flag; the view version returns the file path, or an empty
 * string on failure.
 */
package com.garvemex.app.untils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ScreenShotUtils {
    public static boolean shotAllScreen(Activity activity) {//采用windows截取方式
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "dearxy";
        File file=new File(path);
        if (!file.exists()){
            // mkdir creates only the last folder and its result is ignored; if it fails, opening
            // the stream throws and the method reports failure.
            file.mkdir();
        }
        // The name uses the current milliseconds, so two shots in the same millisecond write to
        // the same file.
        String filename = System.currentTimeMillis() + ".jpg";
        File imagePath = new File(file, filename);

        View dv = activity.getWindow().getDecorView();
        dv.setDrawingCacheEnabled(true);
        dv.buildDrawingCache();
        Bitmap bm = dv.getDrawingCache();
        FileOutputStream fos;
        boolean flag;
        try {
            fos = new FileOutputStream(imagePath);
            flag= bm.compress(Bitmap.CompressFormat.PNG, 80, fos);
            // The cache is turned off after compressing, and also in the catch, so later shots
            // render fresh content.
            dv.setDrawingCacheEnabled(false);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(imagePath);
            activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
        } catch (Exception e) {
            dv.setDrawingCacheEnabled(false);
            e.printStackTrace();
            return false;
        }
        // The result is the compress flag, so a write with no exception that failed to encode
        // still returns false.
        if (flag){
            return true;
        }else {
            return false;
        }
    }
    public static String shotViewScreen(Activity activity,View v) {//可以指定View进行截取
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + File.separator
                + "dearxy";
        File file=new File(path);
        if (!file.exists()){
            file.mkdir();
        }
        String filename = System.currentTimeMillis() + ".jpg";
        File imagePath = new File(file, filename);
        v.setDrawingCacheEnabled(true);
//保存bitmap
        final Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
//删除这个View上的缓存，否则从第二次开始，会保存的是之前的图片
        v.setDrawingCacheEnabled(false);
        FileOutputStream out;
        try {
            out = new FileOutputStream(imagePath);
            boolean flag = bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
            out.flush();
            out.close();
            Uri uri = Uri.fromFile(imagePath);
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
            // The media scan is requested even when compress returned false; the caller then gets
            // "" while the file may still exist.
            if (flag){
                return imagePath.getAbsolutePath();
            }else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
