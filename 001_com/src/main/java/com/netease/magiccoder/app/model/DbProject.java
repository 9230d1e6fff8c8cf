/*
 * Holds one project's settings as plain mutable state: owner user id, database real name, company,
 * project and common util names, a JDBC type code, a vm version string and a disk path. Each
 * getter and setter reads or writes its field directly with no checks.
 */
package com.netease.magiccoder.app.model;

public class DbProject {
    /**
     * Both ids are boxed Long and start as null.
     */
    private Long id;
    private Long userId;
    private String databaseRealName;
    private String companyName;
    private String projectName;
    private String commonUtilName;
    /**
     * jdbcType is a boxed Integer, so it can be null, unlike the primitive int of the same name in
     * the youyajfx DbProject; unboxing it unchecked throws NullPointerException.
     */
    private Integer jdbcType;
    private String vmVersion;
    /**
     * diskPath is stored as given, with no normalisation or existence check.
     */
    private String diskPath;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getDatabaseRealName() {
        return databaseRealName;
    }

    public void setDatabaseRealName(String databaseRealName) {
        this.databaseRealName = databaseRealName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getCommonUtilName() {
        return commonUtilName;
    }

    public void setCommonUtilName(String commonUtilName) {
        this.commonUtilName = commonUtilName;
    }

    public Integer getJdbcType() {
        return jdbcType;
    }

    public void setJdbcType(Integer jdbcType) {
        this.jdbcType = jdbcType;
    }

    public String getVmVersion() {
        return vmVersion;
    }

    public void setVmVersion(String vmVersion) {
        this.vmVersion = vmVersion;
    }

    public String getDiskPath() {
        return diskPath;
    }

    public void setDiskPath(String diskPath) {
        this.diskPath = diskPath;
    }
}
