/*
 * Drives the dialog where a user enters a MySQL host, port, credentials and database name, then
 * loads that server's schema names into the main window's left tree. `initialize` prefills the
 * fields from saved user data and hooks stage closing to the shared `MysqlDbHelper` connection.
 * `handleConnect` first checks the settings with a throwaway connection through `testConnect`.
 * Only after that succeeds does it save the settings, open the shared connection, read the schema
 * names, close this dialog and replace the tree root. `setMysqlStage` must run before
 * `enterPressEvent`, `handleConnect` or `handleCancle`, because each of them uses `mysqlStage`.
 */
package com.drarobex.youyajfx.mysql;

import com.drarobex.youyajfx.core.FXMLController;
import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.dto.UserDataDto;
import com.drarobex.youyajfx.main.MainController;
import com.drarobex.youyajfx.main.MainView;
import com.drarobex.youyajfx.main.dto.LeftTreeItem;
import com.drarobex.youyajfx.main.service.MainService;
import com.drarobex.youyajfx.mysql.dto.DatabaseDto;
import com.drarobex.youyajfx.mysql.dto.TreeNode;
import com.drarobex.youyajfx.util.LocalDataManager;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class MysqlConnectController implements Initializable {

    @FXML
    private TextField ip;
    @FXML
    private TextField port;
    @FXML
    private TextField userName;
    @FXML
    private TextField password;
    @FXML
    private TextField database;

    @FXML
    private Button connect;
    @FXML
    private Button cancle;
    @FXML
    private Button testConnect;


    /**
     * Stage that hosts this dialog; `MysqlConnectView.show` sets it, and it is null until then.
     */
    private Stage mysqlStage;

    @Autowired
    private MainService mainService;
    @Autowired
    private MainView mainView;

    @Autowired
    private MysqlConnectView mysqlConnectView;

    public Stage getMysqlStage() {
        return mysqlStage;
    }

    public void setMysqlStage(Stage mysqlStage) {
        this.mysqlStage = mysqlStage;
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // When `getUserData` returns null, the fields keep their FXML values. The database field
        // is never prefilled, because `saveUserData` is never given a database name.
        UserDataDto userDataDto=LocalDataManager.getUserData();
        if(userDataDto!=null){
            ip.setText(userDataDto.getMysqlIp());
            port.setText(userDataDto.getMysqlPort());
            userName.setText(userDataDto.getMysqlUserName());
            password.setText(userDataDto.getMysqlPassword());
        }
        // Closing the stage returned by `FXMLTools.getStage()` closes the shared helper
        // connection. `setOnCloseRequest` replaces any handler set on that stage before.
        FXMLTools.getStage().setOnCloseRequest(event -> MysqlDbHelper.get().close());
    }

    public void enterPressEvent(){
        // The handler sits on the whole scene, so Enter in any field triggers a connect.
        // `setOnKeyPressed` replaces the previous handler, so calling this twice does not connect
        // twice. The null event is fine because `handleConnect` never reads it.
        mysqlStage.getScene().setOnKeyPressed(new EventHandler<KeyEvent>() {

            @Override
            public void handle(KeyEvent event) {
                if(event.getCode() == KeyCode.ENTER){
                    try {
                        handleConnect(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @FXML
    private void handleConnect(ActionEvent event) throws IOException {
        String _ip=ip.getText();
        String _port=port.getText();
        String _userName=userName.getText();
        String _password=password.getText();
        String _database=database.getText();
        // `testConnect` opens and closes its own connection, so a failed check leaves any existing
        // shared connection as it was.
        boolean sucess=MysqlDbHelper.testConnect(_ip,_port,_database,_userName,_password);
        if(sucess){
            // Settings are saved only after the check passes, so only working settings are stored.
            // `init` must come before `reShowDatabaseList`, because that method reads the shared
            // connection `init` opens.
            LocalDataManager.saveUserData(_ip,_port,_userName,_password);
            MysqlDbHelper.get().init(_ip,_port,_database,_userName,_password);
            // The returned DTOs carry names only; no table lists are filled here.
            List<DatabaseDto> databaseList = MysqlDbHelper.get().reShowDatabaseList();
            mysqlStage.close();
            // Assumes the main view's presenter is a `MainController`; any other type throws
            // `ClassCastException` here.
            MainController mainController = (MainController)mainView.getPresenter();
            TreeView<TreeNode> leftTree = mainController.getLeftTree();
            LeftTreeItem rootTree = mainService.initLeftTreeItem(databaseList);
            leftTree.setRoot(rootTree);
        }else{
            // `showAndWait` blocks until the warning is dismissed, and the dialog stays open so
            // the fields can be corrected.
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("提示");
            alert.setHeaderText("连接失败");
            alert.setContentText("请检查配置！");
            alert.showAndWait();
        }
    }

    @FXML
    private void handleCancle(ActionEvent event) {
        mysqlStage.close();
    }

    @FXML
    private void handleTestConnect(ActionEvent event) {
        String _ip=ip.getText();
        String _port=port.getText();
        String _userName=userName.getText();
        String _password=password.getText();
        String _database=database.getText();
        // Same check as `handleConnect`, but with no side effects: nothing is saved and the shared
        // connection is untouched.
        boolean sucess=MysqlDbHelper.testConnect(_ip,_port,_database,_userName,_password);
        if(sucess){
            com.drarobex.youyajfx.util.Alert.get().alert("测试成功！");
        }else{
            com.drarobex.youyajfx.util.Alert.get().alert("连接失败！");
        }
    }
}
