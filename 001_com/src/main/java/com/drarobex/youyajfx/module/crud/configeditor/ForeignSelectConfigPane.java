/*
 * Parses a foreign-select form item's select value into a ForeignSelectDto and sets it as
 * extraDto. Its panel is an empty VBox and its output call clears the output area.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.ForeignSelectDto;

import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;

public class ForeignSelectConfigPane extends BaseEditor {

    private ForeignSelectDto foreignSelect;

    public ForeignSelectConfigPane(TextArea output, FormItem formItem) {
        super(output, formItem);
        foreignSelect = parseForeignSelectDto(formItem.getSelectValue());
        extraDto = foreignSelect;
    }

    /**
     * Blank input or a parse error returns a new empty ForeignSelectDto; the error is only
     * printed.
     */
    protected ForeignSelectDto parseForeignSelectDto(String jsonString) {
        if (StringHelper.isNotBlank(jsonString)) {
            try {
                return JSON.parseObject(jsonString, ForeignSelectDto.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ForeignSelectDto();
    }

    @Override
    public VBox buildPanel() {
        return new VBox();
    }

    @Override
    public void updateOutput() {
        output.setText("");
    }
}
