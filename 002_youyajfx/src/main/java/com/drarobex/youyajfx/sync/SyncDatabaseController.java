/*
 * Lists a database's tables and gives each row four buttons. They push the table structure to the
 * remote service, generate code into a chosen folder, or open the list-page and user-code windows.
 * Callers set databaseName through setDatabaseName before initTableView fills the rows from
 * MysqlDbHelper. Every action uses the row's table name plus the shared databaseName, the saveDir
 * text and the selected encoding.
 */
package com.drarobex.youyajfx.sync;

import com.drarobex.youyajfx.core.FXMLController;
import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.dbproject.DbProjectEditController;
import com.drarobex.youyajfx.dbproject.DbProjectEditView;
import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.ListPageView;
import com.drarobex.youyajfx.mysql.MysqlDbHelper;
import com.drarobex.youyajfx.mysql.dto.TableDto;
import com.drarobex.youyajfx.mysql.dto.TreeNode;
import com.drarobex.youyajfx.service.ApiService;
import com.drarobex.youyajfx.sync.dto.SyncHBoxCell;
import com.drarobex.youyajfx.usercode.UserCodeTemplateController;
import com.drarobex.youyajfx.usercode.UserCodeTemplateView;
import com.drarobex.youyajfx.util.Alert;
import com.drarobex.youyajfx.util.StringUtils;

import java.io.File;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.property.SimpleStringProperty;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 同步数据库:每张表一行,可同步表结构、生成代码、设置业务场景和代码甜点
 */
@FXMLController
public class SyncDatabaseController implements Initializable {

    @Autowired
    private ApiService apiService;
    @Autowired
    private DbProjectEditController dbProjectEditController;
    @Autowired
    private ListPageController listPageController;
    @Autowired
    private UserCodeTemplateController userCodeTemplateController;

    @FXML
    private TextField saveDir;
    @FXML
    private ComboBox<String> fileEncode;
    @FXML
    private TableView<TableDto> tableView;
    @FXML
    private TableColumn<TableDto, String> tableName;
    @FXML
    private TableColumn<TableDto, String> operate;

    private TreeNode treeNode;
    private String databaseName;
    /**
     * Each secondary window's Stage is created on first use and kept, so reopening replaces its
     * scene instead of opening another window.
     */
    private Stage dbProjectStage;
    private Stage listPageStage;
    private Stage userCodeStage;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // The chosen encoding is passed to code generation and the user-code window; selecting
        // index 0 makes UTF-8 the default.
        fileEncode.getItems().addAll("UTF-8", "GBK");
        fileEncode.getSelectionModel().select(0);
        tableName.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getName()));
        // The operate column also carries the table name, and that is the value the action buttons
        // read from their cell.
        operate.setCellValueFactory(param -> new SimpleStringProperty(param.getValue().getName()));
        // A fresh HBox of four buttons is built for every cell JavaFX creates. The handlers call
        // cell.getValue() at click time, so a recycled cell acts on the row it shows at that
        // moment.
        operate.setCellFactory(param -> {
            HBox hBox = new HBox(10);
            SyncHBoxCell<TableDto, String> cell = new SyncHBoxCell<>(hBox);
            Button sync = new Button("同步表结构");
            sync.setOnAction(event -> syncTable(cell.getValue()));
            Button code = new Button("生成代码");
            code.setOnAction(event -> beginPrograming(cell.getValue()));
            Button listPage = new Button("业务场景");
            listPage.setOnAction(event -> openListPage(cell.getValue()));
            Button userCode = new Button("代码甜点");
            userCode.setOnAction(event -> openUserCode(cell.getValue()));
            hBox.getChildren().addAll(sync, code, listPage, userCode);
            return cell;
        });
    }

    public void initTableView() {
        // setDatabaseName must run first; setAll replaces any rows left from an earlier call.
        tableView.getItems().setAll(MysqlDbHelper.get().reShowDatabases(databaseName));
    }

    private void syncTable(String table) {
        TableDto tableDto = MysqlDbHelper.get().reShowTable(databaseName, table);
        // The && short-circuits, so the remote sync runs only when the local read returned a
        // table. A null read and a false remote result both show the failure alert.
        if (tableDto != null && apiService.remoteSyncTable(databaseName, table, tableDto.getCreateSql())) {
            Alert.get().alert("同步成功:" + table);
        } else {
            Alert.get().error("同步失败:" + table);
        }
    }

    private void beginPrograming(String table) {
        // Generation needs an output folder, so a blank path stops here with a prompt and the
        // service is not called.
        if (StringUtils.isBlank(saveDir.getText())) {
            Alert.get().alert("请选择代码保存目录");
        } else if (apiService.beginPrograming(databaseName, table, saveDir.getText(), fileEncode.getValue())) {
            Alert.get().alert("生成完成:" + table);
        } else {
            Alert.get().error("生成失败,请先同步表" + table + "并填写项目设置");
        }
    }

    private void openListPage(String table) {
        // The controller receives the Stage only when it is first made, since the same Stage is
        // reused afterwards.
        if (listPageStage == null) {
            listPageStage = new Stage();
            listPageController.setStage(listPageStage);
        }
        FXMLTools.replaceScene(listPageStage, ListPageView.class);
        // Clearing before the names are set and initAllData runs keeps data from a previously
        // opened table out of the view.
        listPageController.clear();
        listPageController.setDatabaseName(databaseName);
        listPageController.setTableName(table);
        listPageController.initAllData(databaseName, table);
    }

    private void openUserCode(String table) {
        // The user-code window is given saveDir, so it will not open without one; unlike the list
        // page, its controller is never handed the Stage.
        if (StringUtils.isBlank(saveDir.getText())) {
            Alert.get().alert("请选择代码保存目录");
            return;
        }
        if (userCodeStage == null) {
            userCodeStage = new Stage();
        }
        FXMLTools.replaceScene(userCodeStage, UserCodeTemplateView.class);
        userCodeTemplateController.initData(saveDir.getText(), table, fileEncode.getValue());
    }

    @FXML
    private void handleChooseDir(ActionEvent event) {
        DirectoryChooser chooser = new DirectoryChooser();
        // showDialog returns null when the user cancels, which leaves the current path unchanged.
        File file = chooser.showDialog(saveDir.getScene().getWindow());
        if (file != null) {
            saveDir.setText(file.getAbsolutePath());
        }
    }

    @FXML
    private void handleDbProject(ActionEvent event) {
        if (dbProjectStage == null) {
            dbProjectStage = new Stage();
        }
        FXMLTools.replaceScene(dbProjectStage, DbProjectEditView.class);
        // The database name is both stored on the edit controller and passed to init, after the
        // scene has been replaced.
        dbProjectEditController.setDatabaseName(databaseName);
        dbProjectEditController.init(databaseName);
    }

    public void setTreeNode(TreeNode treeNode) {
        this.treeNode = treeNode;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }
}
