package com.drarobex.youyajfx.module.crud.viewtable.service;

import com.drarobex.youyajfx.core.keep.service.IService;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;

/**
 * 视图建模
 */
public interface ViewTableView extends IService {
    /**
     * 显示ViewTable 属性到界面
     * @param viewTable
     */
    public void showViewTable(ViewTable viewTable);

    /**
     * 绑定视图字段到界面
     * @param viewTable
     */
    public void bindViewTable(ViewTable viewTable);

    /**
     * 重置视图属性
     */
    public void reset();
}
