/*
 * Checks the rail-account verification screen, with canned answers to a single login endpoint.
 * Both tests build the activity from opened(), type a code and press verify. The success case
 * waits for the activity to finish, then inspects the recorded request, the result intent and what
 * SaveData kept. The refused case waits for SaveData's "code" entry to become "999999" instead,
 * because the screen stays open and there is no finish to wait on.
 */
package com.garvemex.app.common.train.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainLoginVerifyActTest {

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Rail-account check: the SMS code is sent with the stored account, and the verified account is kept. */
    @Test
    public void verifiedAccountIsSaved() {
        // The answer carries a phone field, which must come back as the "phoneNum" extra of the
        // result.
        Backend.answer("/trainAccountLogin", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"mobileStatus\":\"1\",\"phone\":\"13800000000\"}}}");
        TrainLoginVerifyAct verify = Robolectric.buildActivity(TrainLoginVerifyAct.class, opened()).setup().get();
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText("482913");
        verify.findViewById(R.id.btn_verify).performClick();
        Backend.waitFor(verify::isFinishing);

        // The recorded login request is found by path. Its accountNo comes from the intent extra
        // and its captchaCode from the typed field.
        RecordedRequest request = Backend.request("/trainAccountLogin");
        assertEquals("rail-user", Backend.field(request, "accountNo"));
        assertEquals("482913", Backend.field(request, "captchaCode"));
        // A successful check ends with result code 906.
        assertEquals(906, shadowOf(verify).getResultCode());
        assertEquals("13800000000", shadowOf(verify).getResultIntent().getStringExtra("phoneNum"));
        // Both the backend's code and the account name from the extra are written to SaveData,
        // where later screens can read them.
        assertEquals("000000", SaveData.getName2(app, "code"));
        assertEquals("rail-user", SaveData.getName2(app, "trainUserName"));
    }

    /** A refused code keeps the screen open and marks the account as not logged in. */
    @Test
    public void refusedCodeIsNotSaved() {
        Backend.answer("/trainAccountLogin", "{\"values\":{\"result\":{\"code\":\"511420\",\"msg\":\"验证码错误\"}}}");
        TrainLoginVerifyAct verify = Robolectric.buildActivity(TrainLoginVerifyAct.class, opened()).setup().get();
        ((EditText) verify.findViewById(R.id.et_verify_code)).setText("000000");
        verify.findViewById(R.id.btn_verify).performClick();
        // A refusal changes no view, so the saved code is the only thing to poll. Once it reads
        // "999999", the activity must still be open.
        Backend.waitFor(() -> "999999".equals(SaveData.getName2(app, "code")));
        assertTrue(!verify.isFinishing());
    }

    /** The extras EditTrainOrderActivity sends when the backend asks for verification (code 511419). */
    private Intent opened() {
        // Password and loginModel are sent along, but neither test asserts on them.
        Intent intent = new Intent(app, TrainLoginVerifyAct.class);
        intent.putExtra("accountNo", "rail-user");
        intent.putExtra("accountPwd", "rail-pass");
        intent.putExtra("loginModel", "0");
        return intent;
    }
}
