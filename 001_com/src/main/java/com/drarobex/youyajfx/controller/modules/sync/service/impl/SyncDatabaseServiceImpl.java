/*
 * Fills the sync screen's table with one row per table of the selected database and runs code
 * generation for the rows the user checked. initTableView reads the tables through JdbcHelper,
 * turns each into an unchecked DatabaseTableCellDto and binds the four columns by position.
 * syncAllTable later replaces every row with a fresh task flagged for bulk sync. It then hands the
 * checked rows to a single background thread, so tables are processed one after another in list
 * order.
 */
package com.drarobex.youyajfx.controller.modules.sync.service.impl;

import com.drarobex.youyajfx.controller.ListPageController;
import com.drarobex.youyajfx.controller.modules.sync.cellfactory.SyncDatabaseCellFactory;
import com.drarobex.youyajfx.controller.modules.sync.service.SyncDatabaseService;
import com.drarobex.youyajfx.controller.modules.sync.task.DatabaseTableCellDto;
import com.drarobex.youyajfx.model.jdbc.JdbcTable;
import com.drarobex.youyajfx.module.crud.listpage.ListPageDataRepository;
import com.drarobex.youyajfx.module.database.jdbc.JdbcHelper;
import com.drarobex.youyajfx.view.ListPageView;
import com.netease.magiccoder.app.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.ProgressBarTableCell;
import javafx.scene.control.cell.PropertyValueFactory;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("syncDatabaseService")
public class SyncDatabaseServiceImpl implements SyncDatabaseService {

    @Autowired
    private ListPageView listPageView;

    @Autowired
    private ListPageController listPageController;

    @Autowired
    private ListPageDataRepository listPageDataRepository;

    @Resource
    private JdbcHelper jdbcHelp;

    /**
     * 初始化tableDataView
     */
    @Override
    public void initTableView(String selectedDatabase, final TableView<DatabaseTableCellDto> tableDataView, TextField pathTextField, ComboBox<String> templateChoiceBox) {
        //初始化显示的数据表
        final ObservableList<DatabaseTableCellDto> tableCellData = tableDtoCellObservableList(jdbcHelp.getTables(selectedDatabase));
        //复选1
        final ObservableList<TableColumn<DatabaseTableCellDto, ?>> columns = tableDataView.getColumns();
        // Columns are taken by index, so the table must already have at least four columns in the
        // order checkbox, name, progress, action. The checkbox binds to chooseProperty(), so
        // ticking a row writes straight into the DTO that syncAllTable later reads.
        TableColumn tableCol = columns.get(0);
        tableCol.setCellValueFactory(new PropertyValueFactory("choose"));
        tableCol.setCellFactory(CheckBoxTableCell.forTableColumn(tableCol));
        tableCol.setEditable(true);

        //数据表名称
        TableColumn tableNameCol = columns.get(1);
        tableNameCol.setCellValueFactory(new PropertyValueFactory("tableName"));

        //进度条
        TableColumn progressCol = columns.get(2);
        progressCol.setCellValueFactory(new PropertyValueFactory("progress"));
        // PropertyValueFactory("progress") resolves progressProperty(), which is the Task's own
        // progress, so each bar follows its task's updateProgress calls.
        progressCol.setCellFactory(ProgressBarTableCell.<DatabaseTableCellDto>forTableColumn());

        //进度条操作中表名显示
        ((TableColumn) columns.get(3)).setCellValueFactory(new PropertyValueFactory<DatabaseTableCellDto, String>("tableName"));
        ((TableColumn) columns.get(3)).setCellFactory(new SyncDatabaseCellFactory(selectedDatabase, tableDataView,pathTextField,templateChoiceBox,listPageView,listPageController,listPageDataRepository));
        tableDataView.setItems(tableCellData);
        tableDataView.scrollTo(tableDataView.getItems().size() - 1);
        // CheckBoxTableCell only lets the box be toggled when the table, the column and the cell
        // are all editable, which is why both the column and the table are set editable.
        tableDataView.setEditable(true);
    }

    /**
     * 同步所有表
     */
    @Override
    public void syncAllTable(ObservableList<DatabaseTableCellDto> tableCellData) {
        // A JavaFX Task can run only once, so each row is swapped for a new instance carrying the
        // same choice and names with syncAll set. Replacing at the same index keeps the list order
        // and the loop index in step.
        for (int i = 0; i < tableCellData.size(); i++) {
            DatabaseTableCellDto tableCell = tableCellData.get(i);
            DatabaseTableCellDto syncAll = new DatabaseTableCellDto(tableCell.getChoose(), tableCell.getDatabaseName(), tableCell.getTableName());
            syncAll.setSyncAll(true);
            tableCellData.remove(i);
            tableCellData.add(i, syncAll);
        }
        // One non-daemon worker means tasks run strictly one at a time, and the JVM does not exit
        // on its own while queued tasks remain.
        ExecutorService executorService = Executors.newFixedThreadPool(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                t.setDaemon(false);
                return t;
            }
        });
        for (DatabaseTableCellDto tableCell : tableCellData) {
            if (tableCell.getChoose()) {
                executorService.execute(tableCell);
            }
        }
        // shutdown() returns at once; tasks already queued still run, and the pool's thread ends
        // after the last one.
        executorService.shutdown();
    }

    /**
     * Every row starts unchecked; when ListUtils.isNotBlank rejects the list, the table simply
     * gets no rows.
     */
    private ObservableList<DatabaseTableCellDto> tableDtoCellObservableList(List<JdbcTable> tables) {
        List<DatabaseTableCellDto> tableCellDtoList = new ArrayList<>();
        if (ListUtils.isNotBlank(tables)) {
            for (JdbcTable table : tables) {
                tableCellDtoList.add(new DatabaseTableCellDto(false, table.getDatabaseName(), table.getTableName()));
            }
        }
        return FXCollections.observableArrayList(tableCellDtoList);
    }
}
