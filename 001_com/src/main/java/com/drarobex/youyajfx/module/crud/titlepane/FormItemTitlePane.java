/*
 * Binds one FormItem to the form item panel through FormItemView and unbinds a whole list with
 * ReflectionUtil. Each item is unbound in its own try block, so failures are printed and skipped.
 */
package com.drarobex.youyajfx.module.crud.titlepane;

import com.drarobex.youyajfx.core.util.ReflectionUtil;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormItemView;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 表单项属性面板与数据的绑定
 */
@Component
public class FormItemTitlePane {

    @Resource
    private FormItemView formItemService;

    /**
     * 解除与面板控件的绑定
     */
    public void unbindTitle(List<FormItem> formItemList) {
        // A null list does nothing, while null elements in the list are still passed on to unbind.
        if (formItemList != null) {
            for (FormItem formItem : formItemList) {
                unbind(formItem);
            }
        }
    }

    private void unbind(FormItem formItem) {
        // Each item gets its own try block, so a failure on one item is printed and the loop goes
        // on to the next.
        try {
            ReflectionUtil.unbindAllProperties(formItem, FormItem.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据绑定到面板控件
     */
    public void bindTitle(FormItem formItem) {
        formItemService.bindItem(formItem);
    }
}
