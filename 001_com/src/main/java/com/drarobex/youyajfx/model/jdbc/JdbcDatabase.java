/*
 * Immutable database name, used as the database part of a tree node.
 */
package com.drarobex.youyajfx.model.jdbc;

public class JdbcDatabase {
    private String databaseName;

    public JdbcDatabase(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getDatabaseName() {
        return databaseName;
    }
}
