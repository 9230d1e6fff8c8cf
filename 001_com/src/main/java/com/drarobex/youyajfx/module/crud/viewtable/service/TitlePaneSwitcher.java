package com.drarobex.youyajfx.module.crud.viewtable.service;

import com.drarobex.youyajfx.core.keep.service.IService;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;

import javafx.scene.control.TextArea;

/**
 * 4大模块的切换属性标题
 */
public interface TitlePaneSwitcher extends IService {
    /**
     * 默认锁定4大模块卫设置的标题
     */
    public void lockAll();

    /**
     * 开启表实体建模和表单建模
     */
    public void enableItemAndValidate();

    /**
     * 开启视图建模
     */
    public void enableViewTable();

    /**
     * 开启自定义查询
     */
    public void enableFormQuery();

    /**
     * 动态构建 item 下拉菜单类型 编辑器
     * @param selectValue
     * @param item
     */
    public void buildTypeEditor(TextArea selectValue, FormItem item);
}
