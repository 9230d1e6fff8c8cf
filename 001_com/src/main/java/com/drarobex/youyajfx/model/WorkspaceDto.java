/*
 * Describes one workspace by its database name, path and file encoding, plus the user's template
 * configuration, which is kept as a nested UserTemplateConfigDto.
 */
package com.drarobex.youyajfx.model;

public class WorkspaceDto {
    private String databaseName;
    private String path;
    private String fileEncode;
    private UserTemplateConfigDto userTemplateConfig;

    public WorkspaceDto(){}
    /**
     * Leaves userTemplateConfig null; it can be supplied only through its setter.
     */
    public WorkspaceDto(String databaseName,String path,String fileEncode){
        this.databaseName = databaseName;
        this.path = path;
        this.fileEncode = fileEncode;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileEncode() {
        return fileEncode;
    }

    public void setFileEncode(String fileEncode) {
        this.fileEncode = fileEncode;
    }

    /**
     * Returns null until setUserTemplateConfig is called, whichever constructor was used.
     */
    public UserTemplateConfigDto getUserTemplateConfig() {
        return userTemplateConfig;
    }

    public void setUserTemplateConfig(UserTemplateConfigDto userTemplateConfig) {
        this.userTemplateConfig = userTemplateConfig;
    }
}
