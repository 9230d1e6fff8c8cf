/*
 * Re-renders the current database table from the shared CRUD data bean: the title pane is detached
 * from the table, the table view redraws it, then the title is bound again to that same table
 * object.
 */
package com.drarobex.youyajfx.module.crud.event;

import com.drarobex.youyajfx.module.crud.viewtable.service.DbTableView;
import com.drarobex.youyajfx.module.crud.titlepane.DbTableTitlePane;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.DbTable;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * description: db table page hanlde
 *
 */
@Component("dbTableEvent")
public class DbTableEvent {

    @Resource
    private CrudAllDataBean crudAllDataBean;

    @Autowired
    private DbTableTitlePane dbTableTitlePane;

    @Resource
    private DbTableView dbTableService;

    /**
     * The unbind and bind bracket showTable, so the title pane ends up bound to the table object
     * just read from the bean.
     */
    public void refresh(){
        DbTable dbTable = crudAllDataBean.getDbTable();
        dbTableTitlePane.unbindTitle(dbTable);
        dbTableService.showTable(dbTable);
        dbTableTitlePane.bindTitle(dbTable);
    }

}
