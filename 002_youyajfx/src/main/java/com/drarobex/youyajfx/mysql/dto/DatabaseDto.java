/*
 * Holds a database name and its TableDto list; the list can be set but has no getter here.
 */
package com.drarobex.youyajfx.mysql.dto;

import java.util.List;

public class DatabaseDto {
    private String name;
    private List<TableDto> tableList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTableList(List<TableDto> tableList) {
        this.tableList = tableList;
    }
}
