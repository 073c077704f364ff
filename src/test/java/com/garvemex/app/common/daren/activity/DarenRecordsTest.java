/*
 * Checks the lists behind two screens: member registrations reached from the reward screen, and
 * cash-out records reached from the cash-out screen, including a pull-down that fails. setUp
 * starts the backend and caches a session and a phone, and cell() reads the first data row through
 * the adapter. openCashOutRecords() builds the cash-out screen with its amount extras and follows
 * the record link. Callers therefore queue the records answer before calling it and settle after.
 */
package com.garvemex.app.common.daren.activity;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The member registrations behind the reward screen, and the cash-out records behind the cash screen. */
@RunWith(RobolectricTestRunner.class)
public class DarenRecordsTest {

    @Before
    public void setUp() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
    }

    private static String cell(android.app.Activity a, int list, int id) {
        ListView l = ((PullToRefreshListView) a.findViewById(list)).getRefreshableView();
        return ((TextView) l.getAdapter().getView(l.getHeaderViewsCount(), null, l).findViewById(id)).getText().toString();
    }

    @Test
    public void membershipRegistrationsShowTheCountAndMaskedNames() {
        // total 1 must become the head count, and the name 赵六 must show masked as *六, with only
        // its last character kept.
        Backend.answer("/getMemberPageList", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"total\":\"1\",\"rows\":[{\"phone\":\"13900001111\","
                + "\"crDate\":\"1765000000000\",\"trueName\":\"赵六\"}]}}");
        MyRewardActivity reward = Robolectric.buildActivity(MyRewardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRewardActivity.class).putExtra("type", "1")).setup().get();
        reward.findViewById(R.id.rl_membership_registration).performClick();
        MembershipRegistrationActivity members = Robolectric.buildActivity(MembershipRegistrationActivity.class,
                shadowOf(reward).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("1", ((TextView) members.findViewById(R.id.tv_total_people)).getText().toString());
        assertEquals("*六", cell(members, R.id.lv_membership_registration, R.id.tv_user_name));
    }

    private static DiscountRecordActivity openCashOutRecords() {
        // canCashAmount and minAmount go in as extras, so the cash-out screen can be built without
        // the talent screen.
        Intent cash = new Intent(RuntimeEnvironment.getApplication(), CashToAliPayActivity.class)
                .putExtra("canCashAmount", "88.00").putExtra("minAmount", "10");
        CashToAliPayActivity out = Robolectric.buildActivity(CashToAliPayActivity.class, cash).setup().get();
        out.findViewById(R.id.tv_discount_record).performClick();
        return Robolectric.buildActivity(DiscountRecordActivity.class, shadowOf(out).getNextStartedActivity()).setup().get();
    }

    @Test
    public void cashOutRecordsShowTheirState() {
        // One record of 50 with status H07003 must show as ¥50 with the 提现中 state.
        Backend.answer("/getCashLogPageList", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"rows\":[{\"cashcardNo\":\"li@example.com\","
                + "\"cashAmount\":\"50\",\"crDate\":\"2026-12-10\",\"status\":\"H07003\",\"cashcardType\":\"H02001\",\"cashcardName\":\"李四\"}]}}");
        DiscountRecordActivity records = openCashOutRecords();
        Backend.settle();
        assertEquals("¥50", cell(records, R.id.lv_discount_record, R.id.tv_cash_money));
        assertEquals("提现中", cell(records, R.id.lv_discount_record, R.id.tv_cash_state));
    }

    /** A pull-down of the cash-out records that fails stops its spinner. */
    @Test
    public void failedPullOfCashOutRecordsStopsSpinning() {
        // No answer is queued for the records path in this test, which is what makes the pull
        // fail.
        DiscountRecordActivity records = openCashOutRecords();
        Backend.settle();
        PullToRefreshListView list = records.findViewById(R.id.lv_discount_record);
        // setRefreshing starts a pull as a user's drag would, and settling lets the request finish
        // before the spinner is checked.
        list.setRefreshing();
        Backend.settle();
        assertFalse(list.isRefreshing());
    }
}
