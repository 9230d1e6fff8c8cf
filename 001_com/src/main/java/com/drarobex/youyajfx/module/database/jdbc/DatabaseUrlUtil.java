/*
 * Maps a DatabaseType to its default JDBC driver class and builds a connection URL from host, port
 * and database name. A null type, or a type without a case here, gets an empty string, which
 * leaves the driver or URL to be supplied by the caller.
 */
package com.drarobex.youyajfx.module.database.jdbc;

import com.drarobex.youyajfx.module.dbtype.DatabaseType;

/**
 * 各数据库类型的驱动类和连接url
 */
public class DatabaseUrlUtil {

    public static String getDriver(DatabaseType databaseType) {
        if (databaseType == null) {
            return "";
        }
        switch (databaseType) {
            case MYSQL:
                return "com.mysql.cj.jdbc.Driver";
            case MYSQL_OLD:
                return "com.mysql.jdbc.Driver";
            case ORACLE:
                return "oracle.jdbc.OracleDriver";
            case POST_GRE_SQL:
                return "org.postgresql.Driver";
            case SQL_SERVER:
                return "com.microsoft.sqlserver.jdbc.SQLServerDriver";
            default:
                //其他任意数据库: driver由用户填写
                return "";
        }
    }

    /**
     * The parts are joined as given, with no escaping, so a null ip or port shows up in the URL as
     * the text null.
     */
    public static String buildUrl(DatabaseType databaseType, String ip, String port, String database) {
        if (databaseType == null) {
            return "";
        }
        switch (databaseType) {
            case MYSQL:
                return "jdbc:mysql://" + ip + ":" + port + "/" + database + "?useUnicode=true&characterEncoding=UTF-8&useSSL=false&serverTimezone=Asia/Shanghai";
            case MYSQL_OLD:
                return "jdbc:mysql://" + ip + ":" + port + "/" + database + "?useUnicode=true&characterEncoding=UTF-8&useSSL=false";
            case ORACLE:
                // Oracle thin format puts the database after a colon as a SID; for example,
                // dbhost, 1521 and orcl gives jdbc:oracle:thin:@dbhost:1521:orcl.
                return "jdbc:oracle:thin:@" + ip + ":" + port + ":" + database;
            case POST_GRE_SQL:
                return "jdbc:postgresql://" + ip + ":" + port + "/" + database;
            case SQL_SERVER:
                // SQL Server takes the database as a DatabaseName property after a semicolon
                // rather than as a path segment.
                return "jdbc:sqlserver://" + ip + ":" + port + ";DatabaseName=" + database;
            default:
                //其他任意数据库: url由用户填写
                return "";
        }
    }
}
