// Stands in for the Tencent IM SDK's TIMFileElem (com.tencent.imsdk): a file part.
package com.tencent.imsdk;

import java.util.UUID;

public class TIMFileElem extends TIMElem {

    private final String uuid = UUID.randomUUID().toString();
    private String path = "";
    private String fileName = "";

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUuid() {
        return uuid;
    }
}
