// Stands in for the Tencent IM chat UI kit's IUIKitCallBack (com.tencent.qcloud.tim.uikit.base).
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
