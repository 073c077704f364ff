// Stands in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase): WeChat's answer to the app
// (type 5 is a payment), with its error code (0 done, -1 failed, -2 cancelled).
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
    private final int type;

    public BaseResp(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
