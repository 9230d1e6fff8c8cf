/*
 * Holds one table: its database name, table name, create statement and FieldDto list.
 * SyncDatabaseController reads createSql and sends it to the remote sync call.
 */
package com.drarobex.youyajfx.mysql.dto;

import java.util.List;

public class TableDto {
    private String databaseName;
    private String name;
    private String createSql;
    private List<FieldDto> fieldList;

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreateSql() {
        return createSql;
    }

    public void setCreateSql(String createSql) {
        this.createSql = createSql;
    }

    public void setFieldList(List<FieldDto> fieldList) {
        this.fieldList = fieldList;
    }
}
