/*
 * Edits the date-picker settings of a form item. The constructor parses the item's select value
 * into a DateDto and stores it as the inherited extraDto. buildPanel builds one row per setting
 * from four kinds of control: option selects, text fields, check boxes and a JavaFX ColorPicker.
 * Each control carries its setting key in userData and is handed to the matching inherited bind
 * call. updateOutput renders extraDto as pretty-printed JSON in the output area.
 */
package com.drarobex.youyajfx.module.crud.configeditor;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.component.form.select.InputTypeComponent;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.DateDto;

import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.control.CheckBox;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public class DateConfigPane extends BaseEditor {

    /**
     * Same object as extraDto, kept with its concrete DateDto type.
     */
    private DateDto dateConfig;

    public DateConfigPane(TextArea output, FormItem formItem) {
        super(output, formItem);
        dateConfig = parseDateDto(formItem.getSelectValue());
        extraDto = dateConfig;
    }

    /**
     * Falls back to a new empty DateDto when the text is blank or fastjson throws. Any exception
     * is printed and swallowed, so the editor always opens with a usable object.
     */
    protected DateDto parseDateDto(String jsonString) {
        if (StringHelper.isNotBlank(jsonString)) {
            try {
                return JSON.parseObject(jsonString, DateDto.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new DateDto();
    }

    @Override
    public VBox buildPanel() {
        VBox configPane = new VBox();
        //日期类型
        Label type = new Label("日期类型");
        type.setPrefWidth(100);
        // Each map key is the value stored for the setting and each map value is the caption
        // shown. LinkedHashMap keeps the choices in the order they are put, so "datetime" is
        // listed first.
        Map<String, String> typeOptions = new LinkedHashMap<>();
        typeOptions.put("datetime", "年月日时分秒");
        typeOptions.put("year", "年");
        typeOptions.put("month", "年月");
        typeOptions.put("date", "年月日");
        typeOptions.put("time", "时分秒");
        InputTypeComponent inputType = new InputTypeComponent().setOptions(typeOptions);
        inputType.setUserData("type");
        configPane.getChildren().add(createRow(type,inputType.getNode()));
        //触发弹出
        Label trigger = new Label("触发弹出");
        trigger.setPrefWidth(100);
        Map<String, String> triggerOptions = new LinkedHashMap<>();
        triggerOptions.put("click", "点击");
        triggerOptions.put("focus", "聚集");
        InputTypeComponent inputTrigger = new InputTypeComponent().setOptions(triggerOptions);
        inputTrigger.setUserData("trigger");
        configPane.getChildren().add(createRow(trigger,inputTrigger.getNode()));
        //定位方式
        Label position = new Label("定位方式");
        position.setPrefWidth(100);
        // Keys are stored exactly as written here, and the caption beside each is what the user
        // picks from.
        Map<String, String> positionOptions = new LinkedHashMap<>();
        positionOptions.put("abolute", "绝对定位");
        positionOptions.put("fixed", "固定定位");
        positionOptions.put("static", "静态定位");
        InputTypeComponent inputPosition = new InputTypeComponent().setOptions(positionOptions);
        inputPosition.setUserData("position");
        configPane.getChildren().add(createRow(position,inputPosition.getNode()));
        //语言
        Label lang = new Label("语言");
        lang.setPrefWidth(100);
        Map<String, String> langOptions = new LinkedHashMap<>();
        langOptions.put("cn", "中文版");
        langOptions.put("en", "英文版");
        InputTypeComponent inputLang = new InputTypeComponent().setOptions(langOptions);
        inputLang.setUserData("lang");
        configPane.getChildren().add(createRow(lang,inputLang.getNode()));
        //最小值
        Label min = new Label("最小值");
        min.setPrefWidth(100);
        // Free-text rows: min, max, z-index and format are typed as plain strings, with no checks
        // on their content in this method.
        TextField inputMin = new TextField();
        inputMin.setUserData("min");
        configPane.getChildren().add(createRow(min,inputMin));
        //最大值
        Label max = new Label("最大值");
        max.setPrefWidth(100);
        TextField inputMax = new TextField();
        inputMax.setUserData("max");
        configPane.getChildren().add(createRow(max,inputMax));
        //层叠顺序
        Label zIndex = new Label("层叠顺序");
        zIndex.setPrefWidth(100);
        TextField inputZIndex = new TextField();
        inputZIndex.setUserData("zIndex");
        configPane.getChildren().add(createRow(zIndex,inputZIndex));
        //日期格式
        Label format = new Label("日期格式");
        format.setPrefWidth(100);
        TextField inputFormat = new TextField();
        inputFormat.setUserData("format");
        configPane.getChildren().add(createRow(format,inputFormat));
        //初始值填充
        Label isInitValue = new Label("初始值填充");
        isInitValue.setPrefWidth(100);
        // Each check box stands for a yes/no setting named by its userData key.
        CheckBox inputIsInitValue = new CheckBox();
        inputIsInitValue.setUserData("isInitValue");
        configPane.getChildren().add(createRow(isInitValue,inputIsInitValue));
        //范围选择
        Label range = new Label("范围选择");
        range.setPrefWidth(100);
        CheckBox inputRange = new CheckBox();
        inputRange.setUserData("range");
        configPane.getChildren().add(createRow(range,inputRange));
        //默认显示
        Label show = new Label("默认显示");
        show.setPrefWidth(100);
        CheckBox inputShow = new CheckBox();
        inputShow.setUserData("show");
        configPane.getChildren().add(createRow(show,inputShow));
        //显示底部
        Label showBottom = new Label("显示底部");
        showBottom.setPrefWidth(100);
        CheckBox inputShowBottom = new CheckBox();
        inputShowBottom.setUserData("showBottom");
        configPane.getChildren().add(createRow(showBottom,inputShowBottom));
        //显示公历
        Label calendar = new Label("显示公历");
        calendar.setPrefWidth(100);
        CheckBox inputCalendar = new CheckBox();
        inputCalendar.setUserData("calendar");
        configPane.getChildren().add(createRow(calendar,inputCalendar));
        //主题颜色
        Label theme = new Label("主题颜色");
        theme.setPrefWidth(100);
        // The theme colour uses a JavaFX ColorPicker, the only control here bound through
        // bindColorPickers.
        ColorPicker theme_color = new ColorPicker();
        theme_color.setUserData("theme");
        configPane.getChildren().add(createRow(theme,theme_color));
        //绑定事件
        bindColorPickers(theme_color);
        bindComboBoxes(inputType,inputTrigger,inputPosition,inputLang);
        bindTextFields(inputMin,inputMax,inputFormat,inputZIndex);
        bindCheckBoxes(inputIsInitValue,inputRange,inputShow,inputShowBottom,inputCalendar);
        return configPane;
    }

    @Override
    public void updateOutput() {
        // Pretty-printed dump of the whole DTO, so a change to any bound setting can be seen by
        // calling this again.
        output.setText(JSON.toJSONString(extraDto, true));
    }

}
