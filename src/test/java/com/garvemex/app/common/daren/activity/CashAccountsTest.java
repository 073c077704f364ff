/*
 * Exercises the talent's cash-account screens: the list, adding an account, editing one in place,
 * and the explanation dialog on the add screen. Each test starts the backend, caches a session,
 * queues the list answer and opens the list, either from the talent screen or directly with the
 * myGotTalentActivity extra. The add and edit screens are started for a result, so they are
 * fetched with getNextStartedActivityForResult, and a successful submit must set result code 900.
 * Request bodies are read back from the backend to prove what was sent.
 */
package com.garvemex.app.common.daren.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvemex.app.common.SaveData;
import com.garvemex.app.testing.Backend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obnevel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A talent manages the cash accounts: the list (no go-to-cash here) and adding an Alipay account. */
@RunWith(RobolectricTestRunner.class)
public class CashAccountsTest {

    @Test
    public void accountsAreListedAndOneIsAdded() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
        // The list holds one default account of type H02001, and its cardNo must show as the
        // account on the row.
        Backend.answer("/cashcard/getPageList", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"rows\":[{\"id\":\"a1\","
                + "\"cardNo\":\"li@example.com\",\"name\":\"李四\",\"cardType\":\"H02001\",\"isDefault\":\"1\"}]}}");
        Backend.answer("/cashcard/add", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{}}");
        // The talent screen is built with no intent, and its cash-account entry leads to the list.
        MyGotTalentActivity talent = Robolectric.buildActivity(MyGotTalentActivity.class).setup().get();
        talent.findViewById(R.id.rl_cash_account).performClick();
        CashAccountListActivity accounts = Robolectric.buildActivity(CashAccountListActivity.class,
                shadowOf(talent).getNextStartedActivity()).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) accounts.findViewById(R.id.lv_cash_account_list)).getRefreshableView();
        // getView at the header count builds the first data row straight from the adapter, without
        // laying out the list.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("li@example.com", ((TextView) row.findViewById(R.id.tv_user_account)).getText().toString());
        // When the list is opened from the talent screen, the row hides its go-to-cash link.
        assertEquals(View.GONE, row.findViewById(R.id.tv_go_to_cash).getVisibility());

        accounts.findViewById(R.id.mt_tab_text_right).performClick();
        // The add screen is started for a result, so it is read from the for-result queue rather
        // than getNextStartedActivity.
        Intent add = shadowOf(accounts).getNextStartedActivityForResult().intent;
        AddingAccountsActivity adding = Robolectric.buildActivity(AddingAccountsActivity.class, add).setup().get();
        Backend.settle();
        ((EditText) adding.findViewById(R.id.et_user_name)).setText("王五");
        ((EditText) adding.findViewById(R.id.et_zhifubao_account)).setText("wang@example.com");
        adding.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        String sent = Backend.request("/cashcard/add").getBody().readUtf8();
        // The body must carry the typed account and the card type H02001, the same type as the
        // listed account, and the assertion message prints the body if this fails.
        assertTrue(sent, sent.contains("wang@example.com") && sent.contains("H02001"));
        // 900 is the result code the add screen must set after a successful submit.
        assertEquals(900, shadowOf(adding).getResultCode());
    }

    @Test
    public void anAccountIsEditedInPlace() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        Backend.answer("/cashcard/getPageList", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"rows\":[{\"id\":\"a1\","
                + "\"cardNo\":\"li@example.com\",\"name\":\"李四\",\"cardType\":\"H02001\",\"isDefault\":\"0\"}]}}");
        Backend.answer("/cashcard/update", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{}}");
        // The list is opened directly with the myGotTalentActivity extra, so no talent screen is
        // needed.
        CashAccountListActivity accounts = Robolectric.buildActivity(CashAccountListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashAccountListActivity.class)
                        .putExtra("myGotTalentActivity", "myGotTalentActivity")).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) accounts.findViewById(R.id.lv_cash_account_list)).getRefreshableView();
        // The first row's edit link opens the edit screen for a result, filled from that row.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_edit).performClick();
        Intent edit = shadowOf(accounts).getNextStartedActivityForResult().intent;
        ModifyAccountsActivity modify = Robolectric.buildActivity(ModifyAccountsActivity.class, edit).setup().get();
        Backend.settle();
        EditText account = modify.findViewById(R.id.et_zhifubao_account);
        // The field must already hold the row's account before any typing.
        assertEquals("li@example.com", account.getText().toString());
        account.setText("li2@example.com");
        modify.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        String sent = Backend.request("/cashcard/update").getBody().readUtf8();
        // The update must carry the new account and the row id a1, which ties the change to the
        // existing account.
        assertTrue(sent, sent.contains("li2@example.com") && sent.contains("a1"));
        assertEquals(900, shadowOf(modify).getResultCode());
    }

    /** The explanation of a new account opens even while the cash limits have not come. */
    @Test
    public void explanationOpensBeforeTheLimitsCome() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        // An empty list is enough, because only the add screen is used.
        Backend.answer("/cashcard/getPageList", "{\"code\":\"000000\",\"msg\":\"\",\"data\":{\"rows\":[]}}");
        CashAccountListActivity accounts = Robolectric.buildActivity(CashAccountListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CashAccountListActivity.class)
                        .putExtra("myGotTalentActivity", "myGotTalentActivity")).setup().get();
        Backend.settle();
        accounts.findViewById(R.id.mt_tab_text_right).performClick();
        AddingAccountsActivity adding = Robolectric.buildActivity(AddingAccountsActivity.class,
                shadowOf(accounts).getNextStartedActivityForResult().intent).setup().get();
        Backend.settle();
        // No answer for the cash limits is queued in this test, yet the dialog must still open.
        adding.findViewById(R.id.iv_explain).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
