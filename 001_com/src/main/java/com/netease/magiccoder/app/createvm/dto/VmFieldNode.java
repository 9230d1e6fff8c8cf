/*
 * Bundles what is known about one database field for rendering. That covers its project, table and
 * field DTOs, the form item and validation settings for it, its view-table settings, and a list of
 * query definitions. There is no logic and no copying; each setter stores the reference it is
 * given, and each getter returns it.
 */
package com.netease.magiccoder.app.createvm.dto;

import com.netease.magiccoder.app.dbfield.dto.DbFieldDto;
import com.netease.magiccoder.app.dbproject.dto.DbProjectDto;
import com.netease.magiccoder.app.dbtable.dto.DbTableDto;
import com.netease.magiccoder.app.formitem.dto.FormItemDto;
import com.netease.magiccoder.app.formquery.dto.FormQueryDto;
import com.netease.magiccoder.app.formvalidate.dto.FormValidateDto;
import com.netease.magiccoder.app.viewtable.dto.ViewTableDto;

import java.util.List;

public class VmFieldNode {

    /**
     * Unlike CtxMapDto, these fields are typed with the dto-package classes rather than the model
     * classes.
     */
    private DbProjectDto dbProject;
    private DbTableDto dbTable;
    private DbFieldDto dbField;
    private FormItemDto formItem;
    /**
     * Query definitions are the only list here, so one field can carry several query entries while
     * every other part is a single object; an unset list reads as null, not empty.
     */
    private List<FormQueryDto> formQueryList;
    private ViewTableDto viewTable;
    private FormValidateDto formValidate;


    public DbProjectDto getDbProject() {
        return dbProject;
    }

    public void setDbProject(DbProjectDto dbProject) {
        this.dbProject = dbProject;
    }

    public DbTableDto getDbTable() {
        return dbTable;
    }

    public void setDbTable(DbTableDto dbTable) {
        this.dbTable = dbTable;
    }

    public DbFieldDto getDbField() {
        return dbField;
    }

    public void setDbField(DbFieldDto dbField) {
        this.dbField = dbField;
    }

    public FormItemDto getFormItem() {
        return formItem;
    }

    public void setFormItem(FormItemDto formItem) {
        this.formItem = formItem;
    }

    public List<FormQueryDto> getFormQueryList() {
        return formQueryList;
    }

    public void setFormQueryList(List<FormQueryDto> formQueryList) {
        this.formQueryList = formQueryList;
    }

    public ViewTableDto getViewTable() {
        return viewTable;
    }

    public void setViewTable(ViewTableDto viewTable) {
        this.viewTable = viewTable;
    }

    public FormValidateDto getFormValidate() {
        return formValidate;
    }

    public void setFormValidate(FormValidateDto formValidate) {
        this.formValidate = formValidate;
    }
}
