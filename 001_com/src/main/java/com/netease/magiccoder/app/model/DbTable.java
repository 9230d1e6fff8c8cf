/*
 * Holds one table record as plain mutable state: nullable Long id and owner user id, a name, a
 * real name and a comment. Accessors read and write the fields directly.
 */
package com.netease.magiccoder.app.model;

public class DbTable {
    /**
     * Both ids are boxed Long and start as null until set.
     */
    private Long id;
    private Long userId;
    private String tableName;
    private String tableRealName;
    private String tableComment;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableRealName() {
        return tableRealName;
    }

    public void setTableRealName(String tableRealName) {
        this.tableRealName = tableRealName;
    }

    public String getTableComment() {
        return tableComment;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }
}
