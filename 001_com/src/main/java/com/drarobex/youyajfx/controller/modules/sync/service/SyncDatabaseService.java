/*
 * Contract for the database sync screen: one call fills a table view with a database's tables and
 * wires its columns, the other runs code generation for the checked rows.
 */
package com.drarobex.youyajfx.controller.modules.sync.service;

import com.drarobex.youyajfx.controller.modules.sync.task.DatabaseTableCellDto;

import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;

public interface SyncDatabaseService {
    public void initTableView(String selectedDatabase, TableView<DatabaseTableCellDto> tableView, TextField pathTextField, ComboBox<String> templateChoiceBox);
    public void syncAllTable(ObservableList<DatabaseTableCellDto> tableData);
}
