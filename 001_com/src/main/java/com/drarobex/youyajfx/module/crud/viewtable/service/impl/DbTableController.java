/*
 * Edits the table-level settings of a DbTable. showTable expands the table pane and copies the
 * comment, real name and detail-form type into the controls. bindTable then makes the table's
 * comment follow its text field and sends each new form-type choice back through a change
 * listener. showTable has to run before bindTable, because binding copies the field's current text
 * into the table at once. reset detaches the listener and reloads the two form-type choices.
 */
package com.drarobex.youyajfx.module.crud.viewtable.service.impl;

import com.drarobex.youyajfx.core.component.keep.dto.ComboBoxDto;
import com.drarobex.youyajfx.core.keep.service.ServiceImpl;
import com.drarobex.youyajfx.module.crud.keep.dto.DbTable;
import com.drarobex.youyajfx.module.crud.viewtable.service.DbTableView;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.fxml.FXML;
import javafx.scene.control.Accordion;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;

import org.springframework.stereotype.Service;

@Service("dbTableService")
public class DbTableController extends ServiceImpl implements DbTableView {

    @FXML
    Accordion accordion;

    @FXML
    TitledPane tableTitledPane;

    @FXML
    TextField tableComment;

    @FXML
    TextField tableNameTfd;
    @FXML
    ComboBox<ComboBoxDto> detailFormType;
    /**
     * Holds the one listener currently attached, so that bindTable and reset can detach it before
     * another table is bound.
     */
    ChangeListener<ComboBoxDto> detailFormTypeListener;

    @Override
    public void showTable(DbTable dbTable) {
        tableTitledPane.setExpanded(true);
        tableComment.setText(dbTable.getTableComment());
        tableNameTfd.setText(dbTable.getTableRealName());
        // The stored type is used as a list index. This works because reset puts key 0 at index 0
        // and key 1 at index 1, so a type of 1 selects the second entry.
        int idx = dbTable.getDetailFormType();
        detailFormType.getSelectionModel().select(idx);
    }

    @Override
    public void bindTable(DbTable dbTable) {
        // This binding is one-way: typing in the field updates dbTable, but changes made to
        // dbTable do not reach the field.
        dbTable.tableCommentProperty().bind(tableComment.textProperty());
        if(detailFormTypeListener != null){
            // Without this removal, each earlier table would keep receiving form-type changes.
            this.detailFormType.getSelectionModel().selectedItemProperty().removeListener(detailFormTypeListener);
        }
        detailFormTypeListener = new ChangeListener<ComboBoxDto>() {
            @Override
            public void changed(ObservableValue<? extends ComboBoxDto> observable, ComboBoxDto oldValue, ComboBoxDto newValue) {
                dbTable.setDetailFormType(newValue.getKey());
            }
        };
        detailFormType.getSelectionModel().selectedItemProperty().addListener(detailFormTypeListener);
    }

    @Override
    public void reset() {
        if(detailFormTypeListener != null){
            this.detailFormType.getSelectionModel().selectedItemProperty().removeListener(detailFormTypeListener);
        }
        // The key of each entry equals its position in the list, which the index-based select in
        // showTable relies on.
        detailFormType.setItems(FXCollections.observableArrayList(new ComboBoxDto(0,"单一表单"),new ComboBoxDto(1,"关联表单")));
    }
}
