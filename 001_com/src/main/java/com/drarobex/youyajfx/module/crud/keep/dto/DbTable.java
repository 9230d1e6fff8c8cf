/*
 * Holds one table's settings as JavaFX properties: an id, two name strings, a comment and a detail
 * form type that starts at 0. Each field has a plain getter and setter, plus an xxxProperty
 * accessor that returns the live property object, which is what the pane code binds and unbinds.
 */
package com.drarobex.youyajfx.module.crud.keep.dto;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.LongProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class DbTable {

    /**
     * SimpleLongProperty with no start value reads 0, while the string properties read null until
     * set.
     */
    private LongProperty id = new SimpleLongProperty();
    private StringProperty tableName = new SimpleStringProperty();
    private StringProperty tableRealName = new SimpleStringProperty();
    private StringProperty tableComment = new SimpleStringProperty();//表注释
    private IntegerProperty detailFormType = new SimpleIntegerProperty(0);//0单一表单 1关联表单

    public DbTable() {
    }

    public long getId() {
        return id.get();
    }

    /**
     * Returns the property itself, so once it is bound to a control, calling setId throws until it
     * is unbound again.
     */
    public LongProperty idProperty() {
        return id;
    }

    public void setId(long id) {
        this.id.set(id);
    }

    public String getTableName() {
        return tableName.get();
    }

    public StringProperty tableNameProperty() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName.set(tableName);
    }

    public String getTableRealName() {
        return tableRealName.get();
    }

    public StringProperty tableRealNameProperty() {
        return tableRealName;
    }

    public void setTableRealName(String tableRealName) {
        this.tableRealName.set(tableRealName);
    }

    public String getTableComment() {
        return tableComment.get();
    }

    public StringProperty tableCommentProperty() {
        return tableComment;
    }

    public void setTableComment(String tableComment) {
        this.tableComment.set(tableComment);
    }

    public int getDetailFormType() {
        return detailFormType.get();
    }

    public IntegerProperty detailFormTypeProperty() {
        return detailFormType;
    }

    public void setDetailFormType(int detailFormType) {
        this.detailFormType.set(detailFormType);
    }
}
