/*
 * Pairs one form item (itself) with the form item on the other side of a foreign relation and that
 * relation's table, so both can be read together; it only stores what the setters are given.
 */
package com.netease.magiccoder.app.createvm.dto;

import com.netease.magiccoder.app.model.DbTable;
import com.netease.magiccoder.app.model.defiend.FormItemFullDto;

public class ItemDto {
    private FormItemFullDto itself;
    private FormItemFullDto foreign;
    private DbTable foreignTable;

    public FormItemFullDto getItself() {
        return itself;
    }

    public void setItself(FormItemFullDto itself) {
        this.itself = itself;
    }

    public FormItemFullDto getForeign() {
        return foreign;
    }

    public void setForeign(FormItemFullDto foreign) {
        this.foreign = foreign;
    }

    public DbTable getForeignTable() {
        return foreignTable;
    }

    public void setForeignTable(DbTable foreignTable) {
        this.foreignTable = foreignTable;
    }
}
