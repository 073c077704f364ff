/*
 * Wraps the LevelBean rows under the key levellist; Gson matches this field name to the JSON key,
 * so renaming it loses the data.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The tour-chain levels the backend lists.
 */
public class LevelListBean implements Serializable {

    private ArrayList<LevelBean> levellist;

    public ArrayList<LevelBean> getLevellist() {
        return levellist;
    }

    public void setLevellist(ArrayList<LevelBean> levellist) {
        this.levellist = levellist;
    }
}
