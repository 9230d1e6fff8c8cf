/*
 * Immutable string option. toString returns the title, so a combo box displays value while code
 * reads key.
 */
package com.drarobex.youyajfx.core.component.keep.dto;

/**
 * 下拉选项：key为保存的值，value为显示的标题
 */
public class ComboBoxSelectDto {

    private String key;

    private String value;

    public ComboBoxSelectDto(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
