/*
 * Describes one project as JavaFX properties: id, database name, company name, project name,
 * common component name and an integer database type code. Each of these has a getter, a setter
 * and a property accessor for binding. vmVersion and diskPath are plain strings with no property,
 * so changes to them cannot be observed.
 */
package com.drarobex.youyajfx.model;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.LongProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.property.SimpleLongProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class DbProject {
    private LongProperty id                  = new SimpleLongProperty();
    private StringProperty databaseRealName = new SimpleStringProperty();
    /**
     * 公司名称
     */
    private StringProperty companyName = new SimpleStringProperty();
    /**
     * 项目名称
     */
    private StringProperty projectName = new SimpleStringProperty();
    /**
     * 常用组件名称
     */
    private StringProperty commonUtilName    = new SimpleStringProperty();

    /**
     * 数据库类型
     */
    private IntegerProperty jdbcType = new SimpleIntegerProperty();
    /**
     * Null after either constructor; only their setters fill them.
     */
    private String vmVersion;
    private String diskPath;

    /**
     * Leaves id and jdbcType at 0 and every string null.
     */
    public DbProject(){}
    /**
     * projectId and jdbcType are boxed but passed to primitive setters, so a null for either
     * throws NullPointerException on unboxing.
     */
    public DbProject(Long projectId,String databaseRealName,String companyName,String projectName,String commonUtilName,Integer jdbcType){
        setId(projectId);
        setDatabaseRealName(databaseRealName);
        setCompanyName(companyName);
        setProjectName(projectName);
        setCommonUtilName(commonUtilName);
        setJdbcType(jdbcType);
    }

    /**
     * Returns 0 when no id has been set.
     */
    public long getId() {
        return id.get();
    }

    public LongProperty idProperty() {
        return id;
    }

    public void setId(long id) {
        this.id.set(id);
    }

    public String getDatabaseRealName() {
        return databaseRealName.get();
    }

    public StringProperty databaseRealNameProperty() {
        return databaseRealName;
    }

    public void setDatabaseRealName(String databaseRealName) {
        this.databaseRealName.set(databaseRealName);
    }

    public String getCompanyName() {
        return companyName.get();
    }

    public StringProperty companyNameProperty() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName.set(companyName);
    }

    public String getProjectName() {
        return projectName.get();
    }

    public StringProperty projectNameProperty() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName.set(projectName);
    }

    public String getCommonUtilName() {
        return commonUtilName.get();
    }

    public StringProperty commonUtilNameProperty() {
        return commonUtilName;
    }

    public void setCommonUtilName(String commonUtilName) {
        this.commonUtilName.set(commonUtilName);
    }

    public int getJdbcType() {
        return jdbcType.get();
    }

    public IntegerProperty jdbcTypeProperty() {
        return jdbcType;
    }

    public void setJdbcType(int jdbcType) {
        this.jdbcType.set(jdbcType);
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
