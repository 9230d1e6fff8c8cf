/*
 * Holds project and company names together with five proxy path strings for service, service
 * implementation, DAO, DAO implementation and SQL map. All are plain fields with getters and
 * setters and no checks.
 */
package com.drarobex.youyajfx.model;

public class YouyaMvcDto {
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 代理服务
     */
    private String proxyServicePath;
    /**
     * Like proxyServicePath, each of these starts null; nothing here derives one path from
     * another, so each must be set on its own.
     */
    private String proxyServiceImplPath;
    private String proxyDaoPath;
    private String proxyDaoImplPath;
    private String proxySqlMapPath;

    /**
     * Returns null until setProjectName is called, since the class has only the implicit no-arg
     * constructor.
     */
    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProxyServicePath() {
        return proxyServicePath;
    }

    public void setProxyServicePath(String proxyServicePath) {
        this.proxyServicePath = proxyServicePath;
    }

    public String getProxyServiceImplPath() {
        return proxyServiceImplPath;
    }

    public void setProxyServiceImplPath(String proxyServiceImplPath) {
        this.proxyServiceImplPath = proxyServiceImplPath;
    }

    public String getProxyDaoPath() {
        return proxyDaoPath;
    }

    public void setProxyDaoPath(String proxyDaoPath) {
        this.proxyDaoPath = proxyDaoPath;
    }

    public String getProxyDaoImplPath() {
        return proxyDaoImplPath;
    }

    public void setProxyDaoImplPath(String proxyDaoImplPath) {
        this.proxyDaoImplPath = proxyDaoImplPath;
    }

    public String getProxySqlMapPath() {
        return proxySqlMapPath;
    }

    public void setProxySqlMapPath(String proxySqlMapPath) {
        this.proxySqlMapPath = proxySqlMapPath;
    }
}
