/*
 * Holds one question's id, title and body text as strings, with direct accessors and Serializable
 * support under a fixed version id.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

public class queryTypeQuestionList implements Serializable {
    private static final long serialVersionUID = 1L;
    private String quesUnique;//id
    private String quesTitle;//标题
    private String quesInfo;//内容

    public String getQuesUnique() {
        return quesUnique;
    }

    public void setQuesUnique(String quesUnique) {
        this.quesUnique = quesUnique;
    }

    public String getQuesTitle() {
        return quesTitle;
    }

    public void setQuesTitle(String quesTitle) {
        this.quesTitle = quesTitle;
    }

    public String getQuesInfo() {
        return quesInfo;
    }

    public void setQuesInfo(String quesInfo) {
        this.quesInfo = quesInfo;
    }

    /**
     * A static accessor for the fixed version id; it always returns 1 and needs no instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

}
