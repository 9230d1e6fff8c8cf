/*
 * Refreshes the table-settings pane from the controller's current DbTable.
 */
package com.drarobex.youyajfx.listpage.drag;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.datacenter.ListPageDataRepository;
import com.drarobex.youyajfx.listpage.dto.DbTable;
import com.drarobex.youyajfx.listpage.titlepane.DbTableTitlePane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 表格事件
 */
@Component("dbTableEvent")
public class DbTableEvent {

    @Autowired
    private DbTableTitlePane dbTableTitlePane;

    @Autowired
    ListPageDataRepository listPageDataRepository;

    @Autowired
    private ListPageController listPageController;


    /**
     * 初始化表格数据
     */
    public void initData() {
        // The order unbind, fill, bind is kept so the pane's controls are filled while no table is
        // bound, and only then bound to the current table.
        DbTable dbTable = listPageController.getDbTable();
        dbTableTitlePane.unbindAllDbTable(dbTable);
        listPageController.initDbTableTitledPaneData(dbTable);
        dbTableTitlePane.bindDbTable(dbTable);
    }


}
