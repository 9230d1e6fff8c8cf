/*
 * Pairs an integer total with a java.util.Date, as a plain holder with getters and setters.
 */
package com.netease.magiccoder.app.model.defiend;

import java.util.Date;

public class IntegerDate {

    private Integer total;
    /**
     * Fully qualified though Date is imported; it is the same type.
     */
    private java.util.Date viewTime;

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Date getViewTime() {
        return viewTime;
    }

    public void setViewTime(Date viewTime) {
        this.viewTime = viewTime;
    }
}
