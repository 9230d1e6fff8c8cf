/*
 * Checks, for each database type, the JDBC driver class name and the URL that DatabaseUrlUtil
 * builds from host, port and database. It also checks that the drivers for the other-database type
 * and for an unknown label are empty, and that some drivers load.
 */
package com.drarobex.youyajfx.module.database.jdbc;

import com.drarobex.youyajfx.module.dbtype.DatabaseType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DatabaseUrlUtilTest {

    @Test
    void driverAndUrlForEveryType() throws Exception {
        assertEquals("com.mysql.cj.jdbc.Driver", DatabaseUrlUtil.getDriver(DatabaseType.MYSQL));
        // MySQL URLs are checked by prefix only, since connection options follow the "?".
        assertTrue(DatabaseUrlUtil.buildUrl(DatabaseType.MYSQL, "h", "3306", "db").startsWith("jdbc:mysql://h:3306/db?"));
        assertEquals("com.mysql.jdbc.Driver", DatabaseUrlUtil.getDriver(DatabaseType.MYSQL_OLD));
        assertTrue(DatabaseUrlUtil.buildUrl(DatabaseType.MYSQL_OLD, "h", "3306", "db").startsWith("jdbc:mysql://h:3306/db?"));
        assertEquals("oracle.jdbc.OracleDriver", DatabaseUrlUtil.getDriver(DatabaseType.ORACLE));
        assertEquals("jdbc:oracle:thin:@h:1521:orcl", DatabaseUrlUtil.buildUrl(DatabaseType.ORACLE, "h", "1521", "orcl"));
        assertEquals("org.postgresql.Driver", DatabaseUrlUtil.getDriver(DatabaseType.POST_GRE_SQL));
        assertEquals("jdbc:postgresql://h:5432/db", DatabaseUrlUtil.buildUrl(DatabaseType.POST_GRE_SQL, "h", "5432", "db"));
        assertEquals("com.microsoft.sqlserver.jdbc.SQLServerDriver", DatabaseUrlUtil.getDriver(DatabaseType.SQL_SERVER));
        assertEquals("jdbc:sqlserver://h:1433;DatabaseName=db", DatabaseUrlUtil.buildUrl(DatabaseType.SQL_SERVER, "h", "1433", "db"));
        // 其他任意数据库和未知类型: 由用户填写
        assertEquals("", DatabaseUrlUtil.getDriver(DatabaseType.OTHER_DATABASE));
        assertEquals("", DatabaseUrlUtil.buildUrl(DatabaseType.OTHER_DATABASE, "h", "", "db"));
        // An empty label gives a type whose URL is also empty.
        assertEquals("", DatabaseUrlUtil.buildUrl(DatabaseType.fromLabel(""), "h", "1", "db"));
        // the drivers the program ships load
        for (DatabaseType type : new DatabaseType[]{DatabaseType.MYSQL, DatabaseType.MYSQL_OLD, DatabaseType.POST_GRE_SQL}) {
            // Class.forName throws when a class is absent, failing the test; Oracle and SQL Server
            // drivers are not loaded here.
            Class.forName(DatabaseUrlUtil.getDriver(type));
        }
    }
}
