/*
 * Releases bindings on FormQuery items through ReflectUtil and hands a single FormQuery to
 * ListPageController, which does the binding for the query-condition pane.
 */
package com.drarobex.youyajfx.listpage.titlepane;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.dto.FormQuery;
import com.drarobex.youyajfx.util.ReflectUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 查询条件 折叠面板数据绑定
 */
@Component("formQueryTitlePane")
public class FormQueryTitlePane {

    @Autowired
    private ListPageController listPageController;

    public void unbindAllFormQuery(List<FormQuery> formQueryList) {
        // The try covers the whole loop, so the first exception, a null list included, is printed
        // and later items are skipped.
        try {
            for (FormQuery formQuery : formQueryList) {
                ReflectUtil.unBindAllxxxPropertyFields(formQuery, FormQuery.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindFormQuery(FormQuery formQuery) {
        listPageController.bindFormQueryProperty(formQuery);
    }
}
