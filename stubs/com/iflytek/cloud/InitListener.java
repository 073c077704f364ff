// Stands in for the iFlytek speech SDK's InitListener (com.iflytek.cloud): told when the engine is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
