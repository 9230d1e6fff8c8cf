/*
 * Callback that receives the full current item list after each change.
 */
package com.drarobex.youyajfx.core.component.widget.keyvalue;

import com.drarobex.youyajfx.core.component.keep.dto.KeyValueDto;

import java.util.List;

public interface KeyValueListener {
    public void onChanged(List<KeyValueDto> items);
}
