/*
 * Edits the option list of a select form item. The constructor parses the stored JSON into a
 * SelectDto. buildPanel feeds the DTO's key/value list to a KeyValueEditor, whose change callback
 * replaces that list and refreshes the output. updateOutput writes a cleaned copy of the options,
 * wrapped in a new SelectDto, so helper-only tempIndex values never reach the output text.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.component.custom.keyvalue.KeyValueChangeListener;
import com.drarobex.youyajfx.core.component.custom.keyvalue.KeyValueEditor;
import com.drarobex.youyajfx.core.component.keep.dto.KeyValueDto;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.SelectDto;

import java.util.List;

import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;

/**
 * 创建下拉选择框编辑器
 * 提供可视化编辑界面用于配置下拉选择框的选项
 */
public class SelectEditor extends BaseEditor {
    // 存储当前编辑的配置对象
    private SelectDto selectConfig;

    /**
     * 构造函数
     * @param output 用于显示JSON输出的文本区域组件
     */
    public SelectEditor(TextArea output, FormItem formItem) {
        super(output,formItem);
        // Assigned to extraDto as well, although no base bind helper is used here.
        selectConfig = parseSelect(formItem.getSelectValue());
        extraDto = selectConfig;
    }

    /**
     * Blank or unparsable JSON yields a new SelectDto, and the parse error is printed.
     */
    protected SelectDto parseSelect(String selectValue) {
        if(StringHelper.isNotBlank(selectValue)){
            try{
                return JSON.parseObject(selectValue,SelectDto.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new SelectDto();
    }

    /**
     * 构建编辑器面板
     * 创建包含下拉选项编辑区域
     * @return 包含完整编辑界面的VBox容器
     */
    @Override
    public VBox buildPanel() {
        VBox panel = new VBox(); // 主容器

        // 创建下拉选项编辑区域并设置变更监听
        VBox selectContainer = new KeyValueEditor(new KeyValueChangeListener() {
            @Override
            public void onChanged(List<KeyValueDto> keyValueList) {
                // 同步选项到配置对象
                selectConfig.setKeyValueList(keyValueList);
                // 触发输出更新
                updateOutput();
            }
        },selectConfig.getKeyValueList()).buildView();

        // The KeyValueEditor starts from the parsed list; edits reach selectConfig only through
        // the listener above.
        panel.getChildren().add(selectContainer);

        return panel;
    }

    /**
     * 更新输出内容
     * 将当前配置对象序列化为格式化的JSON字符串并更新到输出文本区域
     */
    @Override
    public void updateOutput() {
        // The copy made below is what gets cleaned and written, so the list the editor works on
        // keeps its tempIndex values.
        if (selectConfig != null) {
            //先通过JSON复制一份选项列表
            List<KeyValueDto> keyValueDtos = JSON.parseArray(JSON.toJSONString(selectConfig.getKeyValueList()), KeyValueDto.class);
            // An empty copy skips the cleanup loop.
            if (CollectionUtils.isNotEmpty(keyValueDtos)){
                for (KeyValueDto keyValueDto : keyValueDtos) {
                    // fastjson omits null fields by default, so clearing tempIndex keeps it out of
                    // the output.
                    keyValueDto.setTempIndex(null);
                }
            }
            // 将配置对象转换为格式化的JSON字符串
            output.setText(JSON.toJSONString(new SelectDto(keyValueDtos), true));
        } else {
            // 配置对象为空时清空输出
            output.setText("");
        }
    }
}
