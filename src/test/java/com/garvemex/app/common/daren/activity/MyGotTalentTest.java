/*
 * Walks a talent from the main screen's me tab into the talent screen and on to cash-out, and
 * checks the minimum amount on the buy-general-treasure screen. The first test queues the guest
 * info, the isDaren flag, the talent figures and the cash limits before building MainActivity,
 * because each screen fetches as it opens. Settling after each click lets those answers land
 * before the next intent is read. The second test opens the talent screen directly and needs only
 * the limits.
 */
package com.garvemex.app.common.daren.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvemex.app.MainActivity;
import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A talent opens "my talent" from the "me" tab, sees the earnings and goes on to cash out. */
@RunWith(RobolectricTestRunner.class)
public class MyGotTalentTest {

    @Test
    public void talentSeesEarningsAndCashesOut() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        SaveData.cacheJsessionId(app, "sid1");
        SaveData.cacheName1(app, "13800138000");
        // The guest info uses a values/result envelope, unlike the code/msg/data envelope of the
        // talent paths.
        Backend.answer("/tPubMember/detailGuestInfo", "{\"values\":{\"result\":{\"code\":\"000000\",\"msg\":\"\","
                + "\"trueName\":\"王五\",\"phone\":\"13800138000\",\"headUrl\":\"\",\"levelType\":\"C01002\","
                + "\"refreeShareCode\":\"\",\"nickName\":\"小王\",\"memberId\":\"m1\",\"shareCode\":\"S1\","
                + "\"communityCode\":\"\",\"aRecommendCode\":\"\",\"memType\":\"1\",\"pid\":\"\",\"idEntity\":\"\"}}}");
        // isDaren 1 marks the member as a talent, so the become-talent entry must open
        // MyGotTalentActivity.
        Backend.answer("/isDaren", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"isDaren\":\"1\"}}");
        Backend.answer("/darenInfo", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"grade\":\"2\",\"totalProfit\":\"120.00\","
                + "\"canCashAmount\":\"88.00\",\"cashedAmount\":\"30.00\",\"cashingAmount\":\"2.00\",\"frozenAmount\":\"0.00\"}}");
        Backend.answer("/validCashTimes", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"canCashAmount\":\"88.00\",\"minAmount\":\"10\"}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This switches to the me tab, and settling lets the guest info and the talent flag arrive
        // before the entry is clicked.
        main.findViewById(R.id.r_bt_user).performClick();
        Backend.settle();
        main.findViewById(R.id.ll_become_daren).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyGotTalentActivity.class.getName(), open.getComponent().getClassName());

        MyGotTalentActivity talent = Robolectric.buildActivity(MyGotTalentActivity.class, open).setup().get();
        Backend.settle();
        // Both figures come straight from the darenInfo answer: canCashAmount 88.00 and
        // totalProfit 120.00.
        assertEquals("88.00", ((TextView) talent.findViewById(R.id.tv_can_cash_amount)).getText().toString());
        assertEquals("120.00", ((TextView) talent.findViewById(R.id.tv_total_profit)).getText().toString());

        talent.findViewById(R.id.rl_cash).performClick();
        // Settling before the intent is read lets any request from the click, such as the cash
        // limits, complete first.
        Backend.settle();
        Intent cash = shadowOf(talent).getNextStartedActivity();
        assertEquals(CashToAliPayActivity.class.getName(), cash.getComponent().getClassName());
        CashToAliPayActivity out = Robolectric.buildActivity(CashToAliPayActivity.class, cash).setup().get();
        // The balance text is matched exactly, including its trailing comma and space.
        assertEquals("账户余额88.00, ", ((TextView) out.findViewById(R.id.tv_account_balance)).getText().toString());
    }

    @Test
    public void buyingTheGeneralTreasureNeedsTheMinimumAmount() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        Backend.answer("/validCashTimes", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"canCashAmount\":\"88.00\",\"minAmount\":\"10\"}}");
        MyGotTalentActivity talent = Robolectric.buildActivity(MyGotTalentActivity.class).setup().get();
        talent.findViewById(R.id.rl_buy_general_treasure).performClick();
        Backend.settle();
        BuyGeneralTreasureActivity buy = Robolectric.buildActivity(BuyGeneralTreasureActivity.class,
                shadowOf(talent).getNextStartedActivity()).setup().get();
        // 88.00 comes from the canCashAmount of the validCashTimes answer.
        assertEquals("88.00元", ((TextView) buy.findViewById(R.id.tv_arrival_account)).getText().toString());
        ((EditText) buy.findViewById(R.id.et_cash_withdrawal)).setText("5");
        buy.findViewById(R.id.tv_cash).performClick();
        assertEquals("满10元才可提现",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
    }
}
