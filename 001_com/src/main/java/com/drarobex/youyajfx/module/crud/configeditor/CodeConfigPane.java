/*
 * Edits the code-block settings of a form item. The constructor parses the item's select value
 * into a CodeDto and stores it in the inherited extraDto field. buildPanel stacks one labelled row
 * per setting and hands every control, grouped by control type, to the inherited bind calls.
 * updateOutput then writes extraDto back out as JSON into the shared output area.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.component.form.select.InputTypeComponent;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.CodeDto;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class CodeConfigPane extends BaseEditor {

    /**
     * Same object as extraDto, assigned once in the constructor; only the concrete type differs.
     */
    private CodeDto code;

    public CodeConfigPane(TextArea output, FormItem formItem) {
        super(output, formItem);
        code = parseCodeDto(formItem.getSelectValue());
        extraDto = code;
    }

    /**
     * Gives a parsed DTO, or a new empty CodeDto when the string is blank or fastjson throws. The
     * exception is only printed, so malformed JSON such as "{bad" quietly becomes default
     * settings.
     */
    protected CodeDto parseCodeDto(String jsonString) {
        if (StringHelper.isNotBlank(jsonString)) {
            try {
                return JSON.parseObject(jsonString, CodeDto.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new CodeDto();
    }

    @Override
    public VBox buildPanel() {
        VBox configPane = new VBox();
        //风格
        Label skinLabel = new Label("风格");
        skinLabel.setPrefWidth(100);
        // LinkedHashMap keeps options in insertion order, so the entry with the empty key is
        // listed first.
        Map<String,String> options = new LinkedHashMap<>();
        options.put("","默认风格");
        options.put("notepad","NotePad++的风格");
        InputTypeComponent inputSkin = new InputTypeComponent().setOptions(options);
        // The userData string names the setting this control stands for and travels with the
        // control into the bind calls at the end of the method.
        inputSkin.setUserData("skin");
        configPane.getChildren().add(createRow(skinLabel,inputSkin.getNode()));
        //标题
        Label title = new Label("标题");
        title.setPrefWidth(100);
        TextField inputTitle = new TextField();
        inputTitle.setUserData("title");
        configPane.getChildren().add(createRow(title,inputTitle));
        //最大高度
        Label height = new Label("最大高度");
        height.setPrefWidth(100);
        TextField inputHeight = new TextField();
        inputHeight.setUserData("height");
        configPane.getChildren().add(createRow(height,inputHeight));
        //转义html
        Label encode = new Label("转义html");
        encode.setPrefWidth(100);
        CheckBox inputEncode = new CheckBox();
        inputEncode.setUserData("encode");
        configPane.getChildren().add(createRow(encode,inputEncode));
        //layui.code
        Label about = new Label("layui.code");
        about.setPrefWidth(100);
        CheckBox inputAbout = new CheckBox();
        inputAbout.setUserData("about");
        configPane.getChildren().add(createRow(about,inputAbout));
        //绑定事件
        bindComboBoxes(inputSkin);
        bindTextFields(inputTitle,inputHeight);
        bindCheckBoxes(inputEncode,inputAbout);
        return configPane;
    }

    @Override
    public void updateOutput() {
        // The second argument turns on fastjson's pretty formatting, so the whole DTO shows as
        // indented JSON.
        output.setText(JSON.toJSONString(extraDto, true));
    }
}
