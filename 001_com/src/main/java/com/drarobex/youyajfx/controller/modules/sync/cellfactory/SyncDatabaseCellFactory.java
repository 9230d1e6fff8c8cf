/*
 * Serves as a column cell factory. Each call builds a fresh HBox with two buttons, wrapped in a
 * SyncHBoxCell that remembers its row's table name. The first button needs a save directory. It
 * replaces every row with that table name by a new DTO at the same index, selects and focuses that
 * row, and runs the DTO on a daemon thread. The second button opens a CRUD design tab for the
 * database and table name. The directory field and table view come from the constructor and are
 * read at click time.
 */
package com.drarobex.youyajfx.controller.modules.sync.cellfactory;

import com.drarobex.youyajfx.controller.ListPageController;
import com.drarobex.youyajfx.controller.modules.sync.dto.SyncHBoxCell;
import com.drarobex.youyajfx.controller.modules.sync.task.DatabaseTableCellDto;
import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.TabManager;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.model.binddata.CrudBindData;
import com.drarobex.youyajfx.module.crud.listpage.ListPageDataRepository;
import com.drarobex.youyajfx.view.ListPageView;
import com.netease.magiccoder.app.utils.StringUtils;

import javafx.collections.ObservableList;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.HBox;
import javafx.util.Callback;

public class SyncDatabaseCellFactory implements Callback<Object,Object> {
    private TextField saveDir;
    private String databaseName;
    private TableView<DatabaseTableCellDto> tableView;
    private ComboBox<String> fileEncode;
    private ListPageView listPageView;
    private ListPageController listPageController;
    private ListPageDataRepository listPageDataRepository;

    public SyncDatabaseCellFactory(String databaseName, TableView<DatabaseTableCellDto> tableView,TextField saveDir, ComboBox<String> fileEncode,
                                   ListPageView listPageView
                                   ,ListPageController listPageController, ListPageDataRepository listPageDataRepository) {
        this.saveDir = saveDir;
        this.databaseName = databaseName;
        this.tableView = tableView;
        this.fileEncode = fileEncode;
        this.listPageView = listPageView;
        this.listPageController = listPageController;
        this.listPageDataRepository = listPageDataRepository;
    }

    @Override
    public Object call(Object param) {

        HBox cell = new HBox();
        cell.setSpacing(10);
        SyncHBoxCell<String,String> syncHBoxCell = new SyncHBoxCell<>(cell);
        Button button = new Button("分析表结构并生成代码");
        button.setTooltip(new Tooltip("每次都会先分析本地表结构然后再生成代码"));
        cell.getChildren().add(button);
        button.setOnAction((event) -> {
            if(StringUtils.isBlank(saveDir.getText())){
                DialogUtils.getInstance().showInfo("请选择代码保存目录");
            }else {
                // The cell's value is compared with each row's table name, so the column must
                // supply table names as Strings; a cell with no value matches no row and the click
                // does nothing.
                String value = syncHBoxCell.getValue();
                ObservableList<DatabaseTableCellDto> dbTableItems = tableView.getItems();
                // Removing and re-adding at the same index keeps the size unchanged, so the loop
                // continues correctly; for example, with three rows and a match at 1, the new DTO
                // lands at 1 and checking resumes at 2.
                for(int i=0; i < dbTableItems.size(); i++){
                    DatabaseTableCellDto dbTableItem = dbTableItems.get(i);
                    if(dbTableItem.getTableName().equals(value)){
                        // The copy carries only the choose flag, the database name and the table
                        // name.
                        DatabaseTableCellDto modifiedDto = new DatabaseTableCellDto(dbTableItem.getChoose(),dbTableItem.getDatabaseName(),dbTableItem.getTableName());
                        dbTableItems.remove(i);
                        dbTableItems.add(i,modifiedDto);

                        tableView.getSelectionModel().select(i);
                        tableView.getFocusModel().focus(i);

                        // The DTO is a Runnable; as a daemon thread it does not keep the JVM
                        // alive, and repeated clicks start separate concurrent runs.
                        Thread task = new Thread(modifiedDto);
                        task.setDaemon(true);
                        task.start();
                    }
                }
            }
        });
        Button button2 = new Button("增删改查业务场景");
        button2.setTooltip(new Tooltip("定制后台的增删改查校验等等功能"));

        cell.getChildren().add(button2);
        button2.setOnAction((event) -> {
            // Unlike the first button, this one skips the save-directory check.
            String value = syncHBoxCell.getValue();
            FXMLTools.openNewWindowAppendToTabs(TabManager.crudDesignId, TabManager.crudDesignName, ListPageView.class, new CrudBindData(databaseName,value));
        });
        return syncHBoxCell;
    };
}
