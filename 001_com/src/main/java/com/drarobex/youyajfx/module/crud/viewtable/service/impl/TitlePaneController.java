/*
 * Controls which editing panes can be opened, and builds the editor that depends on a form item's
 * input type. lockAll disables the item, validation, query and view-table panes. Each enable
 * method turns on its own group and disables the rest. None of these methods change
 * tableTitledPane. buildTypeEditor chooses an editor class by input type, cuts formItemVBox back
 * to its first eight children, and appends the new editor's nodes. Repeated calls therefore
 * replace the previous editor rather than stacking editors.
 */
package com.drarobex.youyajfx.module.crud.viewtable.service.impl;

import com.drarobex.youyajfx.core.keep.service.ServiceImpl;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.configeditor.BaseEditor;
import com.drarobex.youyajfx.module.crud.configeditor.CodeConfigPane;
import com.drarobex.youyajfx.module.crud.configeditor.ColorPickerConfigPane;
import com.drarobex.youyajfx.module.crud.configeditor.DateConfigPane;
import com.drarobex.youyajfx.module.crud.configeditor.ForeignSelectConfigPane;
import com.drarobex.youyajfx.module.crud.configeditor.ImgFileEditor;
import com.drarobex.youyajfx.module.crud.configeditor.RadioEditor;
import com.drarobex.youyajfx.module.crud.configeditor.RateEditor;
import com.drarobex.youyajfx.module.crud.configeditor.SelectEditor;
import com.drarobex.youyajfx.module.crud.configeditor.SliderEditor;
import com.drarobex.youyajfx.module.crud.configeditor.SwitchEditor;
import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats.InputType;
import com.drarobex.youyajfx.module.crud.viewtable.service.TitlePaneSwitcher;

import javafx.fxml.FXML;
import javafx.scene.control.TextArea;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.VBox;

import org.springframework.stereotype.Service;

@Service("titlePaneService")
public class TitlePaneController extends ServiceImpl implements TitlePaneSwitcher {

    @FXML
    TitledPane formItemTitledPane;
    @FXML
    TitledPane tableTitledPane;
    @FXML
    TitledPane formValidateTitledPane;
    @FXML
    TitledPane formQueryTitledPane;
    @FXML
    TitledPane viewTableTitledPane;
    @FXML
    private VBox formItemVBox;

    @Override
    public void lockAll() {
        formItemTitledPane.setDisable(true);
        formValidateTitledPane.setDisable(true);
        formQueryTitledPane.setDisable(true);
        viewTableTitledPane.setDisable(true);
    }

    /**
     * Each enable method sets all four flags, so the result does not depend on the earlier state:
     * only the named panes end up open.
     */
    @Override
    public void enableItemAndValidate() {
        formItemTitledPane.setDisable(false);
        formValidateTitledPane.setDisable(false);
        formQueryTitledPane.setDisable(true);
        viewTableTitledPane.setDisable(true);
    }

    @Override
    public void enableViewTable() {
        formItemTitledPane.setDisable(true);
        formValidateTitledPane.setDisable(true);
        formQueryTitledPane.setDisable(true);
        viewTableTitledPane.setDisable(false);
    }

    @Override
    public void enableFormQuery() {
        formItemTitledPane.setDisable(true);
        formValidateTitledPane.setDisable(true);
        formQueryTitledPane.setDisable(false);
        viewTableTitledPane.setDisable(true);
    }

    @Override
    public void buildTypeEditor(TextArea selectValue, FormItem formItem) {
        InputType type = InputType.findByType(formItem.getInputType());
        BaseEditor dynamicTypeEditor = null;
        // A type that findByType cannot match is treated as TEXT. TEXT, like any type without a
        // case below, falls to default and gets no editor.
        switch (type == null ? InputType.TEXT : type) {
            case SLIDER: {
                dynamicTypeEditor = new SliderEditor(selectValue,formItem);
                break;
            }
            case RATE: {
                dynamicTypeEditor = new RateEditor(selectValue,formItem);
                break;
            }
            case DATE: {
                dynamicTypeEditor = new DateConfigPane(selectValue,formItem);
                break;
            }
            case IMG_FILE: {
                dynamicTypeEditor = new ImgFileEditor(selectValue,formItem);
                break;
            }
            case COLOR_PICKER: {
                dynamicTypeEditor = new ColorPickerConfigPane(selectValue,formItem);
                break;
            }
            case SELECT: {
                dynamicTypeEditor = new SelectEditor(selectValue,formItem);
                break;
            }
            case RADIO: {
                dynamicTypeEditor = new RadioEditor(selectValue,formItem);
                break;
            }
            case SWITCH: {
                dynamicTypeEditor = new SwitchEditor(selectValue,formItem);
                break;
            }
            case CODE: {
                dynamicTypeEditor = new CodeConfigPane(selectValue,formItem);
                break;
            }
            case FOREIGN_SELECT: {
                dynamicTypeEditor = new ForeignSelectConfigPane(selectValue,formItem);
                break;
            }
            default: {
                break;
            }
        }
        //移除editor
        int allCount = formItemVBox.getChildren().size();
        formItemVBox.getChildren().remove(8, allCount);
        if (dynamicTypeEditor != null) {
            //添加editor
            formItemVBox.getChildren().addAll(dynamicTypeEditor.buildPanel().getChildren());
            dynamicTypeEditor.updateOutput();
        } else {
            // A type without an editor clears the select-value text, so options left over from an
            // earlier type are not kept.
            selectValue.setText("");
        }

    }

}
