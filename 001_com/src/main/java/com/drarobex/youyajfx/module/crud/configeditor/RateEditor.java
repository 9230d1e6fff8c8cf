/*
 * Edits the rating-component settings of a form item. The constructor parses the stored JSON into
 * a RateDto and shares it as extraDto. buildPanel adds rows for the star count, three on/off flags
 * and a theme colour, tags each control with its DTO property name, and passes the controls to the
 * base bind helpers. Each edit re-renders the full DTO as pretty JSON in the output area.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.RateDto;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

/**
 * 评分组件编辑器
 */
public class RateEditor extends BaseEditor {
    // 当前编辑的配置对象
    private RateDto rateConfig;

    /**
     * 构造函数
     * @param output 输出文本区域
     */
    public RateEditor(TextArea output,FormItem formItem) {
        super(output,formItem);
        // Runs before any panel is built, so the bind helpers in buildPanel find extraDto already
        // set.
        rateConfig = parseRate(formItem.getSelectValue());
        extraDto = rateConfig;
    }

    /**
     * Falls back to an empty RateDto when the input is blank or fails to parse, printing the error
     * in the latter case.
     */
    protected RateDto parseRate(String selectValue) {
        if(StringHelper.isNotBlank(selectValue)){
            try{
                return JSON.parseObject(selectValue,RateDto.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new RateDto();
    }

    /**
     * 构建编辑器面板
     * @return 包含编辑控件的VBox
     */
    @Override
    public VBox buildPanel() {
        VBox panel = new VBox();

        // 评分长度输入
        Label labelLength = new Label("星星数量");
        labelLength.setPrefWidth(100);
        TextField fieldLength = new TextField();
        // The "length" property must be declared Integer or String. If it is Integer, text that is
        // not a signed whole number of at most nine digits clears it to null.
        fieldLength.setUserData("length");
        panel.getChildren().add(createRow(labelLength,fieldLength));

        // 半星开关
        Label labelHalf = new Label("启用半星");
        labelHalf.setPrefWidth(100);
        CheckBox checkBoxHalf = new CheckBox();
        checkBoxHalf.setUserData("half");
        panel.getChildren().add(createRow(labelHalf,checkBoxHalf));

        // 文本显示开关
        Label labelText = new Label("显示内容");
        labelText.setPrefWidth(100);
        CheckBox checkBoxText = new CheckBox();
        checkBoxText.setUserData("text");
        panel.getChildren().add(createRow(labelText,checkBoxText));

        // 只读开关
        Label labelReadonly = new Label("是否只读");
        labelReadonly.setPrefWidth(100);
        CheckBox checkBoxReadonly = new CheckBox();
        checkBoxReadonly.setUserData("readonly");
        panel.getChildren().add(createRow(labelReadonly,checkBoxReadonly));

        // 主题色选择
        Label labelTheme = new Label("主题颜色");
        labelTheme.setPrefWidth(100);
        ColorPicker colorThemePicker = new ColorPicker();
        // The theme is stored as a "#rrggbbaa" string, e.g. pure red as "#ff0000ff", and a stored
        // value in that form is shown again when the panel is rebuilt.
        colorThemePicker.setUserData("theme");
        panel.getChildren().add(createRow(labelTheme,colorThemePicker));

        bindColorPickers(colorThemePicker);
        bindTextFields(fieldLength);
        // All three flags must be Boolean properties of RateDto, because bindCheckBoxes casts and
        // sets Boolean values.
        bindCheckBoxes(checkBoxHalf,checkBoxText,checkBoxReadonly);

        return panel;
    }

    /**
     * 更新输出内容
     */
    @Override
    public void updateOutput() {
        // Writes the entire shared DTO, which the three bind helpers all update in place.
        output.setText(JSON.toJSONString(extraDto, true));
    }
}
