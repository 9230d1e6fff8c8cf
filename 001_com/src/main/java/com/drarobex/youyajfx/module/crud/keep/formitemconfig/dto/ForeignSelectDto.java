/*
 * Tags an extra form-item configuration with the FOREIGN_SELECT input type string.
 */
package com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto;

import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats;

public class ForeignSelectDto extends ExtraDto{
    private String inputType = ClipboardFormats.InputType.FOREIGN_SELECT.getType();
}
