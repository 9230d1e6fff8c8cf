/*
 * One editable key/value row backed by JavaFX string properties, so listeners and bound controls
 * see every setKey or setValue.
 */
package com.drarobex.youyajfx.core.component.keep.dto;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * 键值对（下拉、单选、开关的选项）
 */
public class KeyValueDto {

    /**
     * Each property is created once and never replaced, so listeners attached to it stay valid;
     * both start out null.
     */
    private StringProperty key = new SimpleStringProperty();

    private StringProperty value = new SimpleStringProperty();

    //编辑时行的临时序号，输出前置空
    private Integer tempIndex;

    public KeyValueDto() {
    }

    public String getKey() {
        return key.get();
    }

    public StringProperty keyProperty() {
        return key;
    }

    public void setKey(String key) {
        this.key.set(key);
    }

    public String getValue() {
        return value.get();
    }

    public StringProperty valueProperty() {
        return value;
    }

    public void setValue(String value) {
        this.value.set(value);
    }

    public Integer getTempIndex() {
        return tempIndex;
    }

    public void setTempIndex(Integer tempIndex) {
        this.tempIndex = tempIndex;
    }
}
