package com.drarobex.youyajfx.module.crud.viewtable.service;

import com.drarobex.youyajfx.core.keep.service.IService;
import com.drarobex.youyajfx.module.crud.keep.dto.DbTable;

/**
 *db表属性编辑
 */
public interface DbTableView extends IService {
    /**
     * 显示dbTable详细信息到界面
     * @param dbTable
     */
    public void showTable(DbTable dbTable);

    /**
     * 绑定dbTable信息到界面
     * @param dbTable
     */
    public void bindTable(DbTable dbTable);

    /**
     * 重置界面
     */
    public void reset();
}
