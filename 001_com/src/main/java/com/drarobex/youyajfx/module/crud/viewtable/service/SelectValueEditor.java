package com.drarobex.youyajfx.module.crud.viewtable.service;

import com.drarobex.youyajfx.core.keep.service.IService;

/**
 * formatJson 下拉值 成json格式字符串（选择的值使用
 */
public interface SelectValueEditor extends IService {
    /**
     * 下拉选项的值成json格式字符串(选择的值使用
     */
    public void formatJson();

    /**
     * 添加下拉选项的子集
     */
    public void addRow();

    /**
     * 移除下拉选项最后一条子集
     */
    public void removeLastRow();
}
