/*
 * Edits a FormQuery made of two comparison operators and a foreign-select display flag. showQuery
 * expands the query pane and loads the values into two combo boxes and a checkbox. bindQuery then
 * makes the query follow these controls, turning the checkbox state into 1 or 0 because the query
 * stores the flag as an integer. reset fills both boxes with the operator list and selects its
 * blank entry.
 */
package com.drarobex.youyajfx.module.crud.viewtable.service.impl;

import com.drarobex.youyajfx.core.keep.service.ServiceImpl;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormQueryView;

import javafx.beans.binding.When;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TitledPane;

import org.springframework.stereotype.Service;

@Service("formQueryService")
public class FormQueryController extends ServiceImpl implements FormQueryView {

    @FXML
    TitledPane formQueryTitledPane;

    @FXML
    CheckBox foreignInputSelectShow;
    @FXML
    ComboBox<String> firstCompare;
    @FXML
    ComboBox<String> secondCompare;

    @Override
    public void showQuery(FormQuery query) {
        formQueryTitledPane.setExpanded(true);
        firstCompare.setValue(query.getFirstCompare());
        secondCompare.setValue(query.getSecondCompare());
        // Only a value of exactly 1 checks the box. Any other value, such as 0 or 2, leaves it
        // unchecked.
        if(query.getForeignInputSelectShow() == 1){
            foreignInputSelectShow.setSelected(true);
        }else{
            foreignInputSelectShow.setSelected(false);
        }

    }

    @Override
    public void bindQuery(FormQuery query) {
        query.firstCompareProperty().bind(firstCompare.valueProperty());
        query.secondCompareProperty().bind(secondCompare.valueProperty());
        // Checked maps to 1 and unchecked maps to 0, which matches the test in showQuery, so a
        // flag that is shown and then bound keeps its value.
        query.foreignInputSelectShowProperty().bind(new When(foreignInputSelectShow.selectedProperty().isEqualTo(new SimpleBooleanProperty(true))).then(new SimpleIntegerProperty(1)).otherwise(new SimpleIntegerProperty(0)));
    }

    @Override
    public void reset() {
        // Index 0 is the empty string, so after reset both boxes start on the blank entry.
        firstCompare.setItems(FXCollections.observableArrayList("","=","like","in","<","<=",">",">=","!="));
        firstCompare.getSelectionModel().select(0);

        // Each box gets its own list instance rather than one shared list.
        secondCompare.setItems(FXCollections.observableArrayList("","=","like","in","<","<=",">",">=","!="));
        secondCompare.getSelectionModel().select(0);
    }
}
