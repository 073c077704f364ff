/*
 * Pairs a question type's display name with its id, both strings with plain accessors. It is not
 * Serializable, so it cannot pass through Java serialization as it stands.
 */
package com.garvemex.app.common.bean;

/**
 * 问题类型列表
 */
public class queryQuestionTypeList {
    /**
     * 问题名字
     */
    private String quesName;
    /**
     * 问题id
     */
    private String quesUnique;

    public String getQuesName() {
        return quesName;
    }

    public void setQuesName(String quesName) {
        this.quesName = quesName;
    }

    public String getQuesUnique() {
        return quesUnique;
    }

    public void setQuesUnique(String quesUnique) {
        this.quesUnique = quesUnique;
    }

}
