/*
 * Binds one DbTable to the table panel through DbTableView and unbinds it again with
 * ReflectionUtil. Unbinding failures are printed but never thrown.
 */
package com.drarobex.youyajfx.module.crud.titlepane;

import com.drarobex.youyajfx.core.util.ReflectionUtil;
import com.drarobex.youyajfx.module.crud.keep.dto.DbTable;
import com.drarobex.youyajfx.module.crud.viewtable.service.DbTableView;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 表属性面板与数据的绑定
 */
@Component
public class DbTableTitlePane {

    @Resource
    private DbTableView dbTableService;

    /**
     * 解除与面板控件的绑定
     */
    public void unbindTitle(DbTable dbTable) {
        try {
            ReflectionUtil.unbindAllProperties(dbTable, DbTable.class);
        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller carries on even if some
            // properties stay bound.
            e.printStackTrace();
        }
    }

    /**
     * 数据绑定到面板控件
     */
    public void bindTitle(DbTable dbTable) {
        // The binding itself is done entirely by DbTableView; this method adds nothing around it.
        dbTableService.bindTable(dbTable);
    }
}
