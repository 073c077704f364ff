/*
 * Checks that MainActivity signs in to IM on its own from the server's user signature, that the
 * "me" page then opens QrcodeActivity, and that the image it shows decodes to the IM account.
 * setUp logs out of the IM SDK first and drains the main looper, so the sign-in seen in the test
 * can only come from MainActivity. The QR image is read back from its pixels with ZXing rather
 * than compared as a bitmap.
 */
package com.garvemex.app.common.imessage.profile;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obnevel.app.R;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "me" page of the messages tab opens the user's QR code, which encodes the IM account. */
@RunWith(RobolectricTestRunner.class)
public class QrcodeActivityTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // a new app process: nobody signed in to the IM cloud yet
        TIMManager.getInstance().logout(null);
        // Runs whatever the logout posted to the main looper before the test starts; the null
        // argument means no callback is given.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileOpensQrCodeOfTheImAccount() throws Exception {
        SaveData.cacheJsessionId(app, "sid1");
        SaveData.cacheName1(app, "13800138000");
        // The getUserSig reply carries imNo im_q1, so the waitFor below passes only once
        // MainActivity has used that reply to sign in.
        Backend.answer("/imapi/api/user/v1/getUserSig", "{\"code\":\"000000\",\"msg\":\"\","
                + "\"data\":{\"imNo\":\"im_q1\",\"userSig\":\"sig1\",\"isSendAudio\":\"0\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> "im_q1".equals(TIMManager.getInstance().getLoginUser()));
        main.findViewById(R.id.r_bt_order).performClick();
        Backend.settle();
        main.findViewById(R.id.myself_btn_group).performClick();
        Backend.settle();
        main.findViewById(R.id.iv_qr_code).performClick();
        // getNextStartedActivity removes the intent from the queue; building QrcodeActivity from
        // it passes on whatever extras MainActivity set.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(QrcodeActivity.class.getName(), open.getComponent().getClassName());

        QrcodeActivity qrcode = Robolectric.buildActivity(QrcodeActivity.class, open).setup().get();
        Bitmap image = ((BitmapDrawable) ((ImageView) qrcode.findViewById(R.id.iv_icon)).getDrawable()).getBitmap();
        // Copies the bitmap into one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it.
        // The text must equal "IM;C2C;" followed by the account im_q1.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        assertEquals("IM;C2C;im_q1", text);
    }
}
