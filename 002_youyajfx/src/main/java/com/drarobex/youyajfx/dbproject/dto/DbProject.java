/*
 * Holds project settings for one database. Company, project and common util names are
 * StringProperty values so UI controls can bind to them, while databaseName and jdbcType are plain
 * fields. Get and set read and write the property values, and the xxxProperty methods hand out the
 * property itself for binding.
 */
package com.drarobex.youyajfx.dbproject.dto;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * 数据库对应的项目设置
 */
public class DbProject {
    /**
     * Plain String, so changing it notifies no listeners, unlike the three property fields below.
     */
    private String databaseName;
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
    private StringProperty commonUtilName = new SimpleStringProperty();
    /**
     * 数据库类型
     */
    private int jdbcType;

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getCompanyName() {
        return companyName.get();
    }

    /**
     * Returns the same property instance on every call, so bindings and listeners attach to this
     * field directly.
     */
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
        return jdbcType;
    }

    public void setJdbcType(int jdbcType) {
        this.jdbcType = jdbcType;
    }
}
