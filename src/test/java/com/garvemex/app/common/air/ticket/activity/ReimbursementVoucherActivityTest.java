/*
 * Drives the reimbursement-voucher screen under Robolectric against the Backend test server. Each
 * test registers canned answers, opens the activity with an ExpenseProof that has one courier and
 * a saved address, and presses confirm. It then reads the recorded requests and the next started
 * activity. On success the invoice is saved, the application carries the order, courier and
 * address ids, and payment opens with the returned order number and the courier's price. On
 * refusal the server's message is toasted and nothing starts.
 */
package com.garvemex.app.common.air.ticket.activity;

import android.content.Intent;
import android.widget.EditText;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.common.air.ticket.bean.ExpenseProof;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reimbursement voucher from the order list: the address is saved, the voucher applied for, then its postage is paid. */
@RunWith(RobolectricTestRunner.class)
public class ReimbursementVoucherActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "session-1");
        // These answers serve both tests; the refusal test answers the apply path again with a
        // failing code before it opens the screen.
        Backend.answer("/expenseProof/v1/modifyExpenseProof", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\"}}}");
        Backend.answer("/expenseProof/v1/applyExpenseProof",
                "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"ok\",\"orderNo\":\"E55\"}}}");
    }

    @Test
    public void voucherIsAppliedForAndItsPostagePaid() {
        // A null invoice leaves the company field empty, so the test types the company itself.
        ReimbursementVoucherActivity voucher = open(null);

        ((EditText) voucher.findViewById(R.id.et_company)).setText("某某公司");
        voucher.findViewById(R.id.btn_confirm).performClick();
        // The requests complete asynchronously, so the asserts wait until the payment screen has
        // been started rather than reading the requests at once.
        Backend.waitFor(() -> shadowOf(voucher).peekNextStartedActivity() != null);

        assertEquals("某某公司", Backend.field(Backend.request("/modifyExpenseProof"), "invoice"));
        RecordedRequest apply = Backend.request("/applyExpenseProof");
        assertEquals("O42", Backend.field(apply, "orderId"));
        assertEquals("S1", Backend.field(apply, "sendId"));
        assertEquals("A9", Backend.field(apply, "sendAddId"));
        Intent pay = shadowOf(voucher).getNextStartedActivity();
        assertEquals(AirApplyPayActivity.class.getName(), pay.getComponent().getClassName());
        // "E55" comes from the apply answer's orderNo, and "12" is the price of the only courier,
        // so the postage paid is that courier's.
        assertEquals("E55", pay.getStringExtra("orderNo"));
        assertEquals("12", pay.getStringExtra("price"));
    }

    /** The application is refused: the server's reason is shown and no payment opens. */
    @Test
    public void aRefusedApplicationShowsTheServersReason() {
        Backend.answer("/expenseProof/v1/applyExpenseProof",
                "{\"values\":{\"result\":{\"code\":\"221001\",\"msg\":\"该订单不能申请报销凭证\"}}}");
        // Here the invoice is already filled in, so confirm is pressed without typing anything.
        ReimbursementVoucherActivity voucher = open("某某公司");

        voucher.findViewById(R.id.btn_confirm).performClick();
        Backend.waitFor(() -> Backend.request("/applyExpenseProof") != null);
        // Seeing the request is not enough; settle lets the activity handle the refusal before the
        // toast is checked.
        Backend.settle();

        assertTrue(ShadowToast.showedCustomToast("该订单不能申请报销凭证", R.id.tv_toast));
        assertNull(shadowOf(voucher).getNextStartedActivity());
    }

    /**
     * Builds the extras under the keys the activity reads: an ExpenseProof with a single courier,
     * its address id and the given invoice, plus the order id and type. It then creates, starts
     * and resumes the activity through setup().
     */
    private static ReimbursementVoucherActivity open(String invoice) {
        ExpenseProof.sendListBean courier = new ExpenseProof.sendListBean();
        courier.setSendId("S1");
        courier.setSendName("顺丰");
        courier.setPrice("12");
        ArrayList<ExpenseProof.sendListBean> couriers = new ArrayList<>();
        couriers.add(courier);
        ExpenseProof proof = new ExpenseProof();
        proof.setSendList(couriers);
        proof.setSendAddId("A9");
        proof.setPostAdd("北京市朝阳区1号");
        proof.setAddressee("张三");
        proof.setAddresPhone("13800000000");
        proof.setInvoice(invoice);
        // the intent AirOrderContentListAdapter builds
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReimbursementVoucherActivity.class);
        intent.putExtra("expenseProof", proof);
        intent.putExtra("orderId", "O42");
        intent.putExtra("type", "1");
        ReimbursementVoucherActivity voucher = Robolectric.buildActivity(ReimbursementVoucherActivity.class, intent).setup().get();
        return voucher;
    }
}
