/*
 * Checks the pay-password reset screen, tvForgetPasswordActivity, opened with a title extra as the
 * pay screens would open it. A session id is cached first, and the backend scripts both the SMS
 * endpoint and the reset endpoint. The test requests a code and is refused once for mismatched
 * passwords. It then submits and reads back the fields the reset request carried.
 */
package com.garvemex.app.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Resetting the balance pay password, as the pay screens open it: SMS code, six digits twice. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordResetTest {

    @Test
    public void resetsWithCodeAndSixDigits() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // A session is cached before the screen is built, so the screen starts as it would after a
        // login.
        SaveData.cacheJsessionId(app, "sid1");
        Backend.answer("/smsVerificationCode/getSmsVerificationCodeApp", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Backend.answer("/tPubMember/forgetPayPassword", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        Intent reset = new Intent(app, tvForgetPasswordActivity.class);
        reset.putExtra("title", "重置支付密码");
        tvForgetPasswordActivity page = Robolectric.buildActivity(tvForgetPasswordActivity.class, reset).setup().get();
        type(page, R.id.get_password_phone, "13800138000");
        page.findViewById(R.id.get_password_code1).performClick();
        Backend.waitFor(() -> ShadowToast.showedCustomToast("短信已发送，请注意查收！", R.id.tv_toast));
        // The SMS request from this screen must carry isRegiest set to 1.
        assertEquals("1", Backend.field(Backend.request("/getSmsVerificationCodeApp"), "isRegiest"));

        type(page, R.id.get_password_code, "654321");
        type(page, R.id.get_password_password, "123456");
        // The confirmation differs only in its last digit, so the comparison has to cover the
        // whole string.
        type(page, R.id.get_password_password1, "123457");
        page.findViewById(R.id.get_password_btn).performClick();
        // The mismatch toast appears synchronously, before any reset request is made.
        assertTrue(ShadowToast.showedCustomToast("两次输入密码不相同！", R.id.tv_toast));
        type(page, R.id.get_password_password1, "123456");
        page.findViewById(R.id.get_password_btn).performClick();
        // The activity finishing is taken as the sign that the reset answer was handled, and the
        // request is read only after that.
        Backend.waitFor(page::isFinishing);
        RecordedRequest sent = Backend.request("/tPubMember/forgetPayPassword");
        assertEquals("13800138000", Backend.field(sent, "phone"));
        // The code goes out under the name Sign, capital S, unlike the signcode name used on the
        // login screens.
        assertEquals("654321", Backend.field(sent, "Sign"));
        assertEquals("123456", Backend.field(sent, "payPassword"));
    }

    private static void type(tvForgetPasswordActivity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }
}
