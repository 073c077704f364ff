/*
 * Holds NodeBean entries under noteList. Gson reads the key noteList exactly, so the field name
 * must match the response as it stands.
 */
package com.garvemex.app.common.enjoy.tour.chain.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * NodeListBean as the backend sends it (read with Gson) and its callers read it.
 */
public class NodeListBean implements Serializable {

    private ArrayList<NodeBean> noteList;

    public ArrayList<NodeBean> getNoteList() {
        return noteList;
    }

    public void setNoteList(ArrayList<NodeBean> noteList) {
        this.noteList = noteList;
    }
}
