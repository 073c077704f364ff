/*
 * Exercises UserLogin in both modes against scripted answers. The plain intent is driven through
 * password login, and an intent with a source extra through SMS-code login. setUp starts the
 * backend and scripts the guest-info answer for every test. The tests check that field validation
 * happens before any request is sent, and that the login answer's session cookie is stored under
 * JSESSIONID. They also check that the phone is saved in both SaveData and SharedPreferencesUtils,
 * and that a server error message is shown without closing the screen.
 */
package com.garvemex.app.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.garvemex.app.chat.SharedPreferencesUtils;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log in by password and by SMS code (UserLogin with its two fragments). */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {

    /**
     * A login answer with code 000000 and an empty msg, used by both login paths.
     */
    private static final String OK_LOGIN = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\",\"userName\":\"u1\","
            + "\"isPhone\":\"080000\"}}}";
    /**
     * Here result is a JSON string that holds an object rather than a nested object, so its inner
     * quotes are escaped twice.
     */
    private static final String GUEST = "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"\\\","
            + "\\\"phone\\\":\\\"13800138000\\\"}\"}}";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Scripted for every test before any activity exists, so it is in place whenever the
        // screens ask for guest info.
        Backend.answer("/tPubMember/detailGuestInfo", GUEST);
    }

    @Test
    public void passwordLoginSavesSessionAndCloses() {
        // The Set-Cookie header supplies the sid9 session id that must end up saved after login.
        Backend.answer("/tPubMember/guestUserLogin", OK_LOGIN, "Set-Cookie: JSESSIONID=sid9; Path=/");
        UserLogin login = Robolectric.buildActivity(UserLogin.class, new Intent(app, UserLogin.class)).setup().get();
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.tv_login).performClick();
        // Login runs asynchronously; the screen finishing marks the answer as handled.
        Backend.waitFor(login::isFinishing);
        RecordedRequest sent = Backend.request("/tPubMember/guestUserLogin");
        assertEquals("13800138000", Backend.field(sent, "phone"));
        assertEquals("secret1", Backend.field(sent, "password"));
        assertEquals("sid9", SaveData.getName2(app, "JSESSIONID"));
        // The phone ends up in two stores, SaveData's name1 and the username param of
        // SharedPreferencesUtils, and both are checked.
        assertEquals("13800138000", SaveData.getName1(app));
        assertEquals("13800138000", SharedPreferencesUtils.getParam(app, "username", ""));
    }

    @Test
    public void passwordLoginChecksItsFieldsAndShowsServerMessage() {
        UserLogin login = Robolectric.buildActivity(UserLogin.class, new Intent(app, UserLogin.class)).setup().get();
        // Three presses walk the checks in order: empty phone, a five-digit phone, then a missing
        // password.
        login.findViewById(R.id.tv_login).performClick();
        assertToast("请输入手机号");
        type(login, R.id.et_phone, "12345");
        login.findViewById(R.id.tv_login).performClick();
        assertToast("请输入正确的手机号");
        type(login, R.id.et_phone, "13800138000");
        login.findViewById(R.id.tv_login).performClick();
        assertToast(app.getString(R.string.please_input_password));
        // A null request shows that none of the refused presses reached the backend.
        assertNull(Backend.request("/tPubMember/guestUserLogin"));

        Backend.answer("/tPubMember/guestUserLogin", "{\"values\":{\"result\":{\"code\":\"100001\",\"msg\":\"密码错误\"}}}",
                "Set-Cookie: JSESSIONID=sid9; Path=/");
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.tv_login).performClick();
        Backend.waitFor(() -> ShadowToast.showedCustomToast("密码错误", R.id.tv_toast));
        // An answer whose code is not 000000 has its msg shown as a toast, and the screen stays
        // open.
        assertTrue(!login.isFinishing());
    }

    @Test
    public void smsCodeLoginSendsCodeThenLogsInWithItsSession() {
        Backend.answer("/smsVerificationCode/getSmsVerificationCodeApp",
                "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"}}}", "Set-Cookie: JSESSIONID=sms1; Path=/");
        Backend.answer("/tPubMember/guestPhoneSinCodeLogin", OK_LOGIN, "Set-Cookie: JSESSIONID=sid7; Path=/");
        Intent register = new Intent(app, UserLogin.class);
        // The source extra selects the SMS-code mode that the rest of this test drives.
        register.putExtra("source", "source");
        UserLogin login = Robolectric.buildActivity(UserLogin.class, register).setup().get();
        login.findViewById(R.id.tv_login).performClick();
        assertToast(app.getString(R.string.please_input_phone_number));
        type(login, R.id.et_phone, "13800138000");
        login.findViewById(R.id.tv_login).performClick();
        assertToast(app.getString(R.string.please_input_check_code));
        login.findViewById(R.id.tv_get_check_code).performClick();
        // Both conditions must hold: the SMS request recorded and the sent toast shown.
        Backend.waitFor(() -> Backend.request("/getSmsVerificationCodeApp") != null
                && ShadowToast.showedCustomToast(app.getString(R.string.message_has_send), R.id.tv_toast));
        assertEquals("13800138000", Backend.field(Backend.request("/getSmsVerificationCodeApp"), "phone"));
        // A five-digit code is refused locally; the six-digit one below is accepted.
        type(login, R.id.et_check_code, "12345");
        login.findViewById(R.id.tv_login).performClick();
        assertToast(app.getString(R.string.please_input_right_check_code));
        type(login, R.id.et_check_code, "123456");
        login.findViewById(R.id.tv_login).performClick();
        Backend.waitFor(login::isFinishing);
        RecordedRequest sent = Backend.request("/tPubMember/guestPhoneSinCodeLogin");
        assertEquals("123456", Backend.field(sent, "signcode"));
        // The login request must carry the cookie set by the SMS answer; the cookie from the login
        // answer then replaces the stored id.
        assertTrue(sent.getHeader("Cookie").contains("JSESSIONID=sms1"));
        assertEquals("sid7", SaveData.getName2(app, "JSESSIONID"));
    }

    private static void type(UserLogin login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private static void assertToast(String text) {
        assertTrue(text, ShadowToast.showedCustomToast(text, R.id.tv_toast));
    }
}
