/*
 * Plain bean with getters and setters for the saved login name and password and the database
 * connection settings. It holds values only and does no validation, connecting or persisting
 * itself.
 */
package com.drarobex.youyajfx.model;

/**
 * 本地保存的登录信息与数据库连接信息
 */
public class UserDataDto {
    private String loginUserName;
    private String loginPassword;
    private String mysqlIp;
    /**
     * The port is kept as text, so nothing here checks that it is a number.
     */
    private String mysqlPort;
    private String mysqlUserName;
    private String mysqlPassword;
    private String database;
    /**
     * dbType, driver and url sit beside the host, port and credentials fields and are set
     * independently of them.
     */
    private String dbType;
    private String driver;
    private String url;

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getMysqlIp() {
        return mysqlIp;
    }

    public void setMysqlIp(String mysqlIp) {
        this.mysqlIp = mysqlIp;
    }

    public String getMysqlPort() {
        return mysqlPort;
    }

    public void setMysqlPort(String mysqlPort) {
        this.mysqlPort = mysqlPort;
    }

    public String getMysqlUserName() {
        return mysqlUserName;
    }

    public void setMysqlUserName(String mysqlUserName) {
        this.mysqlUserName = mysqlUserName;
    }

    public String getMysqlPassword() {
        return mysqlPassword;
    }

    public void setMysqlPassword(String mysqlPassword) {
        this.mysqlPassword = mysqlPassword;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
