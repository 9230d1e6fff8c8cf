/*
 * Immutable option pairing an int key with display text, both fixed by the constructor.
 */
package com.drarobex.youyajfx.core.component.keep.dto;

/**
 * 下拉框选项: key 为存储值, value 为显示文字
 */
public class ComboBoxDto {
    private int key;
    private String value;

    public ComboBoxDto(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
