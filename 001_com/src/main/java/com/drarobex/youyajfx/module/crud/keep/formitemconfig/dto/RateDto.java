/*
 * Extra configuration for a rating input, tagged with the RATE input type string and holding its
 * display options as boxed fields with defaults. These are plain fields rather than JavaFX
 * properties, so setting them fires no listener.
 */
package com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto;

import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats;

public class RateDto extends ExtraDto{
    /**
     * Set from the RATE constant at construction, but setInputType replaces it with any string,
     * even null.
     */
    private String inputType = ClipboardFormats.InputType.RATE.getType();
    private Integer length = 5;//评分长度
    /**
     * The only field without a default, so getValue returns null until set.
     */
    private String value;//当前分值
    /**
     * Kept as a string; nothing here parses or checks it.
     */
    private String theme = "0xFFB800";//星星背景色
    /**
     * Boxed Booleans, so each setter also accepts null.
     */
    private Boolean half = false;//半星选择
    private Boolean text = false;//文字描述
    private Boolean readonly = false;//只读状态

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public Boolean getHalf() {
        return half;
    }

    public void setHalf(Boolean half) {
        this.half = half;
    }

    public Boolean getText() {
        return text;
    }

    public void setText(Boolean text) {
        this.text = text;
    }

    public Boolean getReadonly() {
        return readonly;
    }

    public void setReadonly(Boolean readonly) {
        this.readonly = readonly;
    }
}
