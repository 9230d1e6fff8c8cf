/*
 * Settings bean for a color picker input: format, size, a comma-separated color list, and alpha
 * and predefine flags. setColors turns a JSON array string into the comma form, so a list read
 * back from saved JSON ends up in the same shape as typed input.
 */
package com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto;

import com.alibaba.fastjson.JSON;

//颜色选择器配置
public class ColorPickerDto extends ExtraDto{
    private String format;//色制格式
    private String size;//下拉框大小
    private String colors;//预定义颜色，逗号分隔
    private Boolean alpha;//是否透明
    private Boolean predefine;//预定义

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        //保存的json里colors是数组，读回时还原成逗号分隔
        if (colors != null && colors.startsWith("[")) {
            // For example, ["#fff","#000"] becomes #fff,#000. A value that does not start with [
            // is kept as given, and text that starts with [ but is not a JSON string array fails
            // inside parseArray.
            colors = String.join(",", JSON.parseArray(colors, String.class));
        }
        this.colors = colors;
    }

    public Boolean getAlpha() {
        return alpha;
    }

    public void setAlpha(Boolean alpha) {
        this.alpha = alpha;
    }

    public Boolean getPredefine() {
        return predefine;
    }

    public void setPredefine(Boolean predefine) {
        this.predefine = predefine;
    }
}
