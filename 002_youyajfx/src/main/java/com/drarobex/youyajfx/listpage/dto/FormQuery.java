/*
 * Describes one query condition tied to a form item by itemId. The two comparison operators and
 * the foreign input select display flag are JavaFX properties for UI binding, while id, itemId and
 * orderNum are plain fields. Either constructor may be used; the Long one sets the link to the
 * item at creation.
 */
package com.drarobex.youyajfx.listpage.dto;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * 查询条件
 */
public class FormQuery {

    public FormQuery() {
    }
    /**
     * The Long argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public FormQuery(Long itemId) {
        this.itemId = itemId;
    }

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private long itemId;

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    private StringProperty firstCompare = new SimpleStringProperty();

    public String getFirstCompare() {
        return firstCompare.get();
    }

    public StringProperty firstCompareProperty() {
        return firstCompare;
    }

    public void setFirstCompare(String firstCompare) {
        this.firstCompare.set(firstCompare);
    }

    private StringProperty secondCompare = new SimpleStringProperty();

    public String getSecondCompare() {
        return secondCompare.get();
    }

    public StringProperty secondCompareProperty() {
        return secondCompare;
    }

    public void setSecondCompare(String secondCompare) {
        this.secondCompare.set(secondCompare);
    }

    /**
     * Integer property starting at 0, so an unset display mode reads as 0.
     */
    private IntegerProperty foreignInputSelectShow = new SimpleIntegerProperty();

    public int getForeignInputSelectShow() {
        return foreignInputSelectShow.get();
    }

    public IntegerProperty foreignInputSelectShowProperty() {
        return foreignInputSelectShow;
    }

    public void setForeignInputSelectShow(int foreignInputSelectShow) {
        this.foreignInputSelectShow.set(foreignInputSelectShow);
    }

    /**
     * Boxed Integer, so the order stays null until set.
     */
    private Integer orderNum;

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }
}
