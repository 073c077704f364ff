/*
 * Covers the security screens. The password-status texts come from the reply to
 * /tPubMember/detailGuestInfo, and the setting buttons open either a set screen or a change screen
 * depending on that status. Each test enters passwords, submits, and checks the request fields and
 * the toast text. Invalid input is expected to stop the submit with a toast and send nothing.
 */
package com.garvemex.app.common.enjoy.tour.chain.activity;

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

import static com.garvemex.app.common.enjoy.tour.chain.activity.BuyGiftBagTest.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Security from the tour-chain tab: which passwords are set, and setting the gold-bean password. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * This reads the text from the custom tv_toast view, so it assumes the latest toast was built
     * with that layout. If no toast was shown, or its view lacks tv_toast, it throws.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void goldBeanPasswordIsSetOnceBothEntriesMatch() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
        // With isPassword 037001 the login row offers "去修改", and with isExtractPwd 037002 the
        // gold-bean row reads "暂无金豆密码".
        Backend.answer("/tPubMember/detailGuestInfo", ok("\"isPassword\":\"037001\",\"isExtractPwd\":\"037002\","
                + "\"isSmeltPwd\":\"037002\",\"phone\":\"13800138000\""));
        Backend.answer("/setMemberPassword", ok("\"data\":\"\""));
        MainActivity tab = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab.findViewById(R.id.r_tour_chain).performClick();
        Backend.settle();
        tab.findViewById(R.id.ll_manager_safe).performClick();
        SecurityManagementActivity security = Robolectric.buildActivity(SecurityManagementActivity.class,
                shadowOf(tab).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("去修改", ((TextView) security.findViewById(R.id.tv_login_setting)).getText().toString());
        assertEquals("暂无金豆密码", ((TextView) security.findViewById(R.id.tv_tz)).getText().toString());

        // Because the gold-bean password is not set, its button opens
        // SettingTourChainPasswordActivity rather than the modify screen.
        security.findViewById(R.id.tv_tz_setting).performClick();
        Intent set = shadowOf(security).getNextStartedActivity();
        assertEquals(SettingTourChainPasswordActivity.class.getName(), set.getComponent().getClassName());
        SettingTourChainPasswordActivity setting = Robolectric.buildActivity(SettingTourChainPasswordActivity.class, set).setup().get();
        EditText password = setting.findViewById(R.id.et_password);
        EditText again = setting.findViewById(R.id.et_confrim_password);
        password.setText("123456");
        again.setText("654321");
        // When the two entries differ, submit shows a mismatch toast, clears the first field and
        // sends no /setMemberPassword request.
        setting.findViewById(R.id.tv_submit).performClick();
        assertEquals("两次输入密码不一致,请重新输入", toast());
        assertTrue(password.getText().toString().isEmpty());
        assertNull(Backend.request("/setMemberPassword"));

        // The first field has to be filled in again, because the failed submit emptied it.
        password.setText("123456");
        again.setText("123456");
        ((EditText) setting.findViewById(R.id.et_check_code)).setText("8888");
        setting.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // The set request carries type 306002 and the new password.
        assertEquals("306002", Backend.field(Backend.request("/setMemberPassword"), "type"));
        assertEquals("123456", Backend.field(Backend.request("/setMemberPassword"), "password"));
        assertEquals("设置金豆密码成功", toast());
        // After a successful set, the screen finishes.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void smeltingPasswordThatIsSetIsChanged() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        SaveData.cacheName1(RuntimeEnvironment.getApplication(), "13800138000");
        // With every flag at 037001, the smelting row shows the mask "******" and its button opens
        // the modify screen.
        Backend.answer("/tPubMember/detailGuestInfo", ok("\"isPassword\":\"037001\",\"isExtractPwd\":\"037001\","
                + "\"isSmeltPwd\":\"037001\",\"phone\":\"13800138000\""));
        Backend.answer("/updateMemberPassword", ok("\"data\":\"\""));
        // Built directly without the tab, since only the security screen's own reply is needed.
        SecurityManagementActivity security = Robolectric.buildActivity(SecurityManagementActivity.class).setup().get();
        Backend.settle();
        assertEquals("******", ((TextView) security.findViewById(R.id.tv_yl)).getText().toString());
        security.findViewById(R.id.tv_yl_setting).performClick();
        Intent modify = shadowOf(security).getNextStartedActivity();
        assertEquals(ModifyTourChainPasswordActivity.class.getName(), modify.getComponent().getClassName());
        ModifyTourChainPasswordActivity change = Robolectric.buildActivity(ModifyTourChainPasswordActivity.class, modify).setup().get();
        ((EditText) change.findViewById(R.id.et_yuan_password)).setText("111111");
        ((EditText) change.findViewById(R.id.et_password)).setText("222222");
        ((EditText) change.findViewById(R.id.et_confrim_password)).setText("222222");
        ((EditText) change.findViewById(R.id.et_check_code)).setText("8888");
        change.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        assertEquals("306003", Backend.field(Backend.request("/updateMemberPassword"), "type"));
        // The change request sends the old password under ypassword, with type 306003.
        assertEquals("111111", Backend.field(Backend.request("/updateMemberPassword"), "ypassword"));
        assertEquals("修改冶炼密码成功", toast());
    }

    @Test
    public void loginPasswordIsChangedWithTheCode() {
        Backend.start();
        SaveData.cacheJsessionId(RuntimeEnvironment.getApplication(), "sid1");
        // No name is cached in this test; only the session id is.
        Backend.answer("/tPubMember/detailGuestInfo", ok("\"isPassword\":\"037001\",\"isExtractPwd\":\"037001\","
                + "\"isSmeltPwd\":\"037001\",\"phone\":\"13800138000\""));
        Backend.answer("/modifyGuestPassword", ok("\"data\":\"\""));
        SecurityManagementActivity security = Robolectric.buildActivity(SecurityManagementActivity.class).setup().get();
        Backend.settle();
        security.findViewById(R.id.tv_login_setting).performClick();
        Intent login = shadowOf(security).getNextStartedActivity();
        // The login button passes type "2", and the screen then shows the "修改登录密码" title.
        assertEquals("2", login.getStringExtra("type"));
        SettingLoginTourChainPasswordActivity change = Robolectric.buildActivity(SettingLoginTourChainPasswordActivity.class, login).setup().get();
        assertEquals("修改登录密码", ((TextView) change.findViewById(R.id.mt_tab_text)).getText().toString());
        ((EditText) change.findViewById(R.id.et_password)).setText("abc12345");
        ((EditText) change.findViewById(R.id.et_confrim_password)).setText("abc12345");
        change.findViewById(R.id.tv_submit).performClick();
        // With an empty check code, submit stops with a toast and does not send.
        assertEquals("请输入验证码", toast());
        ((EditText) change.findViewById(R.id.et_check_code)).setText("8888");
        change.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        assertEquals("abc12345", Backend.field(Backend.request("/modifyGuestPassword"), "password"));
        // The new password and the check code are sent as password and signcode.
        assertEquals("8888", Backend.field(Backend.request("/modifyGuestPassword"), "signcode"));
        assertEquals("修改登录密码成功", toast());
    }
}
