/*
 * Builds the card screen with an ID number in the pid extra, then reads its QR image back with
 * ZXing to show the number is encoded exactly. The bitmap's pixels are copied out as ARGB ints,
 * turned into luminance, binarised by HybridBinarizer and decoded by QRCodeReader. A wrong text
 * fails the assert, and a code that can't be read fails through the reader's exception.
 */
package com.garvemex.app.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The user's card: a QR image that reads back as the ID number the user data screen hands it. */
@RunWith(RobolectricTestRunner.class)
public class MaxCardActivityTest {

    @Test
    public void cardShowsAQrCodeOfTheIdNumber() throws Exception {
        MaxCardActivity card = Robolectric.buildActivity(MaxCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MaxCardActivity.class)
                        .putExtra("pid", "440301199001011234")).setup().get();
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.ig_ewm)).getDrawable()).getBitmap();
        // getPixels fills one int per pixel, row by row, with a stride equal to the width, which
        // is the layout RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));

        assertEquals("440301199001011234", new QRCodeReader().decode(image).getText());
    }
}
