/*
 * Drives the account and identity screens under Robolectric, with Backend serving a canned JSON
 * reply for each request path. Each test builds one activity with the extras its caller would
 * send, types into its fields and clicks. It then blocks on Backend.waitFor until the screen has
 * handled the reply. Assertions check two things: the fields of the request recorded for a path,
 * and what the screen did next (its result code, the activity it started, or a value it saved).
 * setUp starts Backend and caches a session id before any activity exists, so every screen that
 * sends a request has a session to use.
 */
package com.garvemex.app.common.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garvemex.app.activity.UserMyDataActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account and identity: changing the phone, the train account check, the true name. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The string stops inside the result object, so every use must append either more result
     * fields or the three closing braces "}}}"; used alone it is not valid JSON.
     */
    private static final String OK = "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\"";

    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // This must run before any activity is built, because the screens read the cached session
        // when they send their first request.
        SaveData.cacheJsessionId(app, "session-1");
    }

    @Test
    public void phoneIsChangedAfterBothNumbersAreVerified() {
        Backend.answer("/getSmsVerificationCodeApp", OK + "}}}");
        Backend.answer("/checkPhoneSing", OK + "}}}");
        Backend.answer("/modifyGuestPhone", OK + "}}}");
        // The CHANGE_PHONE_NUM extra of 1 opens the two-step flow: the old number is verified
        // first, and the new-number section starts hidden, as the next assertion checks.
        ChangeNewPhoneActivity change = Robolectric.buildActivity(ChangeNewPhoneActivity.class,
                new Intent(app, ChangeNewPhoneActivity.class).putExtra("CHANGE_PHONE_NUM", 1)).setup().get();
        assertEquals(View.GONE, change.findViewById(R.id.ll_set_new_phone_num).getVisibility());
        ((EditText) change.findViewById(R.id.et_old_phone_num)).setText("13912345678");
        change.findViewById(R.id.tv_get_password_code).performClick();
        // Waiting for the request only proves it was sent; settle then lets its reply be handled
        // before the code is typed and Next is pressed.
        Backend.waitFor(() -> Backend.request("/getSmsVerificationCodeApp") != null);
        Backend.settle();
        assertEquals("1", Backend.field(Backend.request("/getSmsVerificationCodeApp"), "isRegiest"));
        ((EditText) change.findViewById(R.id.et_sms_code1)).setText("123456");
        change.findViewById(R.id.bt_next).performClick();
        // The new-number section becomes visible only after the old number's check is answered, so
        // this wait is what keeps the second step after the first.
        Backend.waitFor(() -> change.findViewById(R.id.ll_set_new_phone_num).getVisibility() == View.VISIBLE);

        ((EditText) change.findViewById(R.id.et_new_phone_num)).setText("13787654321");
        change.findViewById(R.id.tv_get_password_code_new).performClick();
        // Both code requests use the same path. Waiting until the recorded request carries the new
        // number means the wait cannot pass on the first, old-number request.
        Backend.waitFor(() -> "13787654321".equals(Backend.field(Backend.request("/getSmsVerificationCodeApp"), "phone")));
        ((EditText) change.findViewById(R.id.et_new_sms_code)).setText("654321");
        change.findViewById(R.id.bt_set_complete).performClick();
        Backend.waitFor(change::isFinishing);
        // signcode must hold the second code typed (654321), not the first (123456), which shows
        // the final request uses the new number's code.
        assertEquals("654321", Backend.field(Backend.request("/modifyGuestPhone"), "signcode"));
        assertEquals(902, shadowOf(change).getResultCode());
    }

    @Test
    public void checkedTrainAccountGoesOnToThePassedCheck() {
        // The reply adds mobileStatus and phone; the phone value is what the screen saves under
        // the key "phone", as the last assertion reads back.
        Backend.answer("/trainAccountLogin", OK + ",\"mobileStatus\":\"1\",\"phone\":\"13912345678\"}}}");
        CheckPhoneNumberActivity check = Robolectric.buildActivity(CheckPhoneNumberActivity.class,
                new Intent(app, CheckPhoneNumberActivity.class)).setup().get();
        ((EditText) check.findViewById(R.id.et_user_name)).setText("rail-user");
        ((EditText) check.findViewById(R.id.et_pwd)).setText("pw-1");
        check.findViewById(R.id.btn_check).performClick();
        // peek leaves the started intent in place, so getNextStartedActivity below can still take
        // it.
        Backend.waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);

        assertEquals("rail-user", Backend.field(Backend.request("/trainAccountLogin"), "accountNo"));
        assertEquals(PassCheckActivity.class.getName(),
                shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13912345678", SaveData.getName2(app, "phone"));
    }

    @Test
    public void trueNameIsSaved() {
        Backend.answer("/modifyGuestInfo", OK + "}}}");
        // The "type" extra of "trueName" makes the shared edit screen send the entered text as
        // trueName, even though the field's id is et_inputIdCard.
        ModifyIDCardAndTrueNameActivity name = Robolectric.buildActivity(ModifyIDCardAndTrueNameActivity.class,
                new Intent(app, ModifyIDCardAndTrueNameActivity.class).putExtra("type", "trueName")).setup().get();
        ((EditText) name.findViewById(R.id.et_inputIdCard)).setText("张三");
        name.findViewById(R.id.btn_submit).performClick();
        Backend.waitFor(name::isFinishing);

        assertEquals("张三", Backend.field(Backend.request("/modifyGuestInfo"), "trueName"));
        assertEquals(902, shadowOf(name).getResultCode());
    }

    /** An ID card under review: the profile's ID row opens its check state, which says so. */
    @Test
    public void idCardUnderReviewShowsItsState() {
        // The profile reply has an empty pid plus an idEntity; with these the ID row shows the
        // id_card_checking text. The same idEntity is passed on in the extras when the row is
        // clicked.
        Backend.answer("/tPubMember/detailGuestInfo", OK + ",\"trueName\":\"张三\",\"phone\":\"13800138000\","
                + "\"nickName\":\"小张\",\"pid\":\"\",\"idEntity\":\"085003\"}}}");
        Backend.answer("/queryIdCardAppeal", OK + ",\"phone\":\"13800138000\",\"trueName\":\"张三\","
                + "\"pid\":\"330102199001011234\",\"idCardFrontImg\":\"f.jpg\",\"idCardReverseImg\":\"r.jpg\"}}}");
        UserMyDataActivity profile = Robolectric.buildActivity(UserMyDataActivity.class,
                new Intent(app, UserMyDataActivity.class)).setup().get();
        TextView idRow = profile.findViewById(R.id.etIdCard);
        // Waits for the profile reply to be applied; clicking earlier would open the row without
        // the idEntity from the reply.
        Backend.waitFor(() -> app.getString(R.string.id_card_checking).contentEquals(idRow.getText()));
        idRow.performClick();
        Intent open = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("085003", open.getStringExtra("idEntity"));

        // The state screen is built from the captured intent, so it gets exactly the extras the
        // profile sent. It shows id_card_check at once, but the phone appears only after
        // /queryIdCardAppeal is answered, hence the wait below.
        IdCardCheckStateActivity state = Robolectric.buildActivity(IdCardCheckStateActivity.class, open).setup().get();
        assertEquals(app.getString(R.string.id_card_check),
                ((TextView) state.findViewById(R.id.tv_card_state)).getText().toString());
        TextView phone = state.findViewById(R.id.etPhoneNum);
        Backend.waitFor(() -> "13800138000".contentEquals(phone.getText()));
    }
}
