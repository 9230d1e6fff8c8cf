/*
 * Binds and unbinds one DbTable's properties for its collapsible panel. Unbinding goes through
 * reflection over the table's property fields, and binding is passed to the list page controller.
 */
package com.drarobex.youyajfx.listpage.titlepane;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.dto.DbTable;
import com.drarobex.youyajfx.util.ReflectUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 表 折叠面板数据绑定
 */
@Component("dbTableTitlePane")
public class DbTableTitlePane {

    @Autowired
    private ListPageController listPageController;

    public void unbindAllDbTable(DbTable dbTable) {
        // Any exception from the reflective unbind is printed and swallowed, so the caller always
        // continues.
        try {
            ReflectUtil.unBindAllxxxPropertyFields(dbTable, DbTable.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindDbTable(DbTable dbTable) {
        listPageController.bindDbTableProperty(dbTable);
    }
}
