/*
 * Edits the option list of a switch form item. The constructor parses the stored JSON into a
 * SwitchDto. Its key/value list seeds a KeyValueEditor, whose callback replaces that list and
 * refreshes the output. The output is a new SwitchDto built from a JSON copy of the list with
 * tempIndex cleared, so the editor's working entries keep their own values.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.component.custom.keyvalue.KeyValueChangeListener;
import com.drarobex.youyajfx.core.component.custom.keyvalue.KeyValueEditor;
import com.drarobex.youyajfx.core.component.keep.dto.KeyValueDto;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.SwitchDto;

import java.util.List;

import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;

// 开关编辑器
public class SwitchEditor extends BaseEditor {
    // 当前编辑的配置对象
    private SwitchDto switchConfig;

    /**
     * 构造函数
     * @param output 输出文本区域
     */
    public SwitchEditor(TextArea output,FormItem formItem) {
        super(output,formItem);
        // Shared as extraDto as well, though only the key/value list is edited, through the
        // listener below.
        switchConfig = parseSwitch(formItem.getSelectValue());
        extraDto = switchConfig;
    }

    /**
     * Blank or unparsable JSON falls back to a new SwitchDto, and the error is printed.
     */
    protected SwitchDto parseSwitch(String selectValue) {
        if(StringHelper.isNotBlank(selectValue)){
            try{
                return JSON.parseObject(selectValue,SwitchDto.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new SwitchDto();
    }

    /**
     * 构建编辑器面板
     * @return 包含编辑控件的VBox
     */
    @Override
    public VBox buildPanel() {
        VBox panel = new VBox();
        VBox switchContainer = new KeyValueEditor(new KeyValueChangeListener() {
            @Override
            public void onChanged(List<KeyValueDto> keyValueList) {
                // The full list from the KeyValueEditor replaces the DTO's list on every change.
                switchConfig.setKeyValueList(keyValueList);
                updateOutput();
            }
        },switchConfig.getKeyValueList()).buildView();
        panel.getChildren().add(switchContainer);
        return panel;
    }

    /**
     * 更新输出内容
     */
    @Override
    public void updateOutput() {
        if (switchConfig != null) {
            // The JSON round trip detaches the copy from the list that switchConfig and the editor
            // hold.
            List<KeyValueDto> keyValueDtos = JSON.parseArray(JSON.toJSONString(switchConfig.getKeyValueList()), KeyValueDto.class);
            if (CollectionUtils.isNotEmpty(keyValueDtos)){
                for (KeyValueDto keyValueDto : keyValueDtos) {
                    // fastjson omits null fields by default, so clearing tempIndex keeps it out of
                    // the output.
                    keyValueDto.setTempIndex(null);
                }
            }
            // Only the cleaned option list goes into the new SwitchDto that is written.
            output.setText(JSON.toJSONString(new SwitchDto(keyValueDtos), true));
        } else {
            output.setText("");
        }
    }
}
