/*
 * Holds one feedback entry that pairs a question's text, time and id with the reply's text and
 * time, all as strings. Times are stored as given, so sorting or formatting them is left to the
 * code that reads them. Reply fields stay null until they are set.
 */
package com.garvemex.app.common.bean;

import java.io.Serializable;

/**
 * 问题反馈
 */
public class questinoList implements Serializable {
    /**
     * The fixed version id keeps Java serialization from deriving one from the field list.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 回复时间
     */
    private String answTime;
    /**
     * 回复内容
     */
    private String answContent;
    /**
     * 问题内容
     */
    private String quesContent;
    /**
     * 问题时间
     */
    private String quesTime;
    /**
     * 问题id
     */
    private String quesUnique;

    public String getAnswTime() {
        return answTime;
    }

    public void setAnswTime(String answTime) {
        this.answTime = answTime;
    }

    public String getAnswContent() {
        return answContent;
    }

    public void setAnswContent(String answContent) {
        this.answContent = answContent;
    }

    public String getQuesContent() {
        return quesContent;
    }

    public void setQuesContent(String quesContent) {
        this.quesContent = quesContent;
    }

    public String getQuesTime() {
        return quesTime;
    }

    public void setQuesTime(String quesTime) {
        this.quesTime = quesTime;
    }

    public String getQuesUnique() {
        return quesUnique;
    }

    public void setQuesUnique(String quesUnique) {
        this.quesUnique = quesUnique;
    }

}
