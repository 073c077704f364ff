/*
 * Checks the refusals that life-payment screens make before they reach the server. The screens
 * tested are the add-account screen, the phone top-up screen, the property fee editor and its
 * confirm step. Each test builds the activity from the intent its caller would send. It then
 * checks the toast shown and, through Backend's request record, that the request that should not
 * happen never did. setUp caches a session id so every screen starts signed in.
 */
package com.garvemex.app.common.lifepayment.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.lifepayment.bean.PaymentAccountBean;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The checks the bill, top-up and property jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class LifePayRulesTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
    }

    /**
     * Toasts here use a layout with tv_toast, so the text is read from that view; with no toast
     * shown yet, getLatestToast gives nothing and this call fails.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void accountNeedsAUnitFirst() {
        // The payType code alone decides the account label checked next.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifePayMentAddAccountActivity.class).putExtra("payType", "A01003");
        LifePayMentAddAccountActivity add = Robolectric.buildActivity(LifePayMentAddAccountActivity.class, intent).setup().get();
        assertEquals("燃气费户号", ((TextView) add.findViewById(R.id.tv_charge_account_number)).getText().toString());
        ((EditText) add.findViewById(R.id.et_account_number)).setText("G1");
        add.findViewById(R.id.tv_save).performClick();
        assertEquals("请选择缴费单位", toast());
        // Backend.request gives null for a path never requested, so this proves the save was
        // stopped on the device.
        assertNull(Backend.request("/addWegAccountInfo"));
    }

    @Test
    public void aWrongNumberGetsNoFaceValues() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifePayPhoneRechargeActivity.class).putExtra("rechargeType", "B02001");
        LifePayPhoneRechargeActivity recharge = Robolectric.buildActivity(LifePayPhoneRechargeActivity.class, intent).setup().get();
        Backend.settle();
        // Counting after settle excludes the screen's startup requests, so any later increase
        // would come only from typing the number.
        int asked = Backend.requests().size();
        ((EditText) recharge.findViewById(R.id.et_input_phone)).setText("23800000000");
        Backend.settle();
        assertEquals("请输入正确的手机号", ((TextView) recharge.findViewById(R.id.tv_location_of_attribution)).getText().toString());
        assertEquals(asked, Backend.requests().size());
        recharge.findViewById(R.id.rb_recharge_phone_flow).performClick();
        // Switching to the flow tab with the rejected number gives the same toast instead of
        // loading values.
        assertEquals("请输入正确的手机号", toast());
    }

    @Test
    public void propertyMonthMustNotBeLaterThanNow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPropertyOrderActivity.class)
                .putExtra("paymentAccountBean", new PaymentAccountBean());
        EditPropertyOrderActivity fee = Robolectric.buildActivity(EditPropertyOrderActivity.class, intent).setup().get();
        fee.findViewById(R.id.tv_select_month).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 1 of next year is later than now, so after confirming, the month field must stay
        // empty.
        picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", ((TextView) fee.findViewById(R.id.tv_select_month)).getText().toString());
        ((EditText) fee.findViewById(R.id.et_price)).setText("100");
        fee.findViewById(R.id.tv_to_pay).performClick();
        assertEquals("请选择缴费月份", toast());
        assertNull(shadowOf(fee).getNextStartedActivity());
    }
    @Test
    public void usedUpMonthlyQuotaStopsThePropertyPayment() {
        // The balance result is itself a JSON string inside the JSON, hence the double escaping;
        // all counts and ratios are zero.
        Backend.answer("/point/v1_1/queryPointBalance", "{\"values\":{\"result\":\"{\\\"code\\\":\\\"000000\\\",\\\"msg\\\":\\\"ok\\\","
                + "\\\"copperCount\\\":\\\"0\\\",\\\"copperRatio\\\":\\\"0\\\",\\\"silverCount\\\":\\\"0\\\",\\\"silverRatio\\\":\\\"0\\\"}\"}}");
        Backend.answer("/propertyapi/api/order/addOrder", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"orderId\":\"W2\",\"orderNo\":\"WN2\"}}");
        // isQuota "1" is the reply this test treats as a used-up monthly quota.
        Backend.answer("/order/checkMonthlyQuota", "{\"code\":\"000000\",\"msg\":\"ok\",\"data\":{\"isQuota\":\"1\"}}");
        PaymentAccountBean house = new PaymentAccountBean();
        house.setId("H2");
        // the intent EditPropertyOrderActivity's 去缴费 builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPropertyConfirmOrderActivity.class)
                .putExtra("paymentAccountBean", house).putExtra("selectMonth", "2020-03").putExtra("price", "80");
        EditPropertyConfirmOrderActivity confirm = Robolectric.buildActivity(EditPropertyConfirmOrderActivity.class, intent).setup().get();
        Backend.settle();
        confirm.findViewById(R.id.tv_to_pay).performClick();
        // The order must exist before the pay popup is used; popupWindow is a static field of the
        // activity, so it is read from the class.
        Backend.waitFor(() -> Backend.request("/addOrder") != null);
        Backend.settle();
        EditPropertyConfirmOrderActivity.popupWindow.getContentView().findViewById(R.id.tv_pay).performClick();
        Backend.waitFor(() -> Backend.request("/checkMonthlyQuota") != null);
        Backend.settle();
        assertEquals("当月缴费额度已用完，请下月再来", toast());
        // Neither the app payment request nor the balance payment may follow once the quota check
        // fails.
        assertNull(Backend.request("/reqPayApp/property"));
        assertNull(Backend.request("/order/balancePay"));
    }
}
