package com.drarobex.youyajfx.core.component.custom.keyvalue;

import com.drarobex.youyajfx.core.component.widget.keyvalue.KeyValueListener;

/**
 * 键值对编辑器的变更监听（即 KeyValueListener）
 */
public interface KeyValueChangeListener extends KeyValueListener {
}
