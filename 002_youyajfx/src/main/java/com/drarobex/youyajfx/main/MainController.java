/*
 * Controller for the main window. Its database tree, central TabPane, welcome WebView and log area
 * are wired from FXML, and its services and views from Spring. Selecting a tree node passes that
 * node to MainService.renderMainSyncDatabaseFxml, which opens or focuses the matching tab. The
 * online-programming button adds that tab at most once. initialize also makes this window's log
 * area the target of MagicalLoger.
 */
package com.drarobex.youyajfx.main;

import com.drarobex.youyajfx.core.FXMLController;
import com.drarobex.youyajfx.log.MagicalLoger;
import com.drarobex.youyajfx.main.service.MainService;
import com.drarobex.youyajfx.mysql.MysqlConnectView;
import com.drarobex.youyajfx.mysql.dto.TreeNode;
import com.drarobex.youyajfx.online.OnlineProgramingController;
import com.drarobex.youyajfx.online.OnlineProgramingView;
import com.drarobex.youyajfx.online.constant.OnlineProgramingConstant;
import com.drarobex.youyajfx.service.ApiService;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.SingleSelectionModel;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.web.WebView;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 主界面Controller
 */
@FXMLController
public class MainController implements Initializable {

    @Autowired
    private MainService mainService;

    @Autowired
    private ApiService apiService;

    @Autowired
    private OnlineProgramingView onlineProgramingView;

    @FXML
    private WebView mainWebView;

    @FXML
    private TabPane tabPaneMain;

    @FXML
    private TreeView<TreeNode> leftTree;

    @FXML
    private Button onlineProgramming;

    @Autowired
    private MysqlConnectView mysqlConnectView;

    @FXML
    private Button mysqlConnect;

    /**
     * After initialize, this area receives every MagicalLoger line.
     */
    @FXML
    private TextArea logTextArea;

    /**
     * existTabById both checks for the tab and selects it when found. An open tab is therefore
     * just brought to front; otherwise a tab is built from the online-programming presenter,
     * appended, selected and loaded through ApiService.
     */
    @FXML
    private void handleOnlineProgramming(ActionEvent event) {
        boolean exist = mainService.existTabById(tabPaneMain, OnlineProgramingConstant.TAB_ID);
        if (!exist) {
            // getPresenter returns the controller of the injected view, which is why it can be
            // cast to OnlineProgramingController.
            OnlineProgramingController onlineProgramingController = (OnlineProgramingController) onlineProgramingView.getPresenter();
            Tab tab = onlineProgramingController.getOneTab();
            tabPaneMain.getTabs().add(tab);
            SingleSelectionModel<Tab> sm = tabPaneMain.getSelectionModel();
            //选中到最后一个tab
            sm.clearAndSelect(tabPaneMain.getTabs().size() - 1);
            //初始化
            apiService.requestDraroBex(onlineProgramingController.getWebView().getEngine(), onlineProgramingController.getLinkUrl(),null);
        }
    }

    @FXML
    private void handleMysqlConnect(ActionEvent event) {
        mysqlConnectView.show();
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Loads the welcome page into the central WebView.
        mainWebView.getEngine().load("http://www.vendor.example/welcome.html");
        // Fires on every selection change, including selections made in code by MainServiceImpl
        // when a node is expanded. A cleared selection (newValue null) is ignored.
        leftTree.getSelectionModel().selectedItemProperty().addListener((ObservableValue<? extends TreeItem<TreeNode>> observable, TreeItem<TreeNode> oldValue, TreeItem<TreeNode> newValue) -> {
            if (newValue != null) {
                mainService.renderMainSyncDatabaseFxml(tabPaneMain, newValue.getValue());
            }
        });
        // From here on, MagicalLoger output goes into this window instead of standard output.
        MagicalLoger.logTextArea = logTextArea;
    }

    /**
     * MainServiceImpl uses this to select tree items when they are expanded.
     */
    public TreeView<TreeNode> getLeftTree() {
        return leftTree;
    }
}
