/*
 * Signs the user back in to the IM service with the account cached under imNo and the signature
 * cached under userSig, then records the outcome in SaveData flags. Opening it with the boolean
 * extra logout set first logs the current IM session out, so the form can be used to sign in
 * again.
 */
package com.garvemex.app.common.imessage.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obnevel.app.R;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.garvemex.app.common.SaveData;

/**
 * 社交帐号登录：以缓存的社交帐号（imNo）和签名（userSig）重新登录，成功后返回
 */
public class LoginForDevActivity extends Activity {

    private EditText mUserAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_for_dev_activity);
        // Logs out with a null callback, so the form appears without waiting for the logout's
        // result.
        if (getIntent().getBooleanExtra("logout", false)) {
            TIMManager.getInstance().logout(null);
        }
        mUserAccount = (EditText) findViewById(R.id.login_user);
        // The field is editable, so the id actually used is whatever the user leaves in it,
        // trimmed.
        mUserAccount.setText(SaveData.getName2(this, "imNo"));
        Button login = (Button) findViewById(R.id.login_btn);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = mUserAccount.getText().toString().trim();
                // The signature is read from the cache at click time and is never typed by the
                // user.
                String userSig = SaveData.getName2(LoginForDevActivity.this, "userSig");
                // Both values must be non-empty. For example, a cached imNo with no cached userSig
                // stops here with a toast.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
                    ToastUtil.toastShortMessage("社交帐号未获取，请重新登录");
                    return;
                }
                TUIKit.login(userId, userSig, new IUIKitCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success both isLoginOut and isLogin become 1 before the screen
                        // closes. On error only isLogin is set, to 0, and the screen stays open
                        // for another try.
                        SaveData.cacheName2(LoginForDevActivity.this, "isLoginOut", "1");
                        SaveData.cacheName2(LoginForDevActivity.this, "isLogin", "1");
                        finish();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        SaveData.cacheName2(LoginForDevActivity.this, "isLogin", "0");
                        ToastUtil.toastLongMessage("登录失败, errCode = " + errCode + ", errInfo = " + errMsg);
                    }
                });
            }
        });
    }
}
