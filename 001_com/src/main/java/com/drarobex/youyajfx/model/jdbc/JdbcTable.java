/*
 * Mutable bean for one table's database name, table name and comment.
 * DefinedTemplateViewController lists getTableName of the tables JdbcHelper returns, and TreeNode
 * carries one for table nodes.
 */
package com.drarobex.youyajfx.model.jdbc;

public class JdbcTable {
    private String databaseName;
    private String tableName;
    private String tableComment;

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableComment() {
        return tableComment;
    }

    public void setTableComment(String tableComment) {
        this.tableComment = tableComment;
    }
}
