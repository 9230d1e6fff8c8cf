/*
 * Lists the supported database kinds, each with a display label, and maps label text back to a
 * kind. fromLabel first tries an exact match against each label, then falls back to
 * case-insensitive substring checks; text matching nothing yields null.
 */
package com.drarobex.youyajfx.module.dbtype;

/**
 * 数据库类型
 */
public enum DatabaseType {

    MYSQL("Mysql5.5+"),

    MYSQL_OLD("Mysql5.5.62之前版本"),

    ORACLE("Oracle12"),

    POST_GRE_SQL("PostgreSql"),

    SQL_SERVER("SqlServer2017"),

    OTHER_DATABASE("其他任意数据库");

    private String label;


    DatabaseType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }


    /**
     * Null returns null. Example: "MySQL Community" matches no label but lowercases to contain
     * "mysql", giving MYSQL. "SQL Server Express" has a space, so "sqlserver" is not found and
     * null is returned. MYSQL_OLD is reached only by its exact label.
     */
    public static DatabaseType fromLabel(String text) {
        if(text == null){
            return null;
        }
        if (   MYSQL.getLabel().equals(text)) {
            return MYSQL;
        }

        if (   MYSQL_OLD.getLabel().equals(text)) {
            return MYSQL_OLD;
        }

        if (   ORACLE.getLabel().equals(text)) {
            return ORACLE;
        }

        if (   POST_GRE_SQL.getLabel().equals(text)) {
            return POST_GRE_SQL;
        }

        if (   SQL_SERVER.getLabel().equals(text)) {
            return SQL_SERVER;
        }

        if (   OTHER_DATABASE.getLabel().equals(text)) {
            return OTHER_DATABASE;
        }

        //cope with db version
        if(text.toLowerCase().contains("mysql")){
            return MYSQL;
        }

        if(text.toLowerCase().contains("oracle")){
            return ORACLE;
        }

        if(text.toLowerCase().contains("postgresql")){
            return POST_GRE_SQL;
        }


        if(text.toLowerCase().contains("sqlserver")){
            return SQL_SERVER;
        }

        return null;
    }

}
