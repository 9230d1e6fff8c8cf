/*
 * Immutable node of the database tree. type marks the level as listed above, and the database,
 * table and field references carry that node's objects, e.g. a field node has type 3.
 */
package com.drarobex.youyajfx.model.jdbc;

/**
 * 左侧树节点 type: 0 根 1 数据库 2 表 3 字段
 */
public class TreeNode {
    private String name;
    private int type;
    private JdbcDatabase database;
    private JdbcTable table;
    private JdbcField field;

    public TreeNode(String name, int type, JdbcDatabase database, JdbcTable table, JdbcField field) {
        this.name = name;
        this.type = type;
        this.database = database;
        this.table = table;
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public JdbcDatabase getDatabase() {
        return database;
    }

    public JdbcTable getTable() {
        return table;
    }

    public JdbcField getField() {
        return field;
    }

    /**
     * Returning name makes it the default text shown for the node.
     */
    @Override
    public String toString() {
        return name;
    }
}
