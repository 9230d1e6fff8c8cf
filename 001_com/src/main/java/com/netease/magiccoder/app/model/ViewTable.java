/*
 * Mutable bean for one view-table setting row: ids tying it to a table, field, item and user, a
 * sort flag, an order number, and a default ordering priority with its direction. It has only
 * getters and setters, and nothing is validated or derived.
 */
package com.netease.magiccoder.app.model;

public class ViewTable {

    private Long id;

    //字段id
    private Long itemId;

    /**
     * Primitive, so an unset flag reads as false instead of null; its getter is named getSort, not
     * isSort.
     */
    private boolean sort;

    private Integer orderNum;

    private Long tableId;

    private Long fieldId;

    private Long userId;

    public Long getId() {
        return id;
    }

    public Long getItemId() {
        return itemId;
    }

    public boolean getSort() {
        return sort;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public Long getTableId() {
        return tableId;
    }

    public Long getFieldId() {
        return fieldId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setSort(boolean sort) {
        this.sort = sort;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public void setFieldId(Long fieldId) {
        this.fieldId = fieldId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }


    /**
     * Boxed, so it stays null until set; a caller unboxing it to int must check first.
     */
    private Integer defaultOrderByPriority;
    /**
     * Free text for the ordering direction; no value is checked here.
     */
    private String defaultOrderByAscDesc;

    public Integer getDefaultOrderByPriority() {
        return defaultOrderByPriority;
    }

    public void setDefaultOrderByPriority(Integer defaultOrderByPriority) {
        this.defaultOrderByPriority = defaultOrderByPriority;
    }

    public String getDefaultOrderByAscDesc() {
        return defaultOrderByAscDesc;
    }

    public void setDefaultOrderByAscDesc(String defaultOrderByAscDesc) {
        this.defaultOrderByAscDesc = defaultOrderByAscDesc;
    }
}
