/*
 * Gathers the form items, validation rules, ViewTable and FormQuery lists and the DbTable of the
 * CRUD scene in one Spring singleton named crudAllDataBean. Because every injecting component
 * shares the instance, a change made by one is seen by all. Setters store the given lists as they
 * are, without copying.
 */
package com.drarobex.youyajfx.module.crud.keep.bean;

import com.drarobex.youyajfx.module.crud.keep.dto.DbTable;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;
import com.drarobex.youyajfx.module.crud.keep.dto.FormValidate;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * 增删改查业务场景的全部数据（单例，各事件、服务共享）
 */
@Component("crudAllDataBean")
public class CrudAllDataBean {

    private List<FormItem> formItemList;

    private List<FormValidate> formValidateList;

    private List<ViewTable> viewTableList;

    private List<FormQuery> formQueryList;

    private DbTable dbTable;

    /**
     * Spring uses this constructor, so every field is null until a setter is called.
     */
    public CrudAllDataBean() {
    }

    /**
     * Spring uses the no-argument constructor, so this one serves only code that builds an
     * instance directly.
     */
    public CrudAllDataBean(List<FormItem> formItemList, List<FormValidate> formValidateList, List<ViewTable> viewTableList, List<FormQuery> formQueryList, DbTable dbTable) {
        this.formItemList = formItemList;
        this.formValidateList = formValidateList;
        this.viewTableList = viewTableList;
        this.formQueryList = formQueryList;
        this.dbTable = dbTable;
    }

    public List<FormItem> getFormItemList() {
        return formItemList;
    }

    public void setFormItemList(List<FormItem> formItemList) {
        this.formItemList = formItemList;
    }

    public List<FormValidate> getFormValidateList() {
        return formValidateList;
    }

    public void setFormValidateList(List<FormValidate> formValidateList) {
        this.formValidateList = formValidateList;
    }

    public List<ViewTable> getViewTableList() {
        return viewTableList;
    }

    public void setViewTableList(List<ViewTable> viewTableList) {
        this.viewTableList = viewTableList;
    }

    public List<FormQuery> getFormQueryList() {
        return formQueryList;
    }

    public void setFormQueryList(List<FormQuery> formQueryList) {
        this.formQueryList = formQueryList;
    }

    public DbTable getDbTable() {
        return dbTable;
    }

    public void setDbTable(DbTable dbTable) {
        this.dbTable = dbTable;
    }
}
