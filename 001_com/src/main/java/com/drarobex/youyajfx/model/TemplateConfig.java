/*
 * Pairs a template path with an output file path, plus an optional Long id.
 */
package com.drarobex.youyajfx.model;

public class TemplateConfig {

    public TemplateConfig(){};

    /**
     * Sets only the two paths; id stays null until setId is called.
     */
    public TemplateConfig(String templatePath,String outPutFile){
        this.templatePath = templatePath;
        this.outputFile = outPutFile;
    };

    /**
     * Boxed, so an absent id reads as null rather than 0.
     */
    private Long id;
    private String templatePath;
    private String outputFile;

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

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
