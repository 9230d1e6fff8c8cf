/*
 * Deprecated Spring component holding the list page controller; its sortViewTableList method has
 * an empty body and changes nothing.
 */
package com.drarobex.youyajfx.listpage.drag.sort;

import com.drarobex.youyajfx.listpage.ListPageController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("tableViewDragSort")
@Deprecated
public class TableViewDragSort {

    @Autowired
    private ListPageController listPageController;

    public void sortViewTableList(){

    }
}
