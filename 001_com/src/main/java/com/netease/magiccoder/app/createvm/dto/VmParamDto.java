/*
 * Collects the values one generation run needs to place and name its output: four path strings for
 * the service and web parts, the project and table being generated, and three spellings of the
 * entity name. It holds no logic and stores each value exactly as set.
 */
package com.netease.magiccoder.app.createvm.dto;

import com.netease.magiccoder.app.model.DbProject;
import com.netease.magiccoder.app.model.DbTable;

public class VmParamDto {
    private String serviceAppClassPath;
    private String serviceAppPath;
    private String serviceMainPath;
    private String webAppClassPath;
    private DbProject dbProject;
    private DbTable dbTable;
    /**
     * entityUp, lowerEntity and entity are independent strings; nothing here derives one from
     * another, so a caller must set all three consistently.
     */
    private String entityUp;
    private String lowerEntity;
    private String entity;

    /**
     * The constructor sets nothing, so every field is null until its setter runs and a getter
     * called earlier returns null.
     */
    public VmParamDto() {

    }


    public String getServiceAppClassPath() {
        return serviceAppClassPath;
    }

    public void setServiceAppClassPath(String serviceAppClassPath) {
        this.serviceAppClassPath = serviceAppClassPath;
    }

    public String getServiceAppPath() {
        return serviceAppPath;
    }

    public void setServiceAppPath(String serviceAppPath) {
        this.serviceAppPath = serviceAppPath;
    }

    public String getWebAppClassPath() {
        return webAppClassPath;
    }

    public void setWebAppClassPath(String webAppClassPath) {
        this.webAppClassPath = webAppClassPath;
    }

    public DbProject getDbProject() {
        return dbProject;
    }

    public void setDbProject(DbProject dbProject) {
        this.dbProject = dbProject;
    }

    public DbTable getDbTable() {
        return dbTable;
    }

    public void setDbTable(DbTable dbTable) {
        this.dbTable = dbTable;
    }

    public String getEntityUp() {
        return entityUp;
    }

    public void setEntityUp(String entityUp) {
        this.entityUp = entityUp;
    }

    public String getLowerEntity() {
        return lowerEntity;
    }

    public void setLowerEntity(String lowerEntity) {
        this.lowerEntity = lowerEntity;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public String getServiceMainPath() {
        return serviceMainPath;
    }

    public void setServiceMainPath(String serviceMainPath) {
        this.serviceMainPath = serviceMainPath;
    }
}
