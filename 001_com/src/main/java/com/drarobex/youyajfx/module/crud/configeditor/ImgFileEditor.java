/*
 * Edits the upload-component settings of a form item. The constructor parses the item's stored
 * selectValue JSON into an ImgFileDto and shares that object as extraDto. buildPanel then lays out
 * one labelled row per setting, tags each control with the DTO property it edits, and hands the
 * controls to the base bind helpers, which pre-fill them and push edits back. After each edit, the
 * output area shows the whole DTO as pretty-printed JSON.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.component.custom.combobox.ComboBoxWrapper;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.ImgFileDto;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

// 上传组件编辑器
public class ImgFileEditor extends BaseEditor {
    // 当前编辑的配置对象
    private ImgFileDto imgFileConfig;

    /**
     * 构造函数
     * @param output 输出文本区域
     */
    public ImgFileEditor(TextArea output,FormItem formItem) {
        super(output,formItem);
        // extraDto must be this same instance before buildPanel runs, because the bind helpers
        // read and write extraDto.
        imgFileConfig = parseImgFile(formItem.getSelectValue());
        extraDto = imgFileConfig;
    }

    /**
     * Blank input, or JSON that fails to parse, falls back to a new empty ImgFileDto. The parse
     * error is only printed as a stack trace.
     */
    protected ImgFileDto parseImgFile(String selectValue) {
        if(StringHelper.isNotBlank(selectValue)){
            try{
                return JSON.parseObject(selectValue,ImgFileDto.class);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return new ImgFileDto();
    }

    /**
     * 构建编辑器面板
     * @return 包含编辑控件的VBox
     */
    @Override
    public VBox buildPanel() {
        VBox panel = new VBox();

        // Type选择
        Label labelType = new Label("文件类型");
        labelType.setPrefWidth(100);
        // LinkedHashMap keeps insertion order, so the entries reach fillItems as file, images,
        // video, audio.
        Map<String,String> map = new LinkedHashMap<>();
        map.put("file","所有文件");
        map.put("images","图片");
        map.put("video","视频");
        map.put("audio","音频");
        ComboBoxWrapper typeComboBox = new ComboBoxWrapper().fillItems(map);
        // bindComboBoxes reads and writes the DTO property named by this userData, here "accept".
        typeComboBox.setUserData("accept");
        panel.getChildren().add(createRow(labelType,typeComboBox.getComboBox()));

        // URL
        Label labelUrl = new Label("上传接口");
        labelUrl.setPrefWidth(100);
        TextField fieldUrl = new TextField();
        // Each userData string must name an ImgFileDto property, because the bind helpers look the
        // property up by that name.
        fieldUrl.setUserData("url");
        panel.getChildren().add(createRow(labelUrl,fieldUrl));

        // Exts
        Label labelExts = new Label("文件后缀");
        labelExts.setPrefWidth(100);
        TextField fieldExts = new TextField();
        fieldExts.setUserData("exts");
        panel.getChildren().add(createRow(labelExts,fieldExts));

        // Field
        Label labelField = new Label("文件字段名");
        labelField.setPrefWidth(100);
        TextField fieldField = new TextField();
        fieldField.setUserData("field");
        panel.getChildren().add(createRow(labelField,fieldField));

        // acceptMime
        Label labelMime = new Label("文件筛选类型");
        labelMime.setPrefWidth(100);
        TextField fieldMime = new TextField();
        fieldMime.setUserData("acceptMime");
        panel.getChildren().add(createRow(labelMime,fieldMime));

        // Size
        Label labelSize = new Label("文件最大长度");
        labelSize.setPrefWidth(100);
        TextField fieldSize = new TextField();
        // Whether size is stored as a number or as text depends on the property's declared type.
        // bindTextFields accepts only Integer or String and throws on any other type.
        fieldSize.setUserData("size");
        panel.getChildren().add(createRow(labelSize,fieldSize));

        // number
        Label labelNumber = new Label("最大上传数量");
        labelNumber.setPrefWidth(100);
        TextField fieldNumber = new TextField();
        fieldNumber.setUserData("number");
        panel.getChildren().add(createRow(labelNumber,fieldNumber));

        // Auto
        Label labelAuto = new Label("自动上传");
        labelAuto.setPrefWidth(100);
        CheckBox checkBoxAuto = new CheckBox();
        // Checkbox properties must hold Boolean values, because bindCheckBoxes casts the getter
        // result to Boolean and calls the setter with a Boolean.
        checkBoxAuto.setUserData("auto");
        panel.getChildren().add(createRow(labelAuto,checkBoxAuto));


        // multiple
        Label labelMultiple = new Label("多文件上传");
        labelMultiple.setPrefWidth(100);
        CheckBox checkBoxMultiple = new CheckBox();
        checkBoxMultiple.setUserData("multiple");
        panel.getChildren().add(createRow(labelMultiple,checkBoxMultiple));


        // drag
        Label labelDrag = new Label("拖拽上传");
        labelDrag.setPrefWidth(100);
        CheckBox checkBoxDrag = new CheckBox();
        checkBoxDrag.setUserData("drag");
        panel.getChildren().add(createRow(labelDrag,checkBoxDrag));

        // Binding runs only after every row exists. The order of the three calls does not matter,
        // because each control maps to its own property.
        bindComboBoxes(typeComboBox);
        bindTextFields(fieldUrl,fieldExts,fieldField, fieldSize, fieldNumber,fieldMime);
        bindCheckBoxes(checkBoxAuto, checkBoxMultiple, checkBoxDrag);

        return panel;
    }

    /**
     * 更新输出内容
     */
    @Override
    public void updateOutput() {
        // Serializes the whole shared DTO. Under fastjson's default settings, properties still
        // null are left out.
        output.setText(JSON.toJSONString(extraDto, true));
    }
}
