// Stands in for the old WeChat SDK's BaseReq (com.tencent.mm.sdk.modelbase, not served in that version):
// a request WeChat sends to the app; the stand-in never receives one.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
