/*
 * Holds one immutable completion suggestion whose fields are fixed by the constructor and only
 * read through getters.
 */
package com.drarobex.youyajfx.core.component.keep.dto;

/**
 * 自动补全的一条提示
 * key: 用于匹配输入的前缀, value: 选中后插入的文本, title: 列表中展示的名称,
 * returnType: 类型, reviewValue: 说明或当前值
 */
public class KeyValuePair {

    private String key;

    private String value;

    private String title;

    private String returnType;

    private String reviewValue;

    public KeyValuePair(String key, String value, String title, String reviewValue) {
        // Delegates with null for returnType, so a suggestion built this way returns null from
        // getReturnType.
        this(key, value, title, null, reviewValue);
    }

    public KeyValuePair(String key, String value, String title, String returnType, String reviewValue) {
        this.key = key;
        this.value = value;
        this.title = title;
        this.returnType = returnType;
        this.reviewValue = reviewValue;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    public String getReturnType() {
        return returnType;
    }

    public String getReviewValue() {
        return reviewValue;
    }
}
