/*
 * Forms a tree in which each type holds its children as a list of the same type. level, name and
 * code are Strings with plain accessors.
 */
package com.garvemex.app.common.city.life.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A city-life business type with its level, name, code and child types.
 */
public class BusinessNewTypeBean implements Serializable {

    private String level;
    private String name;
    private String code;
    /**
     * Declared as ArrayList, so setChildren accepts only that class. It is null when no children
     * were set, which callers must tell apart from an empty list.
     */
    private ArrayList<BusinessNewTypeBean> children;

    /**
     * Builds an empty instance to be filled through the setters, for readers that create the
     * object first.
     */
    public BusinessNewTypeBean() {
    }

    /**
     * Builds a node with children left null. Callers add children later with setChildren.
     */
    public BusinessNewTypeBean(String level, String name, String code) {
        this.level = level;
        this.name = name;
        this.code = code;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<BusinessNewTypeBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<BusinessNewTypeBean> children) {
        this.children = children;
    }
}
