/*
 * Holds one search condition of a generated list as JavaFX properties: the form item it belongs
 * to, two comparison operators, a foreign-key dropdown flag, an order number, and the table, field
 * and user ids. Getters and setters read and write the properties, and the property accessors
 * return the live objects for binding. One ChangeListener slot travels with the query but is left
 * out of fastjson output.
 */
package com.drarobex.youyajfx.module.crud.keep.dto;

import com.alibaba.fastjson.annotation.JSONField;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.LongProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;

public class FormQuery {

    public FormQuery() {
    }

    /**
     * itemId must not be null, because it is unboxed to long for setItemId. Calling the setter
     * here works even though the fields are declared below, since field initializers run before
     * the constructor body.
     */
    public FormQuery(Long itemId) {
        setItemId(itemId);
    }

    private LongProperty id = new SimpleLongProperty();
    /**
     * Starts at 0 when the no-argument constructor is used.
     */
    private LongProperty itemId = new SimpleLongProperty(0);
    private StringProperty firstCompare = new SimpleStringProperty();//第一个比较符
    private StringProperty secondCompare = new SimpleStringProperty();//第二个比较符
    /**
     * Stored as an int, so values other than 0 and 1 are kept as given.
     */
    private IntegerProperty foreignInputSelectShow = new SimpleIntegerProperty(0);//外键下拉显示 1是 0否
    private IntegerProperty orderNum = new SimpleIntegerProperty(0);//排序
    private LongProperty tableId = new SimpleLongProperty(0);//表ID
    private LongProperty fieldId = new SimpleLongProperty(0);//表字段ID
    private LongProperty userId = new SimpleLongProperty(0);//用户ID

    public long getId() {
        return id.get();
    }

    public LongProperty idProperty() {
        return id;
    }

    public void setId(long id) {
        this.id.set(id);
    }

    public long getItemId() {
        return itemId.get();
    }

    public LongProperty itemIdProperty() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId.set(itemId);
    }

    public String getFirstCompare() {
        return firstCompare.get();
    }

    public StringProperty firstCompareProperty() {
        return firstCompare;
    }

    public void setFirstCompare(String firstCompare) {
        this.firstCompare.set(firstCompare);
    }

    public String getSecondCompare() {
        return secondCompare.get();
    }

    public StringProperty secondCompareProperty() {
        return secondCompare;
    }

    public void setSecondCompare(String secondCompare) {
        this.secondCompare.set(secondCompare);
    }

    public int getForeignInputSelectShow() {
        return foreignInputSelectShow.get();
    }

    public IntegerProperty foreignInputSelectShowProperty() {
        return foreignInputSelectShow;
    }

    public void setForeignInputSelectShow(int foreignInputSelectShow) {
        this.foreignInputSelectShow.set(foreignInputSelectShow);
    }

    public int getOrderNum() {
        return orderNum.get();
    }

    public IntegerProperty orderNumProperty() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum.set(orderNum);
    }

    public long getTableId() {
        return tableId.get();
    }

    public LongProperty tableIdProperty() {
        return tableId;
    }

    public void setTableId(long tableId) {
        this.tableId.set(tableId);
    }

    public long getFieldId() {
        return fieldId.get();
    }

    public LongProperty fieldIdProperty() {
        return fieldId;
    }

    public void setFieldId(long fieldId) {
        this.fieldId.set(fieldId);
    }

    public long getUserId() {
        return userId.get();
    }

    public LongProperty userIdProperty() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId.set(userId);
    }

    /**
     * Held as a plain field rather than a property, so binding and unbinding code does not touch
     * it; it may be null.
     */
    private ChangeListener changeListener;

    /**
     * fastjson skips this getter when serializing, so the listener never lands in the saved JSON.
     */
    @JSONField(serialize = false)
    public ChangeListener getChangeListener() {
        return changeListener;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
