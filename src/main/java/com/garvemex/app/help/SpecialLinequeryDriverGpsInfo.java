/*
 * Posts an order id to the special-line car-dynamic endpoint and hands the parsed result to a
 * caller-supplied callback. The constructor prepares the request, and Start sends it through
 * Net_Base.PostNet, whose success callback does the parsing. The "values.result" field is read as
 * text and parsed again to get code and msg. Only code "000000" leads to GsonUtil mapping that
 * same text to QueryCarDynamic. Any other code shows msg and finishes the activity, so the context
 * must be an Activity the caller is willing to close.
 */
package com.garvemex.app.help;

import android.app.Activity;

import com.obnevel.app.R;
import com.garvemex.app.common.GsonUtil;
import com.garvemex.app.common.characteristicline.bean.QueryCarDynamic;
import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 查询专线车辆动态
 */

public class SpecialLinequeryDriverGpsInfo {

    private Activity context;
    private RequestParams params;
    private backAddress mAddress;

    public SpecialLinequeryDriverGpsInfo(Activity context, String orderId, backAddress mAddress) {
        this.context = context;
        this.mAddress = mAddress;
        params = new RequestParams("https://api.example/com/yxd/pris/kedolaopen/special/guest/queryCarDynamic.action");
        params.addBodyParameter("orderId", orderId);
    }

    public void Start() {
        Net_Base.PostNet(context, params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // A result equal to "onError" is ignored completely: no toast and no callback.
                if (!"onError".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject value = jsonObject.getJSONObject("values");
                        String resultM = value.getString("result");
                        // The same result text is later given to GsonUtil, so both the code check
                        // and the bean mapping read identical JSON.
                        JSONObject resultO = new JSONObject(resultM);
                        String code = resultO.getString("code");
                        String msg = resultO.getString("msg");
                        if ("000000".equals(code)) {
                            // With no callback, a success response is checked for its code and
                            // then dropped.
                            if (null != mAddress) {
                                GsonUtil gsonUtil = new GsonUtil();
                                QueryCarDynamic dynamic = gsonUtil.parse(resultM, QueryCarDynamic.class);
                                if (dynamic != null) {
                                    mAddress.address(dynamic);
                                } else {
                                    ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));
                                }
                            }
                        } else {
                            ToastHelp.showToast(msg);
                            // Any code other than "000000" ends the calling screen right after the
                            // toast.
                            context.finish();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing key lands here, so the user sees the generic
                        // network error and the callback never fires.
                        e.printStackTrace();
                        ToastHelp.showToast(context.getResources().getString(R.string.net_erro1));
                    }
                }
            }
        });
    }


    /**
     * Called only on success, and only with a non-null parse result.
     */
    public interface backAddress {
        void address(QueryCarDynamic mOrder);
    }
}
