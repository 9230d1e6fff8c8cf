/*
 * Adds no behaviour to ComboBoxSelect; it only wraps the given existing combo box under its own
 * type for the form item type selector.
 */
package com.drarobex.youyajfx.core.component.internal.combobox;

import com.drarobex.youyajfx.core.component.custom.combobox.ComboBoxSelect;
import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxSelectDto;

import javafx.scene.control.ComboBox;

/**
 * 表单项类型下拉框（界面 inputType），服务里以 ComboBoxSelect 使用
 */
public class InputTypeComponent extends ComboBoxSelect {

    public InputTypeComponent(ComboBox<ComboBoxSelectDto> comboBox) {
        super(comboBox);
    }
}
