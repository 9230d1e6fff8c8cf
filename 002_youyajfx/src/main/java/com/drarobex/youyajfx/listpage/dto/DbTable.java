/*
 * Holds the table being edited: a primitive id, a plain name, and an observable comment that UI
 * controls can bind to.
 */
package com.drarobex.youyajfx.listpage.dto;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * 表
 */
public class DbTable {

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Plain String, so changing the name notifies no listeners; only the comment is observable.
     */
    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    private StringProperty tableComment = new SimpleStringProperty();

    public String getTableComment() {
        return tableComment.get();
    }

    public StringProperty tableCommentProperty() {
        return tableComment;
    }

    public void setTableComment(String tableComment) {
        this.tableComment.set(tableComment);
    }
}
