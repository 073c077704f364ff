/*
 * Covers password recovery under Robolectric. The login screen hands its typed phone number to the
 * recovery screen. That screen requests an SMS code, insists on a typed code, and passes the code
 * to the new-password screen, whose checks are then exercised in turn. A second test checks that a
 * number retyped on the recovery screen, rather than the one in the intent, is sent. Messages are
 * checked as custom toasts carrying the tv_toast view, through assertToast.
 */
package com.garvemex.app.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.activity.ForgetPasswordActivity;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password, as the login screen reaches it: SMS code, then the new password and its rules. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Test
    public void codeThenNewPasswordUnderItsRules() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // The third argument adds a Set-Cookie header. The test later expects its session id to be
        // stored through SaveData under JSESSIONID.
        Backend.answer("/smsVerificationCode/getSmsVerificationCodeApp",
                "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}", "Set-Cookie: JSESSIONID=sms3; Path=/");
        UserLogin login = Robolectric.buildActivity(UserLogin.class, new Intent(app, UserLogin.class)).setup().get();
        // The number is typed on the login screen before the forgot link is pressed, so the
        // recovery intent can carry it.
        type(login, R.id.et_phone, "13800138000");
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent forget = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), forget.getComponent().getClassName());

        ForgetPasswordActivity code = Robolectric.buildActivity(ForgetPasswordActivity.class, forget).setup().get();
        // Pressing next before any code is typed must only raise the missing-code toast and start
        // nothing.
        code.findViewById(R.id.tv_next).performClick();
        assertToast(app.getString(R.string.please_input_check_code));
        code.findViewById(R.id.tv_get_check_code).performClick();
        // The sent-message toast shows that the SMS answer was handled, so the request fields and
        // the stored cookie are only checked after it.
        Backend.waitFor(() -> ShadowToast.showedCustomToast(app.getString(R.string.message_has_send), R.id.tv_toast));
        assertEquals("13800138000", Backend.field(Backend.request("/getSmsVerificationCodeApp"), "phone"));
        // RecordedRequest gives a handshake only for a TLS connection, so non-null means the code
        // request went over HTTPS.
        assertNotNull(Backend.request("/getSmsVerificationCodeApp").getHandshake());
        assertEquals("sms3", SaveData.getName2(app, "JSESSIONID"));
        type(code, R.id.et_check_code, "123456");
        code.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(code).getNextStartedActivity();
        assertEquals(SettingPassWordActivity.class.getName(), next.getComponent().getClassName());
        // The typed code travels to the new-password screen as the signcode extra.
        assertEquals("123456", next.getStringExtra("signcode"));

        SettingPassWordActivity set = Robolectric.buildActivity(SettingPassWordActivity.class, next).setup().get();
        // An empty password gets its own message before any rule is checked.
        set.findViewById(R.id.tv_login).performClick();
        assertToast(app.getString(R.string.please_input_password));
        // Five digits are expected to break the password rule and raise the rule message.
        type(set, R.id.et_password, "12345");
        set.findViewById(R.id.tv_login).performClick();
        assertToast(app.getString(R.string.please_input_password_rule));
        // abc123 passes the rule but differs from the confirmation abc124. The mismatch message is
        // expected, and the password field should then be emptied.
        type(set, R.id.et_password, "abc123");
        type(set, R.id.et_confirm_password, "abc124");
        set.findViewById(R.id.tv_login).performClick();
        assertToast(app.getString(R.string.password_not_equels));
        assertEquals("", ((EditText) set.findViewById(R.id.et_password)).getText().toString());
    }

    @Test
    public void codeIsAskedForTheNumberTyped() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Backend.answer("/smsVerificationCode/getSmsVerificationCodeApp",
                "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}");
        // The intent carries one number and the field is then retyped with another. The SMS
        // request must carry the typed one.
        ForgetPasswordActivity code = Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent(app, ForgetPasswordActivity.class).putExtra("phone", "13800138000")).setup().get();
        type(code, R.id.et_phone_number, "13900139000");
        code.findViewById(R.id.tv_get_check_code).performClick();
        Backend.waitFor(() -> Backend.request("/getSmsVerificationCodeApp") != null);
        assertEquals("13900139000", Backend.field(Backend.request("/getSmsVerificationCodeApp"), "phone"));
    }

    /**
     * setText fires any attached text watchers but sends no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The expected text doubles as the failure message, so a failed run names the toast that was
     * missing.
     */
    private static void assertToast(String text) {
        assertTrue(text, ShadowToast.showedCustomToast(text, R.id.tv_toast));
    }
}
