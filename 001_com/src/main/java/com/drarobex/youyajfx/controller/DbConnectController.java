/*
 * Runs the database connection dialog. initialize fills the type list and restores the settings
 * last saved through DbConfigStore, or falls back to MySQL defaults. Only then does it attach
 * listeners, so later edits to host, port or database rebuild the URL and a type change reloads
 * stored or per-type values. Connecting checks the fields and tests the connection; only if the
 * test passes does it save the settings, open the connection in JdbcHelper, list its databases and
 * hand them to the main window. The test button only reports the outcome, and Enter acts as
 * Connect.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.controller.modules.main.MainService;
import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.model.UserDataDto;
import com.drarobex.youyajfx.model.jdbc.JdbcDatabase;
import com.drarobex.youyajfx.module.database.jdbc.DatabaseUrlUtil;
import com.drarobex.youyajfx.module.database.jdbc.JdbcHelper;
import com.drarobex.youyajfx.module.dbtype.DatabaseType;
import com.drarobex.youyajfx.service.render.DbConfigStore;
import com.drarobex.youyajfx.view.MainView;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class DbConnectController extends AbstractFxmlController implements Initializable {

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
    private TextField driver;
    @FXML
    private TextField url;
    /**
     * Holds the type's display label rather than an enum; DatabaseType.fromLabel maps it back, and
     * the label itself is what gets saved and compared with the stored type.
     */
    @FXML
    private ComboBox<String> dbType;

    @Autowired
    private MainService mainService;
    @Autowired
    private MainView mainView;

    /**
     * Shared connection helper: the connection opened by handleConnect stays in it, and in this
     * class close is called only from the close-request handler set up in initialize.
     */
    @Resource
    private JdbcHelper jdbcHelp;

    /**
     * Caption beside the database field: SID while Oracle is selected, the plain database caption
     * otherwise; the type listener switches it.
     */
    @FXML
    private Label databaseLabel;

    /**
     * Connect button handler; onKeyPressed also calls it with a null event, which is never read.
     */
    @FXML
    private void handleConnect(ActionEvent actionEvent) throws IOException {
        String ipText = ip.getText();
        String portText = port.getText();
        String userNameText = userName.getText();
        String passwordText = password.getText();
        String databaseText = database.getText();
        String driverText = driver.getText();
        String urlText = url.getText();

        if(StringHelper.isBlank(databaseText)){
            DialogUtils.getInstance().showInfo("请填写数据库");
            return ;
        }
        String dbTypeName = dbType.getValue();
        // Only the custom type must have driver and URL typed by hand; for the other types the
        // type defaults and autoChangeUrl fill them in.
        if (DatabaseType.fromLabel(dbTypeName) == DatabaseType.OTHER_DATABASE){
            if(StringHelper.isBlank(driverText) || StringHelper.isBlank(urlText)){
                DialogUtils.getInstance().showInfo("自定义的数据库driver和url不能为空");
                return ;
            }
        }
        // The test runs before anything is saved, so settings that fail to connect are never
        // written to DbConfigStore.
        boolean connectResult = jdbcHelp.testConnection(dbTypeName,ipText, portText, databaseText, userNameText, passwordText,driverText,urlText);
        // Success path order: save, open the shared connection, then list databases on it, so
        // listDatabases depends on the connect just before it; the dialog closes and the main
        // window is refreshed last.
        if (connectResult) {
            //保存
            DbConfigStore.save(ipText, portText, userNameText, passwordText, databaseText,dbTypeName,driverText,urlText);
            //连接
            jdbcHelp.connect(dbTypeName,ipText, portText, databaseText, userNameText, passwordText,driverText,urlText);
            //获取数据库
            List<JdbcDatabase> list = jdbcHelp.listDatabases();
            Stage stage = super.getCurrentStage();
            stage.close();
            //建立数据库连接后，初始化左侧树形数据
            MainController mainController = (MainController) mainView.getPresenter();
            // The tree root is replaced, not merged, so the tree from an earlier connection is
            // dropped; the tab shown is named after the typed database text.
            mainController.getLeftTree().setRoot(mainService.initLeftTreeItem(list));
            mainController.showCurrentDatabaseTabPane(databaseText);
            mainController.resetLeftSplitPane();
        } else {
            // The failure hint depends on the selected type: each MySQL variant points to the
            // other startup mode, the custom type to swapping the driver jar, and all other types
            // get a generic reminder.
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setTitle("提示");
            alert.setHeaderText("连接失败");
            DatabaseType databaseTypeEnum = DatabaseType.fromLabel(dbTypeName);
            if (databaseTypeEnum == DatabaseType.MYSQL){
                alert.setContentText("请检查配置！如果确认无误,或许您的mysql过低，本模式最低支持mysql5.5.62，强烈建议请到https://dev.mysql.com/downloads/mysql/5.5.html#downloads更新最新版本或者通过xxx_start_for_mysql_before_5.5.62.xx启动并选择Mysql5.5.62之前版本选项(即使连接成功，后续还需要修改youyaboot的mysql依赖配置)。 ");

            }else if (databaseTypeEnum == DatabaseType.MYSQL_OLD){
                alert.setContentText("请检查配置！如果确认无误，如果您的mysql版本超过5.5.62,请通过xxx_start.xx启动软件,并且选择Mysql选项");
            }else if (databaseTypeEnum == DatabaseType.OTHER_DATABASE){
                alert.setContentText("请检查配置！如果确认无误,自定义数据库类型请自行下载该数据库对应的java驱动，并改名成db-connector-java.jar;然后替换soft\\lib\\db-connector-java.jar;然后重启软件");
            }else {
                alert.setContentText("请仔细检查配置！");
            }
            alert.showAndWait();
        }
    }

    /**
     * Closes the dialog only; jdbcHelp is not touched, so an already open connection stays open.
     */
    @FXML
    private void handleCancle(ActionEvent actionEvent) {
        Stage stage = super.getCurrentStage();
        stage.close();
    }

    /**
     * Runs the same connection test as handleConnect but skips the blank checks and saves or opens
     * nothing; it only reports the result.
     */
    @FXML
    private void handleTestConnect(ActionEvent actionEvent) {
        String ipText = ip.getText();
        String portText = port.getText();

        String userNameText = userName.getText();
        String passwordText = password.getText();
        String databaseText = database.getText();
        String dbTypeName = dbType.getValue();

        String driverText = driver.getText();
        String urlText = url.getText();

        boolean connectResult = jdbcHelp.testConnection(dbTypeName,ipText, portText, databaseText, userNameText, passwordText,driverText,urlText);
        if (connectResult) {
            DialogUtils.getInstance().showInfo("测试成功！");
        } else {
            DialogUtils.getInstance().showInfo("连接失败！");
        }
    }

    /**
     * Each default setter writes every field for one type. Once the listeners are attached, the
     * host, port and database writes each rebuild the URL from partly updated fields. The final
     * url line then sets the URL for the complete defaults, so it must stay last.
     */
    private void setMysqlOldDefaultValue() {
        this.ip.setText("localhost");
        this.port.setText("3306");
        this.userName.setText("root");
        this.password.setText("root123");
        this.database.setText("youyaboot");

        this.dbType.setValue(DatabaseType.MYSQL_OLD.getLabel());
        this.driver.setText(DatabaseUrlUtil.getDriver(DatabaseType.MYSQL_OLD));
        this.url.setText(DatabaseUrlUtil.buildUrl(DatabaseType.MYSQL_OLD,"localhost","3306","youyaboot"));
    }

    private void setMysqlDefaultValue() {
        this.ip.setText("localhost");
        this.port.setText("3306");
        this.userName.setText("root");
        this.password.setText("root123");
        this.database.setText("youyaboot");

        this.dbType.setValue(DatabaseType.MYSQL.getLabel());
        this.driver.setText(DatabaseUrlUtil.getDriver(DatabaseType.MYSQL));
        this.url.setText(DatabaseUrlUtil.buildUrl(DatabaseType.MYSQL,"localhost","3306","youyaboot"));
    }

    private void setSqlServerDefaultValue() {
        this.ip.setText("localhost");
        this.port.setText("1433");
        this.userName.setText("sa");
        this.password.setText("root123");
        this.database.setText("youyaboot");

        this.dbType.setValue(DatabaseType.SQL_SERVER.getLabel());
        this.driver.setText(DatabaseUrlUtil.getDriver(DatabaseType.SQL_SERVER));
        this.url.setText(DatabaseUrlUtil.buildUrl(DatabaseType.SQL_SERVER,"localhost","1433","youyaboot"));
    }

    private void setPostgresqlDefaultValue() {
        this.ip.setText("localhost");
        this.port.setText("5432");
        this.userName.setText("postgres");
        this.password.setText("password");
        this.database.setText("youyaboot");

        this.dbType.setValue(DatabaseType.POST_GRE_SQL.getLabel());
        this.driver.setText(DatabaseUrlUtil.getDriver(DatabaseType.POST_GRE_SQL));
        this.url.setText(DatabaseUrlUtil.buildUrl(DatabaseType.POST_GRE_SQL,"localhost","5432","youyaboot"));
    }

    private void setOracleDefaultValue() {
        this.ip.setText("localhost");
        this.port.setText("1521");
        this.userName.setText("C###root");
        this.password.setText("change_me");
        this.database.setText("youyaboot");

        this.dbType.setValue(DatabaseType.ORACLE.getLabel());
        this.driver.setText(DatabaseUrlUtil.getDriver(DatabaseType.ORACLE));
        this.url.setText(DatabaseUrlUtil.buildUrl(DatabaseType.ORACLE,"localhost","1521","youyaboot"));
    }

    /**
     * Port and credentials start empty here, so the URL is built with an empty port and the user
     * must supply the rest.
     */
    private void setOtherDefaultValue() {
        this.ip.setText("localhost");
        this.port.setText("");
        this.userName.setText("");
        this.password.setText("");
        this.database.setText("youyaboot");

        this.dbType.setValue(DatabaseType.OTHER_DATABASE.getLabel());
        this.driver.setText(DatabaseUrlUtil.getDriver(DatabaseType.OTHER_DATABASE));
        this.url.setText(DatabaseUrlUtil.buildUrl(DatabaseType.OTHER_DATABASE,"localhost","","youyaboot"));
    }

    /**
     * Copies the stored record as is, including its own driver and URL; the Mysql-prefixed getters
     * hold host, port and login for whichever type was saved. The stored URL is set last, after
     * any listener rebuilds, so it survives unchanged.
     */
    private void setStoreValue(UserDataDto userDataDto) {
        this.ip.setText(userDataDto.getMysqlIp());
        this.port.setText(userDataDto.getMysqlPort());
        this.userName.setText(userDataDto.getMysqlUserName());
        this.password.setText(userDataDto.getMysqlPassword());
        this.database.setText(userDataDto.getDatabase());

        this.dbType.setValue(userDataDto.getDbType());
        this.driver.setText(userDataDto.getDriver());
        this.url.setText(userDataDto.getUrl());
    }


    /**
     * Order matters: the type list and MySQL preselection come first, saved values next, and
     * listeners last, so the initial fill neither rebuilds the URL nor fires the type listener's
     * reload.
     */
    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // 数据库类型下拉选项
        ObservableList<String> oList = FXCollections.observableArrayList(
                DatabaseType.MYSQL.getLabel(), DatabaseType.MYSQL_OLD.getLabel(),DatabaseType.ORACLE.getLabel(), DatabaseType.POST_GRE_SQL.getLabel(),DatabaseType.SQL_SERVER.getLabel(),DatabaseType.OTHER_DATABASE.getLabel());
        dbType.setItems(oList);
        dbType.setValue(DatabaseType.MYSQL.getLabel());

        //加载是否有配置存储
        UserDataDto userDataDto = DbConfigStore.load();
        if (userDataDto != null) {
            setStoreValue(userDataDto);
        }
        // Defaults apply when nothing is stored or the record has neither host nor port; a record
        // with only one of them is kept. In the second case the MySQL defaults replace the stored
        // type as well.
        if (userDataDto == null || (userDataDto.getMysqlIp() == null && userDataDto.getMysqlPort() == null)){
            setMysqlDefaultValue();
        }


        //设置监听。当关闭的时候，断开数据库连接
        Stage stage = FXMLTools.getStage();
        // A close request on the stage returned by FXMLTools.getStage closes the helper's
        // connection.
        stage.setOnCloseRequest(event -> {
            jdbcHelp.close();
        });

        ip.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                autoChangeUrl();
            }
        });
        port.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                autoChangeUrl();
            }
        });
        database.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                autoChangeUrl();
            }
        });
        // A type change first sets the caption. It then restores the stored record if its type
        // equals the new label, or else loads that type's defaults, discarding whatever the user
        // had typed. The setters' own dbType.setValue matches the already selected value, so it
        // fires no second change.
        dbType.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue.equals(DatabaseType.ORACLE.getLabel())){
                    databaseLabel.setText("SID");
                }else {
                    databaseLabel.setText("数据库");
                }
                if (!StringHelper.isNotBlank(newValue)) {
                    return;
                }
                // The store is read again on each change, so settings saved by a successful
                // connect earlier in the same run are picked up.
                UserDataDto userDataDto = DbConfigStore.load();
                if (userDataDto != null && newValue.equals(userDataDto.getDbType())) {
                    setStoreValue(userDataDto);
                } else {
                    if (newValue.equals(DatabaseType.MYSQL.getLabel())){
                        setMysqlDefaultValue();
                    }else if (newValue.equals(DatabaseType.MYSQL_OLD.getLabel())){
                        setMysqlOldDefaultValue();
                    }else if (newValue.equals(DatabaseType.POST_GRE_SQL.getLabel())){
                        setPostgresqlDefaultValue();
                    }else if (newValue.equals(DatabaseType.ORACLE.getLabel())){
                        setOracleDefaultValue();
                    }else if (newValue.equals(DatabaseType.SQL_SERVER.getLabel())){
                        setSqlServerDefaultValue();
                    }else if (newValue.equals(DatabaseType.OTHER_DATABASE.getLabel())){
                        setOtherDefaultValue();
                    }
                }
            }
        });
    }

    /**
     * Builds the URL from the selected type and the current host, port and database texts. Any
     * hand edit to the URL is lost at the next change to those fields; e.g. retyping the port
     * replaces a custom URL.
     */
    private void autoChangeUrl() {
        this.url.setText(DatabaseUrlUtil.buildUrl(DatabaseType.fromLabel(dbType.getValue()),ip.getText(),port.getText(),database.getText()));
    }

    /**
     * Enter acts as the Connect button; an IOException from handleConnect is only printed to the
     * error stream, not shown in the dialog.
     */
    @Override
    public void onKeyPressed(Stage stage, KeyEvent keyEvent) {
        if (keyEvent.getCode() == KeyCode.ENTER) {
            try {
                this.handleConnect(null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
