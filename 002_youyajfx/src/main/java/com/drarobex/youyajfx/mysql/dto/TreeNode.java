/*
 * Node for the left-side tree, tagged with the type codes from the class comment and carrying a
 * database, table or field reference.
 */
package com.drarobex.youyajfx.mysql.dto;

/**
 * 左侧树节点:type 0根 1库 2表 3字段
 */
public class TreeNode {
    private String name;
    private int type;
    private DatabaseDto database;
    private TableDto table;
    private FieldDto field;

    /**
     * Every reference is stored as given, so database, table and field may each be null.
     */
    public TreeNode(String name, int type, DatabaseDto database, TableDto table, FieldDto field) {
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

    public DatabaseDto getDatabase() {
        return database;
    }

    public TableDto getTable() {
        return table;
    }

    public FieldDto getField() {
        return field;
    }

    /**
     * Controls that display items through toString show the node name.
     */
    @Override
    public String toString() {
        return name;
    }
}
