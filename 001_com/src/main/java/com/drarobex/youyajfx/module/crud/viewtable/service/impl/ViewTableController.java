/*
 * Backs the list column panel, with FXML injecting a titled pane, a sort check box and two combo
 * boxes. reset fills the priority box with 0 to 9 and the direction box with blank, asc and desc.
 * showViewTable copies a ViewTable's values into the controls, and bindViewTable then makes the
 * ViewTable's properties follow those controls one way.
 */
package com.drarobex.youyajfx.module.crud.viewtable.service.impl;

import com.drarobex.youyajfx.core.keep.service.ServiceImpl;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;
import com.drarobex.youyajfx.module.crud.viewtable.service.ViewTableView;

import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TitledPane;

import org.springframework.stereotype.Service;

@Service("viewTableService")
public class ViewTableController extends ServiceImpl implements ViewTableView {

    @FXML
    TitledPane viewTableTitledPane;

    @FXML
    CheckBox sort;
    @FXML
    ComboBox<String> defaultOrderByPriority;
    @FXML
    ComboBox<String> defaultOrderByAscDesc;

    @Override
    public void showViewTable(ViewTable viewTable) {
        // Copying the values into the controls before binding matters: binding at once makes the
        // properties read the controls' current values, so binding first would replace the stored
        // values.
        viewTableTitledPane.setExpanded(true);
        defaultOrderByPriority.setValue(viewTable.getDefaultOrderByPriority());
        defaultOrderByAscDesc.setValue(viewTable.getDefaultOrderByAscDesc());
        sort.setSelected(viewTable.getSort());
    }

    @Override
    public void bindViewTable(ViewTable viewTable) {
        // One-way bind: the ViewTable properties track the controls, and calling their setters
        // while bound throws until they are unbound.
        viewTable.defaultOrderByPriorityProperty().bind(defaultOrderByPriority.valueProperty());
        viewTable.defaultOrderByAscDescProperty().bind(defaultOrderByAscDesc.valueProperty());
        viewTable.sortProperty().bind(sort.selectedProperty());
    }

    @Override
    public void reset() {
        // setItems replaces the whole list on each call, and select(0) then picks "0" here and the
        // blank entry for direction.
        defaultOrderByPriority.setItems(FXCollections.observableArrayList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
        defaultOrderByPriority.getSelectionModel().select(0);
        defaultOrderByAscDesc.setItems(FXCollections.observableArrayList("", "asc", "desc"));
        defaultOrderByAscDesc.getSelectionModel().select(0);
    }
}
