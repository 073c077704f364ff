/*
 * Holds id, name and logo, all strings that stay null until set; id is text too, so comparing two
 * entries means comparing strings with equals, not with ==.
 */
package com.garvemex.app.common.localpavilion.bean;

import java.io.Serializable;

/**
 * Rows as the backend sends it (read with Gson) and its callers read it.
 */
public class Rows implements Serializable {

    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
