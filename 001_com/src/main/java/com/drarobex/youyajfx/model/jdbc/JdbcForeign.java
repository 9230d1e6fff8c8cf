/*
 * Immutable foreign key link. For example, a column order.user_id pointing at user.id gives fk
 * (order, user_id) and pk (user, id).
 */
package com.drarobex.youyajfx.model.jdbc;

/**
 * DatabaseMetaData.getImportedKeys 的一行: fk 列引用 pk 表的列
 */
public class JdbcForeign {
    private String fkTableName;
    private String fkColumnName;
    private String pkTableName;
    private String pkColumnName;

    public JdbcForeign(String fkTableName, String fkColumnName, String pkTableName, String pkColumnName) {
        this.fkTableName = fkTableName;
        this.fkColumnName = fkColumnName;
        this.pkTableName = pkTableName;
        this.pkColumnName = pkColumnName;
    }

    public String getFkTableName() {
        return fkTableName;
    }

    public String getFkColumnName() {
        return fkColumnName;
    }

    public String getPkTableName() {
        return pkTableName;
    }

    public String getPkColumnName() {
        return pkColumnName;
    }
}
