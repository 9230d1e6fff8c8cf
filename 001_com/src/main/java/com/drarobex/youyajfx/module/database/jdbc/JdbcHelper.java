/*
 * Keeps one open JDBC connection and reads metadata through it: the database list, tables, columns
 * with primary key flags, and imported foreign keys. connect must run before any metadata method,
 * because those methods use the stored connection, type, database and user name; testConnection
 * opens a throwaway connection instead. Both go through open, which fills a blank driver or URL
 * from DatabaseUrlUtil. The methods that read or replace the shared state are synchronized on the
 * instance. PostgreSQL and Oracle are filtered by schema rather than catalog.
 */
package com.drarobex.youyajfx.module.database.jdbc;

import com.drarobex.youyajfx.model.jdbc.JdbcDatabase;
import com.drarobex.youyajfx.model.jdbc.JdbcField;
import com.drarobex.youyajfx.model.jdbc.JdbcForeign;
import com.drarobex.youyajfx.model.jdbc.JdbcTable;
import com.drarobex.youyajfx.module.dbtype.DatabaseType;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.springframework.stereotype.Component;

/**
 * 保持一个数据库连接, 通过 JDBC 元数据读取库、表、字段、外键
 */
@Component("jdbcHelp")
public class JdbcHelper {

    /**
     * Null before connect and after close; the metadata calls need it to be set.
     */
    private Connection connection;
    private DatabaseType databaseType;
    private String database;
    /**
     * Kept for Oracle, whose schema is looked up as the upper-cased user name.
     */
    private String userName;

    /**
     * 测试连接
     */
    public boolean testConnection(String dbType, String ip, String port, String database, String userName, String password, String driver, String url) {
        // Try-with-resources closes the test connection straight away, so it never replaces the
        // stored one.
        try (Connection conn = open(dbType, ip, port, database, userName, password, driver, url)) {
            return conn != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 建立连接并保持
     */
    public synchronized void connect(String dbType, String ip, String port, String database, String userName, String password, String driver, String url) {
        // Closing first means a failed open leaves the connection null, while databaseType,
        // database and userName keep their old values.
        close();
        try {
            this.connection = open(dbType, ip, port, database, userName, password, driver, url);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // These are assigned only after open succeeds.
        this.databaseType = DatabaseType.fromLabel(dbType);
        this.database = database;
        this.userName = userName;
    }

    private Connection open(String dbType, String ip, String port, String database, String userName, String password, String driver, String url) throws ClassNotFoundException, SQLException {
        DatabaseType type = DatabaseType.fromLabel(dbType);
        // A blank driver or URL falls back to the type's default. For a type with no default, the
        // empty name reaches Class.forName and throws ClassNotFoundException.
        if (driver == null || driver.trim().isEmpty()) {
            driver = DatabaseUrlUtil.getDriver(type);
        }
        if (url == null || url.trim().isEmpty()) {
            url = DatabaseUrlUtil.buildUrl(type, ip, port, database);
        }
        // Loading the class lets the driver register itself with DriverManager before
        // getConnection looks one up.
        Class.forName(driver.trim());
        Properties props = new Properties();
        // user and password are added only when non-null, so a null leaves the driver to its own
        // default.
        if (userName != null) {
            props.setProperty("user", userName);
        }
        if (password != null) {
            props.setProperty("password", password);
        }
        // These driver properties make getTables and getColumns fill REMARKS for MySQL and Oracle;
        // without them the comments come back missing.
        if (type == DatabaseType.MYSQL || type == DatabaseType.MYSQL_OLD) {
            //表注释
            props.setProperty("useInformationSchema", "true");
        } else if (type == DatabaseType.ORACLE) {
            props.setProperty("remarksReporting", "true");
        }
        return DriverManager.getConnection(url.trim(), props);
    }

    public synchronized void close() {
        if (connection != null) {
            try {
                // A close error is printed, and the field is still cleared so the next connect
                // starts fresh.
                connection.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            connection = null;
        }
    }

    /**
     * 全部数据库; PostgreSql和Oracle只能看到连接的库
     */
    public synchronized List<JdbcDatabase> listDatabases() {
        List<JdbcDatabase> list = new ArrayList<>();
        try {
            // For example, on MySQL each catalog row's TABLE_CAT becomes one entry, while for
            // PostgreSQL and Oracle the lookup is skipped.
            if (databaseType != DatabaseType.POST_GRE_SQL && databaseType != DatabaseType.ORACLE) {
                try (ResultSet rs = connection.getMetaData().getCatalogs()) {
                    while (rs.next()) {
                        list.add(new JdbcDatabase(rs.getString("TABLE_CAT")));
                    }
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // This fallback also covers a server that lists no catalogs: only the database given to
        // connect is returned.
        if (list.isEmpty()) {
            list.add(new JdbcDatabase(database));
        }
        return list;
    }

    private String catalog(String db) {
        // A null catalog tells JDBC not to filter by catalog, so for these two types the narrowing
        // comes from schema() instead.
        return databaseType == DatabaseType.POST_GRE_SQL || databaseType == DatabaseType.ORACLE ? null : db;
    }

    private String schema() throws SQLException {
        if (databaseType == DatabaseType.POST_GRE_SQL) {
            // Uses the connection's current schema.
            return connection.getSchema();
        }
        if (databaseType == DatabaseType.ORACLE) {
            // Oracle stores unquoted names in upper case, so user app_user looks in schema
            // APP_USER. This throws if connect was given a null user name.
            return userName.toUpperCase();
        }
        // Null means no schema filter, which is the case for MySQL, SQL Server and the other
        // types.
        return null;
    }

    public synchronized List<JdbcTable> getTables(String db) {
        List<JdbcTable> list = new ArrayList<>();
        // % matches every table name and the TABLE type leaves views out. db is ignored as a
        // filter for PostgreSQL and Oracle but is still stored on each result.
        try (ResultSet rs = connection.getMetaData().getTables(catalog(db), schema(), "%", new String[]{"TABLE"})) {
            while (rs.next()) {
                JdbcTable table = new JdbcTable();
                table.setDatabaseName(db);
                table.setTableName(rs.getString("TABLE_NAME"));
                table.setTableComment(rs.getString("REMARKS"));
                list.add(table);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * Not synchronized itself, but getTables is. It fetches the full list on every call and
     * matches names exactly and case-sensitively, returning null when nothing matches.
     */
    public JdbcTable getTable(String db, String tableName) {
        for (JdbcTable table : getTables(db)) {
            if (table.getTableName().equals(tableName)) {
                return table;
            }
        }
        return null;
    }

    public synchronized List<JdbcField> getFields(String db, String tableName) {
        List<JdbcField> list = new ArrayList<>();
        try {
            DatabaseMetaData meta = connection.getMetaData();
            // Primary key column names are collected first, so each column row can be flagged in a
            // single pass.
            Set<String> primaryKeys = new HashSet<>();
            try (ResultSet rs = meta.getPrimaryKeys(catalog(db), schema(), tableName)) {
                while (rs.next()) {
                    primaryKeys.add(rs.getString("COLUMN_NAME"));
                }
            }
            try (ResultSet rs = meta.getColumns(catalog(db), schema(), tableName, "%")) {
                while (rs.next()) {
                    //表名中的_是通配符
                    if (!tableName.equals(rs.getString("TABLE_NAME"))) {
                        continue;
                    }
                    JdbcField field = new JdbcField();
                    field.setColumnName(rs.getString("COLUMN_NAME"));
                    // DATA_TYPE is the java.sql.Types code. Size and decimal digits are read with
                    // getString, so an absent value stays null instead of becoming 0.
                    field.setDataType(rs.getInt("DATA_TYPE"));
                    field.setColumnSize(rs.getString("COLUMN_SIZE"));
                    field.setDecimalDigits(rs.getString("DECIMAL_DIGITS"));
                    field.setRemarks(rs.getString("REMARKS"));
                    //MariaDB 把"无默认值"报成字符串 NULL
                    String columnDef = rs.getString("COLUMN_DEF");
                    // Only the exact text NULL is cleared; any other default is kept as the driver
                    // reports it.
                    field.setColumnDef("NULL".equals(columnDef) ? null : columnDef);
                    field.setIfNullable(rs.getString("IS_NULLABLE"));
                    field.setIfAutoIncrement(rs.getString("IS_AUTOINCREMENT"));
                    field.setPrimaryKey(primaryKeys.contains(field.getColumnName()));
                    list.add(field);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    public synchronized List<JdbcForeign> getForeignKeys(String db, String tableName) {
        List<JdbcForeign> list = new ArrayList<>();
        // Each imported key row becomes one JdbcForeign, pointing from the referencing table and
        // column to the referenced ones, so a composite key yields one entry per column.
        try (ResultSet rs = connection.getMetaData().getImportedKeys(catalog(db), schema(), tableName)) {
            while (rs.next()) {
                list.add(new JdbcForeign(rs.getString("FKTABLE_NAME"), rs.getString("FKCOLUMN_NAME"),
                        rs.getString("PKTABLE_NAME"), rs.getString("PKCOLUMN_NAME")));
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
