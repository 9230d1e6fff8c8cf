/*
 * Drives the screen that lists one database's tables and generates code for them. The caller sets
 * the database name and then calls initTableView. That method lets the service fill the table,
 * then restores the saved directory and encoding from DbConfigStore. Choosing a directory or an
 * encoding writes both back under the database name, but only when neither is blank. Other
 * handlers act on the database name: bulk sync, select-all, and opening the project-edit and
 * template windows.
 */
package com.drarobex.youyajfx.controller.modules.sync;

import com.drarobex.youyajfx.controller.DbProjectEditController;
import com.drarobex.youyajfx.controller.modules.sync.service.SyncDatabaseService;
import com.drarobex.youyajfx.controller.modules.sync.task.DatabaseTableCellDto;
import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.FileChooserUtils;
import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.core.util.TabManager;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.model.WorkspaceDto;
import com.drarobex.youyajfx.model.jdbc.TreeNode;
import com.drarobex.youyajfx.service.render.DbConfigStore;
import com.drarobex.youyajfx.view.DbProjectEditView;
import com.drarobex.youyajfx.view.DefinedTemplateView;
import com.netease.magiccoder.app.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class SyncDatabaseController implements Initializable {

    @Autowired
    private SyncDatabaseService syncDatabaseService;
    private TreeNode treeNode;
    /**
     * Keys the stored config and is passed to the service and child windows; if it is still null,
     * initTableView skips the config restore.
     */
    private String databaseName;

    @FXML
    private HBox operateHbox;

    @FXML
    private Button syncDatabase;

    @FXML
    private Button refresh;

    @FXML
    private TableView<DatabaseTableCellDto> tableView;

    @FXML
    private Tab databaseEditTab;

    @FXML
    private ComboBox<String> fileEncode;

    @FXML
    private TextField saveDir;

    @FXML
    private Button chooseDir;

    @FXML
    private TableColumn tableColumn;
    @Autowired
    private DbProjectEditController dbProjectEditController;

    @FXML
    private CheckBox checkAll;

    public void setTreeNode(TreeNode treeNode) {
        this.treeNode = treeNode;
    }


    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    @FXML
    private void handleSyncAllTable(ActionEvent event){
        // Without a save directory, the bulk sync stops at an info dialog.
        if(StringUtils.isBlank(saveDir.getText())){
            DialogUtils.getInstance().showInfo("请选择代码保存路径");
        }else {
            ObservableList<DatabaseTableCellDto> items = tableView.getItems();
            // The full item list goes to the service unfiltered, including rows whose choose flag
            // is off.
            syncDatabaseService.syncAllTable(items);
        }
    }
    @FXML
    private void handleRefresh(ActionEvent event){
        // This reruns the whole load, so the directory and encoding are reset from the stored
        // config, or cleared to defaults, replacing any text typed into the field.
        initTableView();
    }

    @FXML
    private void handleFileEncodeChange(ActionEvent event){
        String value = fileEncode.getValue();
        String text = saveDir.getText();

        // Both must be non-blank, so picking an encoding before any directory is chosen stores
        // nothing.
        if (StringUtils.isNotBlank(value) && StringUtils.isNotBlank(text)){
            DbConfigStore.saveDbConfig(databaseName,text,value);
        }
    }

    @FXML
    private void handleChooseDir(ActionEvent event) throws IOException {
        File file = FileChooserUtils.chooseDirectory(saveDir.getText(), FileUtils.getProjectPath());
        // A null result leaves both the field and the stored config unchanged.
        if (file != null) {
            String absolutePath = file.getAbsolutePath();
            saveDir.setText(absolutePath);
            String value = fileEncode.getValue();
            if (StringUtils.isNotBlank(value) && StringUtils.isNotBlank(absolutePath)){
                DbConfigStore.saveDbConfig(databaseName,absolutePath,value);
            }
        }
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

        //fileEncode
        ObservableList<String> fileEncodes = FXCollections.observableArrayList();
        // initialize runs after FXML injection, before a database name is set, so no value is
        // selected here; initTableView selects one.
        fileEncodes.addAll("UTF-8", "GBK");
        fileEncode.setItems(fileEncodes);
    }

    public void initTableView(){
        // The table is filled first, and the directory and encoding are applied afterwards.
        syncDatabaseService.initTableView(databaseName,tableView,saveDir,fileEncode);

        //load the saved workspace config of this database
        if(databaseName != null) {
            WorkspaceDto workspaceDto = DbConfigStore.loadDbConfig(databaseName);
            if(workspaceDto != null){
                saveDir.setText(workspaceDto.getPath());
                fileEncode.setValue(workspaceDto.getFileEncode());
            }else {
                // With no stored config, the directory is cleared and UTF-8 is selected, so values
                // shown for a previous database do not carry over.
                saveDir.setText("");
                fileEncode.setValue("UTF-8");
            }
        }
    }

    public String getFileEncode() {
        return fileEncode.getValue();
    }

    public String getSaveDir() {
        return saveDir.getText();
    }

    @FXML
    private void handleSaveDbProject(ActionEvent event){
        // The edit window is shown first; its injected controller then gets the database name and
        // is initialised.
        FXMLTools.replaceScene(new Stage(), DbProjectEditView.class);
        dbProjectEditController.setDatabaseName(databaseName);
        dbProjectEditController.init(databaseName);
    }
    @FXML
    private void handleDefinedTemplate(ActionEvent event){
        // The database name is handed to the template tab as its data.
        FXMLTools.openNewWindowAppendToTabs(TabManager.templateId, TabManager.templateName, DefinedTemplateView.class,databaseName);
    }

    @FXML
    private void checkAll(){
        ObservableList<DatabaseTableCellDto> items = tableView.getItems();
        // Every row's choose property follows the header box; an empty table is left as is.
        if(checkAll.isSelected()){
            for(DatabaseTableCellDto databaseTableCellDto:items){
                databaseTableCellDto.chooseProperty().setValue(true);
            }
        }else {
            for(DatabaseTableCellDto databaseTableCellDto:items){
                databaseTableCellDto.chooseProperty().setValue(false);
            }
        }
    }
}
