/*
 * Holds one column's description as strings: name, type, nullability, key, default value, extra
 * and comment. Only the column name can be read back; every other value has just a setter.
 */
package com.drarobex.youyajfx.mysql.dto;

public class FieldDto {
    private String field;
    private String type;
    private String ifnull;
    private String key;
    private String defaultValue;
    private String extra;
    private String comment;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIfnull(String ifnull) {
        this.ifnull = ifnull;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
