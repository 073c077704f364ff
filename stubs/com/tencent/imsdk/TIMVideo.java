// Stands in for the Tencent IM SDK's TIMVideo (com.tencent.imsdk): a video's length (seconds) and file type.
package com.tencent.imsdk;

public class TIMVideo {

    private long duaration;
    private String type = "";

    public void setDuaration(long duaration) {
        this.duaration = duaration;
    }

    public long getDuaration() {
        return duaration;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
