/*
 * Describes one generated form input as JavaFX properties: the field name, label, input type,
 * placeholder, style class, a JSON settings string, a default value, a disabled flag, an order
 * number, and the ids of its table, table field and user. Every property has a getter, a setter
 * and an accessor that returns the live object used for binding. Two raw ChangeListener slots
 * travel with the item, and their getters are kept out of fastjson output.
 */
package com.drarobex.youyajfx.module.crud.keep.dto;

import com.alibaba.fastjson.annotation.JSONField;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.LongProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;

public class FormItem {

    /**
     * No explicit start value here, but SimpleLongProperty still starts at 0, the same as the ids
     * below.
     */
    private LongProperty id = new SimpleLongProperty();
    private StringProperty itemName = new SimpleStringProperty();//字段名
    private StringProperty title = new SimpleStringProperty();//标题
    private StringProperty inputType = new SimpleStringProperty();//表单类型
    private StringProperty placeholder = new SimpleStringProperty();//占位提示语
    private StringProperty inputClass = new SimpleStringProperty();//样式class
    /**
     * Kept as raw JSON text; this class only stores it and returns it, without parsing or checking
     * it.
     */
    private StringProperty selectValue = new SimpleStringProperty();//类型配置json
    private StringProperty defaultValue = new SimpleStringProperty();//默认值
    /**
     * A SimpleBooleanProperty with no start value, so it reads false until set.
     */
    private BooleanProperty disabled = new SimpleBooleanProperty();//是否禁用
    /**
     * Starts at 0, so items that are never given an order all share the same order number.
     */
    private IntegerProperty orderNum = new SimpleIntegerProperty(0);//排序
    /**
     * The table, field and user ids all start at 0 explicitly and are never checked against each
     * other here.
     */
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

    public String getItemName() {
        return itemName.get();
    }

    public StringProperty itemNameProperty() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName.set(itemName);
    }

    public String getTitle() {
        return title.get();
    }

    public StringProperty titleProperty() {
        return title;
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    public String getInputType() {
        return inputType.get();
    }

    public StringProperty inputTypeProperty() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType.set(inputType);
    }

    public String getPlaceholder() {
        return placeholder.get();
    }

    public StringProperty placeholderProperty() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder.set(placeholder);
    }

    public String getInputClass() {
        return inputClass.get();
    }

    public StringProperty inputClassProperty() {
        return inputClass;
    }

    public void setInputClass(String inputClass) {
        this.inputClass.set(inputClass);
    }

    public String getSelectValue() {
        return selectValue.get();
    }

    public StringProperty selectValueProperty() {
        return selectValue;
    }

    public void setSelectValue(String selectValue) {
        this.selectValue.set(selectValue);
    }

    public String getDefaultValue() {
        return defaultValue.get();
    }

    public StringProperty defaultValueProperty() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue.set(defaultValue);
    }

    /**
     * The get prefix is used instead of is, so the accessor pair reads getDisabled and
     * setDisabled.
     */
    public boolean getDisabled() {
        return disabled.get();
    }

    public BooleanProperty disabledProperty() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled.set(disabled);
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
     * A raw ChangeListener held as a plain field, not a property, so it is not part of the
     * bindable state and may be null.
     */
    private ChangeListener changeListener;

    /**
     * A second slot, independent of the first, with the same serialization rule; either slot can
     * be set without the other.
     */
    private ChangeListener inputTypeChangeListener;

    /**
     * fastjson skips this getter during serialization; without the annotation it would try to
     * write the listener object out as data.
     */
    @JSONField(serialize = false)
    public ChangeListener getChangeListener() {
        return changeListener;
    }

    /**
     * Only the getter carries the annotation, so the exclusion applies to serialization.
     */
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @JSONField(serialize = false)
    public ChangeListener getInputTypeChangeListener() {
        return inputTypeChangeListener;
    }

    public void setInputTypeChangeListener(ChangeListener inputTypeChangeListener) {
        this.inputTypeChangeListener = inputTypeChangeListener;
    }
}
