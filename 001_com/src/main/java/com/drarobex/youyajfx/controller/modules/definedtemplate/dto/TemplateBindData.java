/*
 * Mutable holder for the values a template view needs: database, table name, vm version, template
 * path and output file. DefinedTemplateHtml builds one with a null table name and hands it to the
 * tab it opens. All fields are set by the constructor and can be changed later through the
 * setters.
 */
package com.drarobex.youyajfx.controller.modules.definedtemplate.dto;

public class TemplateBindData {
    private String database;
    private String tableName;
    private String vmVersion;
    private String templatePath;
    private String outputFile;

    /**
     * Arguments are taken in field order, and tableName may be null.
     */
    public TemplateBindData(String database, String tableName, String vmVersion, String templatePath, String outputFile) {
        this.database = database;
        this.tableName = tableName;
        this.vmVersion = vmVersion;
        this.templatePath = templatePath;
        this.outputFile = outputFile;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(String database) {
        this.database = database;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getVmVersion() {
        return vmVersion;
    }

    public void setVmVersion(String vmVersion) {
        this.vmVersion = vmVersion;
    }

    public String getTemplatePath() {
        return templatePath;
    }

    public void setTemplatePath(String templatePath) {
        this.templatePath = templatePath;
    }

    public String getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(String outputFile) {
        this.outputFile = outputFile;
    }
}
