/*
 * Immutable pair of an int key and display text, set once in the constructor; there are no
 * setters.
 */
package com.drarobex.youyajfx.dto;

/**
 * 下拉框选项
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
