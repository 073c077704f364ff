/*
 * Posts the order id, order type and ebcType to the driver GPS endpoint and reports the driver's
 * longitude and latitude through a callback. Here "values.result" is read as a nested object, not
 * as text. A non-success code calls back with null coordinates and the server message instead of
 * showing a toast. Construct first, then call Start; each call resends the same prepared params.
 */
package com.garvemex.app.help;

import android.content.Context;
import android.text.TextUtils;

import com.garvemex.app.net.Net_Base;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * 查询司机实时位置
 */

public class queryDriverGpsInfo {

    private Context context;
    private RequestParams params;
    private backAddress mAddress;

    public queryDriverGpsInfo(Context context, String orderId, String orderType, String ebcType, backAddress mAddress) {
        this.context = context;
        this.mAddress = mAddress;
        params = new RequestParams("https://api.example/com/yxd/pris/kedolaopen/guest/queryDriverGpsInfo.action");
        params.addBodyParameter("orderId", orderId);
        params.addBodyParameter("orderType", orderType);
        // TextUtils.isEmpty is true for both null and "", so either value falls back to "242002".
        if (TextUtils.isEmpty(ebcType)) {
            params.addBodyParameter("ebcType", "242002");
        } else {
            params.addBodyParameter("ebcType", ebcType);
        }
    }

    public void Start() {
        Net_Base.PostNet(context, params, false, new Net_Base.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                if (!"onError".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject value = jsonObject.getJSONObject("values");
                        JSONObject resultO = value.getJSONObject("result");
                        String code = resultO.getString("code");
                        String msg = resultO.getString("msg");
                        if ("000000".equals(code)) {
                            if (null != mAddress) {
                                // The coordinates are passed on as raw strings; the caller has to
                                // convert them.
                                String longs = resultO.getString("driverLong");
                                String lat = resultO.getString("driverLat");
                                mAddress.address(longs, lat, msg);
                            }
                        } else {
                            // Callers must handle null longs and lat, which mark failure; msg
                            // carries the server text.
                            if (null != mAddress) {
                                mAddress.address(null, null, msg);
                            }
                        }
                    } catch (JSONException e) {
                        // Parse failures are only logged, including a success response that lacks
                        // driverLong or driverLat, and the callback is never invoked.
                        e.printStackTrace();
                    }

                }

            }
        });
    }


    /**
     * On success it receives longitude, latitude and msg; on a failure code it receives null, null
     * and msg.
     */
    public interface backAddress {
        void address(String longs, String lat, String msg);
    }
}
