/*
 * Holds one form item: a Long id, a title, an input type string and an orderNum. The fields are
 * stored as given and not checked.
 */
package com.netease.magiccoder.app.formitem.dto;

public class FormItemDto {
    private Long id;
    private String title;
    private String inputType;
    /**
     * Boxed, so an item with no order set has null here, not 0.
     */
    private Integer orderNum;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }
}
