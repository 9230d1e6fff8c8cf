/*
 * Carries one generation context: the project, its list of tables, the table currently being
 * handled and its fields, and the view-table, query and form-item definitions. It also holds two
 * lists that pair form and query items with their foreign-side data. It has no logic; a caller
 * fills it through the setters and readers pull each part back out. The fields have no access
 * modifier, so classes in the same package can read and write them directly without the setters.
 */
package com.netease.magiccoder.app.createvm.dto;

import com.netease.magiccoder.app.model.DbField;
import com.netease.magiccoder.app.model.DbProject;
import com.netease.magiccoder.app.model.DbTable;
import com.netease.magiccoder.app.model.defiend.FormItemFullDto;
import com.netease.magiccoder.app.model.defiend.FormQueryFullDto;
import com.netease.magiccoder.app.model.defiend.ViewTableFullDto;

import java.util.List;

public class CtxMapDto {

    DbProject dbProject;

    List<DbTable> dbTableList;

    /**
     * dbTable is a single table held alongside dbTableList; nothing here checks that it is one of
     * that list's entries or that dbFieldList belongs to it.
     */
    DbTable dbTable;

    List<DbField> dbFieldList;

    List<ViewTableFullDto> viewTableFullDtoList;

    List<FormQueryFullDto> formQueryFullDtoList;

    List<FormItemFullDto> formItemFullDtoList;

    /**
     * These lists hold ItemDto and ItemQueryDto wrappers, each pairing an item with its foreign
     * form item and table; like every field here they stay null until set.
     */
    List<ItemDto> itemDtoWithForeignList;
    List<ItemQueryDto> itemQueryDtoWithForeignList;

    public DbProject getDbProject() {
        return dbProject;
    }

    public void setDbProject(DbProject dbProject) {
        this.dbProject = dbProject;
    }

    public List<DbTable> getDbTableList() {
        return dbTableList;
    }

    public void setDbTableList(List<DbTable> dbTableList) {
        this.dbTableList = dbTableList;
    }

    public DbTable getDbTable() {
        return dbTable;
    }

    public void setDbTable(DbTable dbTable) {
        this.dbTable = dbTable;
    }

    public List<DbField> getDbFieldList() {
        return dbFieldList;
    }

    public void setDbFieldList(List<DbField> dbFieldList) {
        this.dbFieldList = dbFieldList;
    }

    public List<ViewTableFullDto> getViewTableFullDtoList() {
		return viewTableFullDtoList;
	}

	public void setViewTableFullDtoList(List<ViewTableFullDto> viewTableFullDtoList) {
		this.viewTableFullDtoList = viewTableFullDtoList;
	}

	public List<FormQueryFullDto> getFormQueryFullDtoList() {
		return formQueryFullDtoList;
	}

	public void setFormQueryFullDtoList(List<FormQueryFullDto> formQueryFullDtoList) {
		this.formQueryFullDtoList = formQueryFullDtoList;
	}

	public List<FormItemFullDto> getFormItemFullDtoList() {
		return formItemFullDtoList;
	}

	public void setFormItemFullDtoList(List<FormItemFullDto> formItemFullDtoList) {
		this.formItemFullDtoList = formItemFullDtoList;
	}

	public List<ItemDto> getItemDtoWithForeignList() {
		return itemDtoWithForeignList;
	}

	public void setItemDtoWithForeignList(List<ItemDto> itemDtoWithForeignList) {
		this.itemDtoWithForeignList = itemDtoWithForeignList;
	}

	public List<ItemQueryDto> getItemQueryDtoWithForeignList() {
		return itemQueryDtoWithForeignList;
	}

	public void setItemQueryDtoWithForeignList(List<ItemQueryDto> itemQueryDtoWithForeignList) {
		this.itemQueryDtoWithForeignList = itemQueryDtoWithForeignList;
	}
}
