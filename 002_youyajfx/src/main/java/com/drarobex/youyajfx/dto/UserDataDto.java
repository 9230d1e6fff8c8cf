/*
 * Holds locally saved user data: login account name and password plus MySQL host, port, user name
 * and password, all as plain strings read and written directly with no checks.
 */
package com.drarobex.youyajfx.dto;

/**
 * 本地保存的用户数据:登录账号与mysql连接
 */
public class UserDataDto {
    private String loginUserName;
    private String loginPassword;
    private String mysqlIp;
    /**
     * The port is kept as a String, so nothing here checks that it is numeric or in range.
     */
    private String mysqlPort;
    private String mysqlUserName;
    /**
     * Passwords are stored and returned as plain String values, with no encoding applied here.
     */
    private String mysqlPassword;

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
}
