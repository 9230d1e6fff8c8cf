/*
 * Integer codes for tree node kinds: none, database, table, field.
 */
package com.drarobex.youyajfx.mysql;

public interface MysqlConstant {
    int NODE_TYPE_NULL = 0;
    int NODE_TYPE_DATABASE = 1;
    int NODE_TYPE_TABLE = 2;
    int NODE_TYPE_FIELD = 3;
}
