/*
 * Holds one form query entry: an id, an order number, a foreign table id, two compare strings
 * named firstCompare and secondCompare, and a linked VmFieldNode. The values are stored as given.
 */
package com.netease.magiccoder.app.formquery.dto;

import com.netease.magiccoder.app.createvm.dto.VmFieldNode;

public class FormQueryDto {
    private Long id;
    private Integer orderNum;
    /**
     * Boxed Long, so null means no foreign table has been set.
     */
    private Long foreignTableId;
    /**
     * firstCompare and secondCompare are independent strings, and neither is checked against the
     * other.
     */
    private String firstCompare;
    private String secondCompare;
    /**
     * Stores the given VmFieldNode reference with no copy made.
     */
    private VmFieldNode foreignQueryFieldNode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public Long getForeignTableId() {
        return foreignTableId;
    }

    public void setForeignTableId(Long foreignTableId) {
        this.foreignTableId = foreignTableId;
    }

    public String getFirstCompare() {
        return firstCompare;
    }

    public void setFirstCompare(String firstCompare) {
        this.firstCompare = firstCompare;
    }

    public String getSecondCompare() {
        return secondCompare;
    }

    public void setSecondCompare(String secondCompare) {
        this.secondCompare = secondCompare;
    }

    public VmFieldNode getForeignQueryFieldNode() {
        return foreignQueryFieldNode;
    }

    public void setForeignQueryFieldNode(VmFieldNode foreignQueryFieldNode) {
        this.foreignQueryFieldNode = foreignQueryFieldNode;
    }
}
