/*
 * Holds one template mapping: a nullable Long id, the template path and the output file name, each
 * read and written directly with no checks.
 */
package com.netease.magiccoder.app.model;

public class UserDefinedTemplateConfig {
    private Long id;
    private String templatePath;
    private String outputFile;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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
