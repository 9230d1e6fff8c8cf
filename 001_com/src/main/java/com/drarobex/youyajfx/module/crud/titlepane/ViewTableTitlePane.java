/*
 * Binds one ViewTable to the list column panel through ViewTableView and unbinds a list of them
 * with ReflectionUtil. Every element is unbound separately, and any exception is printed so the
 * remaining elements are still handled.
 */
package com.drarobex.youyajfx.module.crud.titlepane;

import com.drarobex.youyajfx.core.util.ReflectionUtil;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;
import com.drarobex.youyajfx.module.crud.viewtable.service.ViewTableView;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 列表列属性面板与数据的绑定
 */
@Component
public class ViewTableTitlePane {

    @Resource
    private ViewTableView viewTableService;

    /**
     * 解除与面板控件的绑定
     */
    public void unbindTitle(List<ViewTable> viewTableList) {
        // Null means there is nothing to unbind, so the method returns without doing anything.
        if (viewTableList != null) {
            for (ViewTable viewTable : viewTableList) {
                unbind(viewTable);
            }
        }
    }

    private void unbind(ViewTable viewTable) {
        // The unbind is done by reflection over the ViewTable class, and an exception is printed
        // but not rethrown.
        try {
            ReflectionUtil.unbindAllProperties(viewTable, ViewTable.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据绑定到面板控件
     */
    public void bindTitle(ViewTable viewTable) {
        // Forwards to ViewTableView.bindViewTable, which makes the properties follow the panel
        // controls.
        viewTableService.bindViewTable(viewTable);
    }
}
