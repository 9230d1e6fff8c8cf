/*
 * Releases bindings on ViewTable items through ReflectUtil and forwards one ViewTable to
 * ListPageController, which binds it for the table-list pane.
 */
package com.drarobex.youyajfx.listpage.titlepane;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.dto.ViewTable;
import com.drarobex.youyajfx.util.ReflectUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 列表 折叠面板数据绑定
 */
@Component("viewTableTitlePane")
public class ViewTableTitlePane {

    @Autowired
    private ListPageController listPageController;

    public void unbindAllViewTable(List<ViewTable> viewTableList) {
        // Because the try surrounds the loop, the first exception, a null list too, is printed and
        // any remaining items are skipped.
        try {
            for (ViewTable viewTable : viewTableList) {
                ReflectUtil.unBindAllxxxPropertyFields(viewTable, ViewTable.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindViewTable(ViewTable viewTable) {
        listPageController.bindViewTableProperty(viewTable);
    }
}
