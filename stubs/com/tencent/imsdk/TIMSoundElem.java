// Stands in for the Tencent IM SDK's TIMSoundElem (com.tencent.imsdk): a voice part, by its file path and length in seconds.
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {

    private String path = "";
    private long duration;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
