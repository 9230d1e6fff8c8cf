/*
 * Immutable database name and table name pair handed to a view when it opens, both fixed by the
 * constructor.
 */
package com.drarobex.youyajfx.model.binddata;

/**
 * 打开增删改查业务场景时传入的数据: 库名和表名
 */
public class CrudBindData {
    private String dababaseName;
    private String tableName;

    public CrudBindData(String dababaseName, String tableName) {
        this.dababaseName = dababaseName;
        this.tableName = tableName;
    }

    public String getDababaseName() {
        return dababaseName;
    }

    public String getTableName() {
        return tableName;
    }
}
