/*
 * Option list for a radio input, held as key-value pairs. The no-argument constructor starts with
 * an empty ArrayList, so the list is non-null until null is passed in.
 */
package com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto;

import com.drarobex.youyajfx.core.component.keep.dto.KeyValueDto;

import java.util.ArrayList;
import java.util.List;

//单选选项
public class RadioDto extends ExtraDto{
    private List<KeyValueDto> keyValueList = new ArrayList<>();

    public RadioDto() {
    }

    public RadioDto(List<KeyValueDto> keyValueList) {
        // Keeps the given list itself, so later changes made by the caller show up here.
        this.keyValueList = keyValueList;
    }

    public List<KeyValueDto> getKeyValueList() {
        return keyValueList;
    }

    public void setKeyValueList(List<KeyValueDto> keyValueList) {
        this.keyValueList = keyValueList;
    }
}
