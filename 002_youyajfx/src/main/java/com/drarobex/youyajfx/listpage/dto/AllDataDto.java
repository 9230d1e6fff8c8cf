/*
 * Bundles one table with its form items, validations, list columns and queries into a single
 * value. Everything is set once through the constructor, and there are no setters. The getters
 * return the same list references that were passed in, with no copy, so changes made through them
 * show up in this object and in the caller's lists.
 */
package com.drarobex.youyajfx.listpage.dto;

import java.util.List;

/**
 * 业务场景 全部数据
 */
public class AllDataDto {

    private List<FormItem> formItemList;
    private List<FormValidate> formValidateList;
    private List<ViewTable> viewTableList;
    private List<FormQuery> formQueryList;
    private DbTable dbTable;

    /**
     * Null arguments are stored as given, so the matching getters can return null.
     */
    public AllDataDto(List<FormItem> formItemList, List<FormValidate> formValidateList, List<ViewTable> viewTableList, List<FormQuery> formQueryList, DbTable dbTable) {
        this.formItemList = formItemList;
        this.formValidateList = formValidateList;
        this.viewTableList = viewTableList;
        this.formQueryList = formQueryList;
        this.dbTable = dbTable;
    }

    public List<FormItem> getFormItemList() {
        return formItemList;
    }

    public List<FormValidate> getFormValidateList() {
        return formValidateList;
    }

    public List<ViewTable> getViewTableList() {
        return viewTableList;
    }

    public List<FormQuery> getFormQueryList() {
        return formQueryList;
    }

    public DbTable getDbTable() {
        return dbTable;
    }
}
