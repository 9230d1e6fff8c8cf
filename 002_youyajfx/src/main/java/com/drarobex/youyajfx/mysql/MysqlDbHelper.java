/*
 * Single shared helper that reads a MySQL server's databases, tables and columns over JDBC into
 * `DatabaseDto`, `TableDto` and `FieldDto` objects. `init` stores the settings and opens one
 * long-lived connection, which the `reShow*` methods reuse. `showDatabases` instead opens its own
 * connection from the stored settings and walks every database, table and column in one pass.
 * `testConnect` is static and touches no shared state. Identifiers go through `quote` before being
 * joined into `SHOW` statements, since they cannot be bound as parameters; `SQLException`s are
 * caught and logged or printed, leaving partial or empty lists, or null from `reShowTable`.
 */
package com.drarobex.youyajfx.mysql;

import com.drarobex.youyajfx.mysql.dto.DatabaseDto;
import com.drarobex.youyajfx.mysql.dto.FieldDto;
import com.drarobex.youyajfx.mysql.dto.TableDto;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MysqlDbHelper {

    /**
     * Shared connection: opened by `init`, closed by `close`, and null before the first `init`.
     * `reShowDatabaseList`, `reShowDatabases`, `reShowTable` and `reShowColumns` all use it.
     */
    private Connection connection;
    /**
     * Created eagerly and returned by `get`, so every caller shares one connection and one set of
     * settings.
     */
    private static MysqlDbHelper instance = new MysqlDbHelper();
    /**
     * Settings from the last `init` call; `showDatabases` builds its own connection from them.
     */
    private String ip;
    private String port;
    private String database;
    private String userName;
    private String password;
    public static MysqlDbHelper get(){
        return instance;
    }
    public void init(String ip,String port,String database,String userName,String password){
        this.ip = ip;
        this.port = port;
        this.database = database;
        this.userName = userName;
        this.password = password;
        try {
            Class.forName("com.mysql.jdbc.Driver");
            // The old connection is closed before the new one opens. If `getConnection` then
            // throws, the field still holds the closed old connection.
            close();
            connection = DriverManager.getConnection(buildUrl(ip,port,database), userName, password);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    private static String buildUrl(String ip,String port,String database){
        return "jdbc:mysql://" + ip + ":" + port + "/" + database;
    }

    /**
     * 将库名/表名用反引号括起，转义其中的反引号
     */
    private static String quote(String name){
        // Null passes through unchanged. Otherwise each backtick is doubled and the name is
        // wrapped, so a`b becomes `a``b`.
        if(name == null){
            return null;
        }
        return "`" + name.replace("`","``") + "`";
    }

    /**
     * 测试连接
     */
    public static boolean testConnect(String ip,String port,String database,String userName,String password){
        try {
            Class.forName("com.mysql.jdbc.Driver");
            Connection conn = DriverManager.getConnection(buildUrl(ip,port,database), userName, password);
            // The probe connection is closed at once. Bad credentials, an unreachable host or a
            // missing driver class all end in the catch and yield false.
            if(conn == null){
                return false;
            }
            conn.close();
            return true;
        } catch (ClassNotFoundException | SQLException e) {
            return false;
        }
    }

    /**
     * 查看全部数据库
     * 记得做始终连接
     */
    public List<DatabaseDto> showDatabases(){
        // On an exception, the databases added before the failure stay in the returned list.
        List<DatabaseDto> list = new ArrayList<>();
        try {
            Class.forName("com.mysql.jdbc.Driver");
            // Opens a separate connection from the fields `init` stored, not the shared one.
            // Before any `init`, those fields are null and the URL contains "null".
            Connection conn = DriverManager.getConnection(buildUrl(ip,port,database), userName, password);
            PreparedStatement ps = conn.prepareStatement("show databases");
            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                String databaseName = rs.getString(1);
                // For each database this runs one `SHOW TABLES`, plus one `SHOW CREATE TABLE` and
                // one `SHOW FULL COLUMNS` per table, all on `conn`.
                List<TableDto> tableList = showTables(databaseName,conn);
                DatabaseDto dto = new DatabaseDto();
                dto.setName(databaseName);
                dto.setTableList(tableList);
                list.add(dto);
            }
            rs.close();
            ps.close();
            conn.close();
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(MysqlDbHelper.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(MysqlDbHelper.class.getName()).log(Level.SEVERE, null, ex);
        }
        return list;
    }

    /**
     * 查看数据库下的表
     * 记得做始终连接
     */
    private List<TableDto> showTables(String databaseName,Connection conn){
        List<TableDto> list = new ArrayList<>();
        try {
            // Column 1 of `SHOW TABLES` holds the table name.
            PreparedStatement ps1 = conn.prepareStatement("show tables from "+quote(databaseName));
            ResultSet rs1 = ps1.executeQuery();
            while(rs1.next()){
                TableDto tableDto = new TableDto();
                tableDto.setDatabaseName(databaseName);
                String tableName = rs1.getString(1);
                tableDto.setName(tableName);
                PreparedStatement ps2 = conn.prepareStatement("show create table "+quote(databaseName)+"."+quote(tableName));
                ResultSet rs2 = ps2.executeQuery();
                while(rs2.next()){
                    // `SHOW CREATE TABLE` returns the table name in column 1 and the DDL in column
                    // 2. Columns are loaded inside this loop, once per returned row.
                    String sql = rs2.getString(2);
                    tableDto.setCreateSql(sql);
                    tableDto.setFieldList(showColumns(databaseName,tableName,conn));
                }
                rs2.close();
                ps2.close();
                list.add(tableDto);
            }
            rs1.close();
            ps1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private List<FieldDto> showColumns(String databaseName,String tableName,Connection conn){
        List<FieldDto> list= new ArrayList<>();
        try {
            // Indexes follow the `SHOW FULL COLUMNS` layout: 1 Field, 2 Type, 3 Collation
            // (skipped), 4 Null, 5 Key, 6 Default, 7 Extra, 8 Privileges (skipped), 9 Comment.
            PreparedStatement ps1 = conn.prepareStatement("show full columns from "+quote(databaseName)+"."+quote(tableName));
            ResultSet rs1 = ps1.executeQuery();
            while (rs1.next()){
                FieldDto fieldDto = new FieldDto();
                fieldDto.setField(rs1.getString(1));
                fieldDto.setType(rs1.getString(2));
                fieldDto.setIfnull(rs1.getString(4));
                fieldDto.setKey(rs1.getString(5));
                fieldDto.setDefaultValue(rs1.getString(6));
                fieldDto.setExtra(rs1.getString(7));
                fieldDto.setComment(rs1.getString(9));
                list.add(fieldDto);
            }
            rs1.close();
            ps1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads names only, over the shared connection; no table list is set on the DTOs.
     */
    public List<DatabaseDto> reShowDatabaseList(){
        List<DatabaseDto> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            // `schema_name <> 'information_schema'` sorts as 0 for `information_schema` and 1 for
            // every other schema. So `information_schema` comes first and the rest follow by name:
            // mysql, information_schema, app becomes information_schema, app, mysql.
            ps = connection.prepareStatement("select schema_name from information_schema.schemata order by schema_name <> 'information_schema', schema_name");
            rs = ps.executeQuery();
            while(rs.next()){
                String databaseName = rs.getString(1);
                DatabaseDto dto = new DatabaseDto();
                dto.setName(databaseName);
                list.add(dto);
            }
        } catch (SQLException ex) {
            Logger.getLogger(MysqlDbHelper.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                if(rs!=null){
                    rs.close();
                }
                if(ps!=null){
                    ps.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Does the same table scan as `showTables`, but on the shared connection and without field
     * lists; `reShowColumns` supplies fields separately.
     */
    public List<TableDto> reShowDatabases(String databaseName){
        List<TableDto> list = new ArrayList<>();
        PreparedStatement psTable = null;
        ResultSet rsTable = null;
        PreparedStatement psTable2 = null;
        ResultSet rsTable2 = null;
        try {
            psTable = connection.prepareStatement("show tables from "+quote(databaseName));
            rsTable = psTable.executeQuery();
            while(rsTable.next()){
                TableDto tableDto = new TableDto();
                tableDto.setDatabaseName(databaseName);
                String tableName = rsTable.getString(1);
                tableDto.setName(tableName);
                // `psTable2` and `rsTable2` are reassigned for each table and closed inside the
                // loop. The `finally` block only re-closes the last pair, which JDBC treats as a
                // no-op.
                psTable2 = connection.prepareStatement("show create table "+quote(databaseName)+"."+quote(tableName));
                rsTable2 = psTable2.executeQuery();
                while(rsTable2.next()){
                    String sql = rsTable2.getString(2);
                    tableDto.setCreateSql(sql);
                }
                rsTable2.close();
                psTable2.close();
                list.add(tableDto);
            }
        } catch (SQLException ex) {
            Logger.getLogger(MysqlDbHelper.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                if(rsTable2!=null){
                    rsTable2.close();
                }
                if(psTable2!=null){
                    psTable2.close();
                }
                if(rsTable!=null){
                    rsTable.close();
                }
                if(psTable!=null){
                    psTable.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Returns a `TableDto` with no `createSql` when the statement yields no row; null only after
     * an `SQLException`.
     */
    public TableDto reShowTable(String databaseName,String tableName){
        PreparedStatement psTable2 = null;
        ResultSet rsTable2 = null;
        try {
            TableDto tableDto = new TableDto();
            tableDto.setDatabaseName(databaseName);
            tableDto.setName(tableName);
            psTable2 = connection.prepareStatement("show create table "+quote(databaseName)+"."+quote(tableName));
            rsTable2 = psTable2.executeQuery();
            while(rsTable2.next()){
                String sql = rsTable2.getString(2);
                tableDto.setCreateSql(sql);
            }
            // The `finally` block still runs on this return, so the statement is closed before the
            // caller gets the DTO.
            return tableDto;
        } catch (SQLException ex) {
            Logger.getLogger(MysqlDbHelper.class.getName()).log(Level.SEVERE, null, ex);
        }finally {
            try {
                if(rsTable2!=null){
                    rsTable2.close();
                }
                if(psTable2!=null){
                    psTable2.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Uses the same column mapping as `showColumns`, but on the shared connection; any `Exception`
     * leaves the fields read so far.
     */
    public List<FieldDto> reShowColumns(String databaseName,String tableName){
        List<FieldDto> list= new ArrayList<>();
        PreparedStatement ps =null;
        ResultSet rs = null;
        try {
            ps = connection.prepareStatement("show full columns from "+quote(databaseName)+"."+quote(tableName));
            rs = ps.executeQuery();
            while (rs.next()){
                FieldDto fieldDto = new FieldDto();
                fieldDto.setField(rs.getString(1));
                fieldDto.setType(rs.getString(2));
                fieldDto.setIfnull(rs.getString(4));
                fieldDto.setKey(rs.getString(5));
                fieldDto.setDefaultValue(rs.getString(6));
                fieldDto.setExtra(rs.getString(7));
                fieldDto.setComment(rs.getString(9));
                list.add(fieldDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if(rs!=null){
                    rs.close();
                }
                if(ps!=null){
                    ps.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    /**
     * Called by `init` and by the stage close hook. The field keeps the closed object, so later
     * `reShow*` calls hit an `SQLException` until `init` runs again.
     */
    public void close(){
        try {
            if(connection!=null){
                connection.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
