// Stands in for the Tencent IM SDK's TIMSnapshot (com.tencent.imsdk): the size of a video's first frame.
package com.tencent.imsdk;

public class TIMSnapshot {

    private long width;
    private long height;

    public void setWidth(long width) {
        this.width = width;
    }

    public long getWidth() {
        return width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getHeight() {
        return height;
    }
}
