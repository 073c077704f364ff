/*
 * Runs a mineral (ore) payment as soon as the object is constructed. The constructor shows a
 * dialog that asks for the payment password. Confirming closes the dialog and posts the amount,
 * the password and a fixed order source through the hosting BaseActivity. The JSON reply then
 * either finishes the activity on success or shows the server's message. Choosing "forget" opens
 * the password reset screen and leaves the dialog open.
 */
package com.garvemex.app.untils;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obnevel.app.R;
import com.garvemex.app.BaseActivity;
import com.garvemex.app.common.enjoy.tour.chain.activity.ResetPasswordActivity;
import com.garvemex.app.help.ToastHelp;
import com.garvemex.app.myview.DialogWidget;
import com.garvemex.app.myview.PayPasswordView;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 *  探秘-矿石支付
 */
public class TourChainMineralPayUtils {

    /**
     * Must be a BaseActivity, because the request is sent through a cast to that class.
     */
    private Activity mActivity;
    /**
     * Sent to the server unchanged as the "amount" body parameter.
     */
    private String mPayMoney;
    /**
     * getView is called before this field is assigned, but its listener only uses the field after
     * user input, when the dialog already exists.
     */
    private DialogWidget mDialogWidget;

    public TourChainMineralPayUtils(Activity activity, String payMoney) {
        mActivity = activity;
        mPayMoney = payMoney;

        // Constructing the object is enough to start the payment flow; callers do not call
        // mineralPay themselves.
        mineralPay();
    }

    public void mineralPay() {

        checkPayPassword();
    }


    // 支付密码验证
    private void checkPayPassword() {
        mDialogWidget = new DialogWidget(mActivity, getView());
        mDialogWidget.show();
    }

    // 输入支付密码
    private View getView() {
        PayPasswordView view = new PayPasswordView(new PayPasswordView.OnPayListener() {
            @Override
            public void onSurePay(String password) {
                mDialogWidget.dismiss();
                mineralPayStart(password);
            }

            @Override
            public void onCancelPay(int forget) {
                // A value of 1 opens ResetPasswordActivity with type "1" and leaves the password
                // dialog showing; any other value just closes it.
                if (forget == 1) {
                    Intent intent = new Intent(mActivity, ResetPasswordActivity.class);
                    intent.putExtra("type", "1");
                    mActivity.startActivity(intent);
                } else {
                    mDialogWidget.dismiss();
                }
            }

        }, mActivity);

        view.setPayTitle("请输入冶炼密码");

        return view.getView();
    }

    public void mineralPayStart(String password) {

        RequestParams params = new RequestParams("https://www.app-server.example/chainapi/api/chain/ore/v1/buyTopUpByOre");
        params.addBodyParameter("amount", mPayMoney);
        params.addBodyParameter("password", password);
        params.addBodyParameter("orderSource", "257001");

        ((BaseActivity) mActivity).post(params, true, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // "onError" is the marker the post callback delivers on a network failure.
                if ("onError".equals(result)) {
                    ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro));
                } else {
                    try {
                        // Expects code and msg under values.result; a missing key throws
                        // JSONException, which leads to the net_erro1 toast.
                        JSONObject data = new JSONObject(result).getJSONObject("values").getJSONObject("result");
                        String code = data.getString("code");
                        String msg = data.getString("msg");

                        // Only code "000000" counts as paid; the hosting activity is then
                        // finished.
                        if ("000000".equals(code)) {
                            ToastHelp.showToast("支付成功");
                            mActivity.finish();
                        } else {
                            ToastHelp.showToast(msg);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastHelp.showToast(mActivity.getResources().getString(R.string.net_erro1));
                    }
                }
            }
        });
    }
}
