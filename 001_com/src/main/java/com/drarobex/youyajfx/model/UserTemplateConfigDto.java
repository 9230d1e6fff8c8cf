/*
 * Groups a version string with a list of TemplateConfig entries; the list is null, not empty,
 * until setTemplateConfigList is called.
 */
package com.drarobex.youyajfx.model;

import java.util.List;

public class UserTemplateConfigDto {

    private String version;
    private List<TemplateConfig> templateConfigList;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Returns the stored list reference itself, so changes made through it are seen by this
     * object.
     */
    public List<TemplateConfig> getTemplateConfigList() {
        return templateConfigList;
    }

    public void setTemplateConfigList(List<TemplateConfig> templateConfigList) {
        this.templateConfigList = templateConfigList;
    }
}
