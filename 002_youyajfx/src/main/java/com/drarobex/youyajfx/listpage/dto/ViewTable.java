/*
 * Describes one column of the generated list page, linked to a form item by itemId. The item name,
 * sortable flag and default ordering priority and direction are JavaFX properties for UI binding,
 * while id, itemId and orderNum are plain fields. The two-argument constructor sets both the link
 * and the displayed name at once.
 */
package com.drarobex.youyajfx.listpage.dto;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * 列表列
 */
public class ViewTable {

    public ViewTable() {
    }
    /**
     * itemId is unboxed, so a null Long throws NullPointerException.
     */
    public ViewTable(Long itemId,String itemName) {
        this.itemId = itemId;
        // The name goes through the setter so it lands in the property that bound controls
        // observe.
        setItemName(itemName);
    }

    /**
     * Primitive long, so an unset id reads as 0.
     */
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

    /**
     * Starts true, so a new column is sortable unless it is switched off.
     */
    private BooleanProperty sort = new SimpleBooleanProperty(true);

    public boolean getSort() {
        return sort.get();
    }

    public BooleanProperty sortProperty() {
        return sort;
    }

    public void setSort(boolean sort) {
        this.sort.set(sort);
    }

    /**
     * Priority is kept as text, so no numeric check or uniqueness among columns happens here.
     */
    private StringProperty defaultOrderByPriority = new SimpleStringProperty();

    public String getDefaultOrderByPriority() {
        return defaultOrderByPriority.get();
    }

    public StringProperty defaultOrderByPriorityProperty() {
        return defaultOrderByPriority;
    }

    public void setDefaultOrderByPriority(String defaultOrderByPriority) {
        this.defaultOrderByPriority.set(defaultOrderByPriority);
    }

    /**
     * Direction is free text; nothing restricts it to ascending or descending.
     */
    private StringProperty defaultOrderByAscDesc = new SimpleStringProperty();

    public String getDefaultOrderByAscDesc() {
        return defaultOrderByAscDesc.get();
    }

    public StringProperty defaultOrderByAscDescProperty() {
        return defaultOrderByAscDesc;
    }

    public void setDefaultOrderByAscDesc(String defaultOrderByAscDesc) {
        this.defaultOrderByAscDesc.set(defaultOrderByAscDesc);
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
