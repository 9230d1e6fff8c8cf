/*
 * Edits the colour-picker settings of a form item, parsing the item's select value into a
 * ColorPickerDto that also becomes the inherited extraDto. buildPanel builds labelled rows of
 * selects, a text field and check boxes, each tagged with a setting key in userData, and passes
 * them to the inherited bind calls. updateOutput serializes the DTO, reshapes the colours entry
 * and shows the result as pretty JSON in the output area.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.component.form.select.InputTypeComponent;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.ColorPickerDto;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class ColorPickerConfigPane extends BaseEditor {

    /**
     * Same object as extraDto; updateOutput reads it through this field.
     */
    private ColorPickerDto colorPicker;

    public ColorPickerConfigPane(TextArea output, FormItem formItem) {
        super(output, formItem);
        colorPicker = parseColorPickerDto(formItem.getSelectValue());
        extraDto = colorPicker;
    }

    /**
     * A blank string or a parse error both yield a new empty ColorPickerDto. The error is printed
     * and not rethrown.
     */
    protected ColorPickerDto parseColorPickerDto(String jsonString) {
        if (StringHelper.isNotBlank(jsonString)) {
            try {
                return JSON.parseObject(jsonString, ColorPickerDto.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ColorPickerDto();
    }

    @Override
    public VBox buildPanel() {
        VBox configPane = new VBox();
        //色制格式
        Label format = new Label("色制格式");
        format.setPrefWidth(100);
        // Keys are the stored values and map values are the captions shown; insertion order fixes
        // the order of the choices.
        Map<String, String> formatOptions = new LinkedHashMap<>();
        formatOptions.put("hex", "16进制色值");
        formatOptions.put("rgb", "RGB");
        InputTypeComponent inputFormat = new InputTypeComponent().setOptions(formatOptions);
        inputFormat.setUserData("format");
        configPane.getChildren().add(createRow(format,inputFormat.getNode()));
        //下拉框大小
        Label size = new Label("下拉框大小");
        size.setPrefWidth(100);
        Map<String, String> sizeOptions = new LinkedHashMap<>();
        sizeOptions.put("lg", "大");
        sizeOptions.put("sm", "中");
        sizeOptions.put("xs", "小");
        InputTypeComponent inputSize = new InputTypeComponent().setOptions(sizeOptions);
        inputSize.setUserData("size");
        configPane.getChildren().add(createRow(size,inputSize.getNode()));
        //预定义颜色
        Label colors = new Label("预定义颜色");
        colors.setPrefWidth(100);
        // Holds the preset colours as one string; updateOutput splits it into an array.
        TextField inputColors = new TextField();
        inputColors.setUserData("colors");
        configPane.getChildren().add(createRow(colors,inputColors));
        //是否透明
        Label alpha = new Label("是否透明");
        alpha.setPrefWidth(100);
        CheckBox inputAlpha = new CheckBox();
        inputAlpha.setUserData("alpha");
        configPane.getChildren().add(createRow(alpha,inputAlpha));
        //预定义
        Label predefine = new Label("预定义");
        predefine.setPrefWidth(100);
        CheckBox inputPredefine = new CheckBox();
        inputPredefine.setUserData("predefine");
        configPane.getChildren().add(createRow(predefine,inputPredefine));
        //绑定事件
        bindComboBoxes(inputFormat,inputSize);
        bindTextFields(inputColors);
        bindCheckBoxes(inputAlpha,inputPredefine);
        return configPane;
    }

    @Override
    public void updateOutput() {
        // Round-trips the DTO through a JSON string to get an editable map, so the colours entry
        // can be replaced with a different type without changing the DTO itself.
        Map<String, Object> colorPickerObject = (Map<String, Object>) JSON.parse(JSON.toJSONString(colorPicker, true));
        String colors = (String) colorPickerObject.get("colors");
        // A blank or absent colours value is left exactly as serialized.
        if (StringHelper.isNotBlank(colors)) {
            // 中英文逗号都可作为颜色分隔符
            colorPickerObject.put("colors", colors.split("[,，]"));
        }
        output.setText(JSON.toJSONString(colorPickerObject, true));
    }

}
