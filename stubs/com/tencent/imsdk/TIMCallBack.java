// Stands in for the Tencent IM SDK's TIMCallBack (com.tencent.imsdk; the served SDK needs native libraries).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
