/*
 * Adapts ComboBoxWrapper to an existing combo box under other method names. setItems fills options
 * from an insertion-ordered map, and setOnChange registers the (old, new) selection callback.
 */
package com.drarobex.youyajfx.core.component.custom.combobox;

import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxSelectDto;

import java.util.LinkedHashMap;
import java.util.function.BiConsumer;

import javafx.scene.control.ComboBox;

/**
 * 包装界面上已有的下拉框（ComboBoxWrapper 的另一种叫法）
 */
public class ComboBoxSelect extends ComboBoxWrapper {

    public ComboBoxSelect(ComboBox<ComboBoxSelectDto> comboBox) {
        super(comboBox);
    }

    public void setItems(LinkedHashMap<String, Object> options) {
        fillItems(options);
    }

    public void setOnChange(BiConsumer<ComboBoxSelectDto, ComboBoxSelectDto> onChange) {
        setOnSelectChange(onChange);
    }
}
