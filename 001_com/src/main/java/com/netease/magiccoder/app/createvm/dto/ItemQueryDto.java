/*
 * Pairs one query definition with the foreign form item it refers to, a second form item used for
 * querying on the foreign side, and the foreign table, plus a show flag.
 */
package com.netease.magiccoder.app.createvm.dto;

import com.netease.magiccoder.app.model.DbTable;
import com.netease.magiccoder.app.model.defiend.FormItemFullDto;
import com.netease.magiccoder.app.model.defiend.FormQueryFullDto;

public class ItemQueryDto {

    private FormQueryFullDto itself;
    private FormItemFullDto foreign;
    private FormItemFullDto foreignQueryItem;
    private DbTable foreignTable;
    /**
     * show is a primitive boolean, so it reads false until setShow(true) is called, whereas the
     * object fields start as null.
     */
    private boolean show;

    public FormQueryFullDto getItself() {
        return itself;
    }

    public void setItself(FormQueryFullDto itself) {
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

    public FormItemFullDto getForeignQueryItem() {
        return foreignQueryItem;
    }

    public void setForeignQueryItem(FormItemFullDto foreignQueryItem) {
        this.foreignQueryItem = foreignQueryItem;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
