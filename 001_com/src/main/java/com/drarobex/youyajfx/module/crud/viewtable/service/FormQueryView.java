package com.drarobex.youyajfx.module.crud.viewtable.service;

import com.drarobex.youyajfx.core.keep.service.IService;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;

/**
 * 表单查询属性编辑
 */
public interface FormQueryView extends IService {
    /**
     * 展示 dto query 属性配置到界面
     * @param query
     */
    public void showQuery(FormQuery query);

    /**
     * 绑定 dto query 属性到界面
     * @param query
     */
    public void bindQuery(FormQuery query);

    /**
     * 重置界面
     */
    public void reset();


}
