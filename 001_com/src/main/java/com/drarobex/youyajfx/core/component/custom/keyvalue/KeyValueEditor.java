/*
 * Exposes KeyValuePanel under another name, passing the change listener and the initial rows
 * straight to its constructor.
 */
package com.drarobex.youyajfx.core.component.custom.keyvalue;

import com.drarobex.youyajfx.core.component.keep.dto.KeyValueDto;
import com.drarobex.youyajfx.core.component.widget.keyvalue.KeyValuePanel;

import java.util.List;

/**
 * 键值对编辑器（即 KeyValuePanel）
 */
public class KeyValueEditor extends KeyValuePanel {

    public KeyValueEditor(KeyValueChangeListener keyValueChangeListener, List<KeyValueDto> items) {
        super(keyValueChangeListener, items);
    }
}
