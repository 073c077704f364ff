// Stands in for the Tencent IM chat UI kit's IMEventListener (com.tencent.qcloud.tim.uikit.base): the IM connection's events;
// the in-process IM cloud never drops or replaces a sign-in, so none of them is raised.
package com.tencent.qcloud.tim.uikit.base;

public abstract class IMEventListener {

    public void onForceOffline() {
    }

    public void onDisconnected(int code, String desc) {
    }
}
