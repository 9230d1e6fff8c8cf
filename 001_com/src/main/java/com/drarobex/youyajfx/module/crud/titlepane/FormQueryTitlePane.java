/*
 * Binds one FormQuery to the query condition panel through FormQueryView and unbinds a list of
 * them with ReflectionUtil. Each query is unbound in its own try block, so an error on one is
 * printed and the rest are still processed.
 */
package com.drarobex.youyajfx.module.crud.titlepane;

import com.drarobex.youyajfx.core.util.ReflectionUtil;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormQueryView;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 查询条件属性面板与数据的绑定
 */
@Component
public class FormQueryTitlePane {

    @Resource
    private FormQueryView formQueryService;

    /**
     * 解除与面板控件的绑定
     */
    public void unbindTitle(List<FormQuery> formQueryList) {
        // When the list is null, nothing is unbound.
        if (formQueryList != null) {
            for (FormQuery formQuery : formQueryList) {
                unbind(formQuery);
            }
        }
    }

    private void unbind(FormQuery formQuery) {
        // The reflection runs over the FormQuery class, and any exception is printed rather than
        // passed to the caller.
        try {
            ReflectionUtil.unbindAllProperties(formQuery, FormQuery.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据绑定到面板控件
     */
    public void bindTitle(FormQuery formQuery) {
        // Delegates wholly to FormQueryView, which decides which controls drive the properties.
        formQueryService.bindQuery(formQuery);
    }
}
