/*
 * Holds one entry's display and sorting settings as JavaFX properties: the item it refers to by id
 * and name, whether and in what order it sorts, and the ids that tie it to a table, a field and a
 * user. Each setting has a plain getter and setter plus an accessor returning the same live
 * property, so bound controls and code share one value. It also carries a raw ChangeListener that
 * callers store and fetch; the class never attaches it to any of its properties.
 */
package com.drarobex.youyajfx.module.crud.keep.dto;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.LongProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;

public class ViewTable {

    public ViewTable() {
    }
    /**
     * itemId is auto-unboxed for setItemId(long), so a null itemId throws NullPointerException,
     * while a null itemName is stored as is.
     */
    public ViewTable(Long itemId,String itemName) {
        setItemId(itemId);
        setItemName(itemName);
    }

    /**
     * Has no explicit initial value, so it reads 0 like the other ids.
     */
    private LongProperty id = new SimpleLongProperty();
    private LongProperty itemId = new SimpleLongProperty(0);
    /**
     * Starts true, so a new entry has sorting on until setSort(false) is called.
     */
    private BooleanProperty sort = new SimpleBooleanProperty(true);//是否排序
    private IntegerProperty orderNum = new SimpleIntegerProperty(0);//排序
    private LongProperty tableId = new SimpleLongProperty(0);//表ID
    private LongProperty fieldId = new SimpleLongProperty(0);//表字段ID
    private LongProperty userId = new SimpleLongProperty(0);//用户ID
    /**
     * Created with no initial string, so this getter and getDefaultOrderByAscDesc return null, not
     * "", until set.
     */
    private StringProperty defaultOrderByPriority = new SimpleStringProperty();//默认排序优先级
    private StringProperty defaultOrderByAscDesc = new SimpleStringProperty();//默认排序方向
    /**
     * Also null until set by the two-argument constructor or setItemName.
     */
    private StringProperty itemName = new SimpleStringProperty();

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

    public boolean getSort() {
        return sort.get();
    }

    public BooleanProperty sortProperty() {
        return sort;
    }

    public void setSort(boolean sort) {
        this.sort.set(sort);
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

    public String getDefaultOrderByPriority() {
        return defaultOrderByPriority.get();
    }

    public StringProperty defaultOrderByPriorityProperty() {
        return defaultOrderByPriority;
    }

    public void setDefaultOrderByPriority(String defaultOrderByPriority) {
        this.defaultOrderByPriority.set(defaultOrderByPriority);
    }

    public String getDefaultOrderByAscDesc() {
        return defaultOrderByAscDesc.get();
    }

    public StringProperty defaultOrderByAscDescProperty() {
        return defaultOrderByAscDesc;
    }

    public void setDefaultOrderByAscDesc(String defaultOrderByAscDesc) {
        this.defaultOrderByAscDesc.set(defaultOrderByAscDesc);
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

    /**
     * A plain field, not a property, so replacing it notifies no one; it stays null until
     * setChangeListener is called.
     */
    private ChangeListener changeListener;

    public ChangeListener getChangeListener() {
        return changeListener;
    }

    /**
     * Only stores the reference; callers that add it to a property must also remove it themselves.
     */
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }
}
