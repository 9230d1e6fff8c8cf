/*
 * Combo box wrapper that creates its own combo box. setOptions fills it from a string map and
 * returns itself for chaining, and getNode hands the box out for a layout.
 */
package com.drarobex.youyajfx.core.component.form.select;

import com.drarobex.youyajfx.core.component.custom.combobox.ComboBoxWrapper;

import java.util.Map;

import javafx.scene.Node;

/**
 * 配置编辑器里的下拉框（ComboBoxWrapper 的另一种叫法）
 */
public class InputTypeComponent extends ComboBoxWrapper {

    public InputTypeComponent setOptions(Map<String, String> options) {
        fillItems(options);
        return this;
    }

    public Node getNode() {
        return getComboBox();
    }
}
