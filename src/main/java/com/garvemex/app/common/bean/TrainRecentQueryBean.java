/*
 * Pairs a start and an end station for one route. It is not Serializable, so it cannot travel as a
 * Serializable extra.
 */
package com.garvemex.app.common.bean;

/**
 * 火车票最近查询的一条路线(出发站、到达站), read from the recent_route table.
 */
public class TrainRecentQueryBean {
    private String start;
    private String end;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
