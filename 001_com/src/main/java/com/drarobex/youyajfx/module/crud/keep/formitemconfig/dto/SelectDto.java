/*
 * Option list for a select input, held as key-value pairs. The no-argument constructor starts with
 * an empty ArrayList, so the list is non-null unless null is passed in.
 */
package com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto;

import com.drarobex.youyajfx.core.component.keep.dto.KeyValueDto;

import java.util.ArrayList;
import java.util.List;

//下拉菜单选项
public class SelectDto extends ExtraDto{
    private List<KeyValueDto> keyValueList = new ArrayList<>();

    public SelectDto() {
    }

    public SelectDto(List<KeyValueDto> keyValueList) {
        // Stores the caller's list by reference, not a copy, so the caller and this object share
        // one list.
        this.keyValueList = keyValueList;
    }

    public List<KeyValueDto> getKeyValueList() {
        return keyValueList;
    }

    public void setKeyValueList(List<KeyValueDto> keyValueList) {
        this.keyValueList = keyValueList;
    }
}
