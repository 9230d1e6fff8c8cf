/*
 * Edits the option list of a radio form item. The stored JSON is parsed into a RadioDto, and its
 * key/value list seeds a KeyValueEditor. Every change made in that editor replaces the DTO's list
 * and re-renders the output area. The output is built from a copy of the list with each entry's
 * tempIndex cleared, so the working list keeps its values.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.component.custom.keyvalue.KeyValueChangeListener;
import com.drarobex.youyajfx.core.component.custom.keyvalue.KeyValueEditor;
import com.drarobex.youyajfx.core.component.keep.dto.KeyValueDto;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.RadioDto;

import java.util.List;

import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;

/**
 * 创建单选按钮编辑器类
 */
public class RadioEditor extends BaseEditor {
    // 当前编辑的配置对象
    private RadioDto radioConfig;

    /**
     * 构造函数
     * @param output 用于显示输出内容的文本区域
     */
    public RadioEditor(TextArea output,FormItem formItem) {
        super(output,formItem);
        // Also assigned to extraDto to satisfy the base class, although this editor changes only
        // the option list, through its own listener.
        radioConfig = parseRadio(formItem.getSelectValue());
        extraDto = radioConfig;
    }

    /**
     * Blank or unparsable JSON falls back to a new RadioDto, and the error is printed.
     */
    protected RadioDto parseRadio(String selectValue) {
        if(StringHelper.isNotBlank(selectValue)){
            try{
                return JSON.parseObject(selectValue,RadioDto.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new RadioDto();
    }

    /**
     * 构建编辑器面板
     * @return 包含编辑控件的VBox
     */
    @Override
    public VBox buildPanel() {
        VBox panel = new VBox();
        VBox radioContainer = new KeyValueEditor(new KeyValueChangeListener() {
            @Override
            public void onChanged(List<KeyValueDto> keyValueList) {
                // On each change, the list handed back by the KeyValueEditor replaces the DTO's
                // list as a whole.
                radioConfig.setKeyValueList(keyValueList);
                updateOutput();
            }
        },radioConfig.getKeyValueList()).buildView();
        panel.getChildren().add(radioContainer);
        return panel;
    }

    /**
     * 更新输出内容
     */
    @Override
    public void updateOutput() {
        if (radioConfig != null) {
            //先通过JSON复制一份选项列表
            List<KeyValueDto> keyValueDtos = JSON.parseArray(JSON.toJSONString(radioConfig.getKeyValueList()), KeyValueDto.class);
            if (CollectionUtils.isNotEmpty(keyValueDtos)){
                for (KeyValueDto keyValueDto : keyValueDtos) {
                    // fastjson leaves null fields out by default, so the cleared tempIndex does
                    // not appear in the output.
                    keyValueDto.setTempIndex(null);
                }
            }
            // The output is a fresh RadioDto built from the cleaned copy, not radioConfig itself.
            output.setText(JSON.toJSONString(new RadioDto(keyValueDtos), true));
        } else {
            output.setText("");
        }
    }
}
