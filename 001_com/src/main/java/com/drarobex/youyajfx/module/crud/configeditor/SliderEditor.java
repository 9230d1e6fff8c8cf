/*
 * Edits the slider settings of a form item. The constructor parses the stored JSON into a
 * SliderDto and shares it as extraDto. buildPanel creates a type combo, four text fields, four
 * checkboxes and a theme colour picker, and tags each control with the SliderDto property it
 * edits. It then hands the controls to the matching base bind helpers, which pre-fill them and
 * write edits back. Each edit re-renders the whole DTO as pretty JSON.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.component.custom.combobox.ComboBoxWrapper;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.SliderDto;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

// 滑块编辑器
public class SliderEditor extends BaseEditor {
    // 当前编辑的配置对象
    private SliderDto sliderConfig;

    /**
     * 构造函数
     * @param output 输出文本区域
     */
    public SliderEditor(TextArea output,FormItem formItem) {
        super(output,formItem);
        // Must be assigned before buildPanel, because the bind helpers it calls read and write
        // extraDto.
        sliderConfig = parseSlider(formItem.getSelectValue());
        extraDto = sliderConfig;
    }

    /**
     * Blank or unparsable JSON falls back to a new SliderDto, and the error is printed.
     */
    protected SliderDto parseSlider(String selectValue) {
        if(StringHelper.isNotBlank(selectValue)){
            try{
                return JSON.parseObject(selectValue,SliderDto.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new SliderDto();
    }

    /**
     * 构建编辑器面板
     * @return 包含编辑控件的VBox
     */
    @Override
    public VBox buildPanel() {
        VBox panel = new VBox();

        // Type选择
        Label labelType = new Label("滑块类型");
        labelType.setPrefWidth(100);

        // LinkedHashMap keeps insertion order, so the entries reach fillItems as default, then
        // vertical.
        Map<String,String> map = new LinkedHashMap<>();
        map.put("default","水平滑块");
        map.put("vertical","垂直滑块");
        ComboBoxWrapper typeComboBox = new ComboBoxWrapper().fillItems(map);
        // bindComboBoxes pre-selects the item whose key equals the stored "type" value, and stores
        // the selected key on change.
        typeComboBox.setUserData("type");
        panel.getChildren().add(createRow(labelType,typeComboBox.getComboBox()));

        // Min值
        Label labelMin = new Label("最小值");
        labelMin.setPrefWidth(100);
        TextField fieldMin = new TextField();
        // For min, max, step and height, each property must be declared Integer or String. If it
        // is Integer, text outside an optionally signed one-to-nine-digit number is stored as
        // null, e.g. "2.5" clears the value.
        fieldMin.setUserData("min");
        panel.getChildren().add(createRow(labelMin,fieldMin));

        // Max值
        Label labelMax = new Label("最大值");
        labelMax.setPrefWidth(100);
        TextField fieldMax = new TextField();
        fieldMax.setUserData("max");
        panel.getChildren().add(createRow(labelMax,fieldMax));

        // Step值
        Label labelStep = new Label("步长");
        labelStep.setPrefWidth(100);
        TextField fieldStep = new TextField();
        fieldStep.setUserData("step");
        panel.getChildren().add(createRow(labelStep,fieldStep));

        // Height值
        Label labelHeight = new Label("高度");
        labelHeight.setPrefWidth(100);
        TextField fieldHeight = new TextField();
        fieldHeight.setUserData("height");
        panel.getChildren().add(createRow(labelHeight,fieldHeight));

        // showStep显示间断点
        Label labelShowStep = new Label("显示间断点");
        labelShowStep.setPrefWidth(100);
        CheckBox checkBoxShowStep = new CheckBox();
        // The userData must name a Boolean property of SliderDto, because bindCheckBoxes casts the
        // getter result to Boolean.
        checkBoxShowStep.setUserData("showstep");
        panel.getChildren().add(createRow(labelShowStep,checkBoxShowStep));

        // tips显示文字
        Label labelTips = new Label("显示文字");
        labelTips.setPrefWidth(100);
        CheckBox checkBoxTips = new CheckBox();
        checkBoxTips.setUserData("tips");
        panel.getChildren().add(createRow(labelTips,checkBoxTips));

        // range范围拖拽
        Label labelRange = new Label("范围拖拽");
        labelRange.setPrefWidth(100);
        CheckBox checkBoxRange = new CheckBox();
        checkBoxRange.setUserData("range");
        panel.getChildren().add(createRow(labelRange,checkBoxRange));

        // Input显示输入框
        Label labelInput = new Label("显示输入框");
        labelInput.setPrefWidth(100);
        CheckBox checkBoxInput = new CheckBox();
        checkBoxInput.setUserData("input");
        panel.getChildren().add(createRow(labelInput,checkBoxInput));


        // 主题色选择
        Label labelTheme = new Label("主题颜色");
        labelTheme.setPrefWidth(100);
        ColorPicker colorThemePicker = new ColorPicker();
        // The chosen colour is stored as "#rrggbbaa", e.g. red as "#ff0000ff".
        colorThemePicker.setUserData("theme");
        panel.getChildren().add(createRow(labelTheme,colorThemePicker));

        // Each helper binds its own properties, so the order of these calls does not matter, but
        // all of them must run before the panel is shown.
        bindColorPickers(colorThemePicker);
        bindComboBoxes(typeComboBox);
        bindTextFields(fieldMin,fieldMax,fieldStep,fieldHeight);
        bindCheckBoxes(checkBoxShowStep,checkBoxTips,checkBoxRange,checkBoxInput);

        return panel;
    }

    /**
     * 更新输出内容
     */
    @Override
    public void updateOutput() {
        // Serializes the shared DTO that all the bindings update; under fastjson's defaults, null
        // properties are left out.
        output.setText(JSON.toJSONString(extraDto, true));
    }
}
