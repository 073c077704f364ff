// Stands in for the Tencent IM chat UI kit's HttpUtils (com.tencent.qcloud.tim.uikit.utils): posts the form fields to the URL
// through xUtils and hands a successful answer's body to the callback.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.Map;

public class HttpUtils {

    public interface SuccessCallback {
        void onSuccess(String result);
    }

    public static void doPost(Context context, String url, final SuccessCallback callback, Map<String, Object> fields) {
        RequestParams params = new RequestParams(url);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            params.addBodyParameter(field.getKey(), String.valueOf(field.getValue()));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
