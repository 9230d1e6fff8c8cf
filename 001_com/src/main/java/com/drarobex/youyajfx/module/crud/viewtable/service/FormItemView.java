package com.drarobex.youyajfx.module.crud.viewtable.service;

import com.drarobex.youyajfx.core.keep.service.IService;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;

import javafx.scene.control.TextArea;

/**
 * Edits one form item. showItem fills the controls from the item, and bindItem makes the item
 * follow later edits to those controls.
 */
public interface FormItemView extends IService {
    /**
     * 显示 dto Item 属性到界面
     * @param item
     */
    public void showItem(FormItem item);

    /**
     * 绑定 formItem 属性到界面
     * @param formItem
     */
    public void bindItem(FormItem formItem);

    /**
     * 重置界面
     */
    public void reset();

    /**
     * formItem.selectValue
     * @return formItem.selectValue
     */
    public TextArea getSelectValueArea();
}
