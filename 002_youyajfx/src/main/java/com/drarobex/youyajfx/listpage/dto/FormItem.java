/*
 * Describes one form field in the list page editor. Name, title, input type, select values, input
 * class, placeholder and the disabled flag are JavaFX properties, so editor controls bind to them
 * and listeners see each change. The id and orderNum are plain fields. A ChangeListener slot holds
 * the listener that rebuilds the matching query node when the input type or select values change.
 * That slot is kept out of fastjson output and input, so only the field data takes part in
 * serialization.
 */
package com.drarobex.youyajfx.listpage.dto;

import com.alibaba.fastjson.annotation.JSONField;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;

/**
 * 表单项
 */
public class FormItem {

    /**
     * Primitive long, so an unset id reads as 0; query nodes are matched to this item by this
     * value.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private StringProperty itemName = new SimpleStringProperty();

    public String getItemName() {
        return itemName.get();
    }

    public StringProperty itemNameProperty() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName.set(itemName);
    }

    private StringProperty title = new SimpleStringProperty();

    public String getTitle() {
        return title.get();
    }

    public StringProperty titleProperty() {
        return title;
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    /**
     * Listeners added to this property, and to selectValue, fire the query node rebuild.
     */
    private StringProperty inputType = new SimpleStringProperty();

    public String getInputType() {
        return inputType.get();
    }

    public StringProperty inputTypeProperty() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType.set(inputType);
    }

    private StringProperty selectValue = new SimpleStringProperty();

    public String getSelectValue() {
        return selectValue.get();
    }

    public StringProperty selectValueProperty() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue.set(selectValue);
    }

    private StringProperty inputClass = new SimpleStringProperty();

    public String getInputClass() {
        return inputClass.get();
    }

    public StringProperty inputClassProperty() {
        return inputClass;
    }

    public void setInputClass(String inputClass) {
        this.inputClass.set(inputClass);
    }

    private StringProperty placeholder = new SimpleStringProperty();

    public String getPlaceholder() {
        return placeholder.get();
    }

    public StringProperty placeholderProperty() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder.set(placeholder);
    }

    /**
     * Starts false, so a new item is enabled.
     */
    private BooleanProperty disabled = new SimpleBooleanProperty();

    public boolean getDisabled() {
        return disabled.get();
    }

    public BooleanProperty disabledProperty() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled.set(disabled);
    }

    /**
     * Boxed Integer, so the position stays null until set, and sorting code must allow for null.
     */
    private Integer orderNum;

    public Integer getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(Integer orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * 类型、下拉值变化时 重建查询节点的监听
     */
    private ChangeListener changeListener;

    /**
     * Excluded from fastjson serialization, so the listener never appears in saved JSON.
     */
    @JSONField(serialize = false, deserialize = false)
    public ChangeListener getChangeListener() {
        return changeListener;
    }
    /**
     * Also excluded on input, so a parsed item has no listener until one is attached again.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
