/*
 * Edits one FormItem. showItem expands the item pane and copies the item's name, title, disabled
 * flag, class, placeholder, select value, input type and default value into the controls. bindItem
 * then makes the item follow those controls. Most fields use one-way bindings, while the input
 * type is pushed through a change callback on inputTypeComp. reset only refills the type choices
 * from InputType.toMap(). getSelectValueArea hands out the select-value area, so other code edits
 * the same control that feeds the item.
 */
package com.drarobex.youyajfx.module.crud.viewtable.service.impl;

import com.drarobex.youyajfx.core.component.custom.combobox.ComboBoxSelect;
import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxSelectDto;
import com.drarobex.youyajfx.core.keep.annotation.CopyFXML;
import com.drarobex.youyajfx.core.keep.service.ServiceImpl;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats.InputType;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormItemView;

import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;

import org.springframework.stereotype.Service;

@Service("formItemService")
public class FormItemController extends ServiceImpl implements FormItemView {


    /**
     * 抬头
     */
    @FXML
    TitledPane formItemTitledPane;
    /**
     * 下拉菜单
     */
    @FXML
    ComboBox<ComboBoxSelectDto> inputType;

    /**
     * 下拉菜单 （以下自定义控件代码出来）
     */
    @CopyFXML
    ComboBoxSelect inputTypeComp;

    /**
     * item属性名字
     */
    @FXML
    TextField itemName;
    /**
     * 标题
     */
    @FXML
    TextField title;

    /**
     * 占位提示语
     */
    @FXML
    TextField placeholder;
    /**
     * 是否可用
     */
    @FXML
    CheckBox disabled;
    /**
     * js 样式class
     */
    @FXML
    TextField inputClass;
    /**
     * 选择的值
     */
    @FXML
    TextArea selectValue;
    /**
     * 默认值
     */
    @FXML
    TextField defaultValue;

    @Override
    public void showItem(FormItem formItem) {
        formItemTitledPane.setExpanded(true);
        itemName.setText(formItem.getItemName());
        title.setText(formItem.getTitle());
        // A checked box means the item is disabled; the checkbox value and the flag are the same
        // boolean.
        disabled.setSelected(formItem.getDisabled());
        inputClass.setText(formItem.getInputClass());
        placeholder.setText(formItem.getPlaceholder());
        selectValue.setText(formItem.getSelectValue());
        String type = formItem.getInputType();
        // The type is shown through inputTypeComp, the custom control, rather than the inputType
        // combo box field.
        inputTypeComp.setValue(type);
        defaultValue.setText(formItem.getDefaultValue());
    }

    @Override
    public void bindItem(FormItem formItem) {
        // Binding sets each item property to the control's current value straight away. For that
        // reason showItem must run first, or the item's stored values would be lost. While bound,
        // calling set on these properties throws an exception.
        formItem.itemNameProperty().bind(itemName.textProperty());
        formItem.titleProperty().bind(title.textProperty());
        formItem.disabledProperty().bind(disabled.selectedProperty());
        formItem.inputClassProperty().bind(inputClass.textProperty());
        formItem.placeholderProperty().bind(placeholder.textProperty());
        formItem.selectValueProperty().bind(selectValue.textProperty());
        //下拉菜单类型
        inputTypeComp.setOnChange((oldValue, newValue) -> {
            // A null choice is skipped, so clearing the picker leaves the item's last type
            // unchanged instead of blanking it.
            if (newValue != null) {
                formItem.inputTypeProperty().setValue(newValue.getKey());
            }
        });
        formItem.defaultValueProperty().bind(defaultValue.textProperty());
    }

    @Override
    public void reset() {
        // Only the type choices are refreshed here; the text fields keep their old content until
        // showItem overwrites them.
        inputTypeComp.setItems(InputType.toMap());
    }

    @Override
    public TextArea getSelectValueArea() {
        return selectValue;
    }
}
