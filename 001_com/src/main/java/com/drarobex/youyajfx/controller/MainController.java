/*
 * Drives the main window: it loads the welcome page into the web view, installs the shared console
 * in the log pane and checks for an upgrade. It also registers the tab pane with TabManager and
 * the progress bar with ProgressHolder for other code to use. Clicks on the left database tree,
 * and calls to showCurrentDatabaseTabPane, both hand a TreeNode to
 * mainService.renderMainSyncDatabaseFxml. Menu handlers open separate windows through FXMLTools,
 * and two toggles collapse or restore the log pane and the left tree by moving split-pane
 * dividers. initialize passes this controller to mainService first, before any handler can reach
 * the service.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.common.constant.AppConstants;
import com.drarobex.youyajfx.common.constant.TabKeys;
import com.drarobex.youyajfx.controller.modules.main.MainService;
import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.ConsoleView;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.core.util.TabManager;
import com.drarobex.youyajfx.core.util.ProgressHolder;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.model.jdbc.TreeNode;
import com.drarobex.youyajfx.service.api.DbProjectService;
import com.drarobex.youyajfx.service.render.ServerConfig;
import com.drarobex.youyajfx.service.remote.render.UpgradeUtil;
import com.drarobex.youyajfx.view.DbConnectView;
import com.drarobex.youyajfx.view.DonorView;
import com.drarobex.youyajfx.view.NameProjectView;
import com.drarobex.youyajfx.view.OnlineProgramingView;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Text;
import javafx.scene.web.WebView;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class MainController extends AbstractFxmlController implements Initializable {

    private static final Logger log = LoggerFactory.getLogger(MainController.class);

    @Autowired
    private MainService mainService;

    @Autowired
    private DbProjectService apiService;

    @Autowired
    private OnlineProgramingView onlineProgramingView;

    @FXML
    private WebView mainWebView;

    @FXML
    private TabPane tabPaneMain;

    @FXML
    private TreeView<TreeNode> leftTree;

    @Resource
    private UpgradeUtil upGradeUtil;

    @FXML
    private ProgressBar progressBar;

    @FXML
    private StackPane logTextAreaStackPane;

    @FXML
    private SplitPane unDownSplitPane;

    @FXML
    private SplitPane leftRightSplitPane;

    @Deprecated
    @FXML
    private void handleOnlineProgramming(ActionEvent event) {
        // selectTab reports whether a tab under TAB_KEY already exists; only when it does not is
        // the presenter's tab added, so repeated clicks do not stack duplicate tabs.
        boolean isExistOPTab = TabManager.selectTab(tabPaneMain,TabKeys.TAB_KEY);
        if (!isExistOPTab) {
            OnlineProgramingController objController = (OnlineProgramingController) onlineProgramingView.getPresenter();
            Tab oneTab = objController.getOneTab();
            tabPaneMain.getTabs().add(oneTab);
            // The new tab was just appended, so the last index is the one to select.
            tabPaneMain.getSelectionModel().clearAndSelect(tabPaneMain.getTabs().size() - 1);
            // Binds the editor to the presenter's own engine and address field, with no third
            // argument.
            apiService.bindEditor(objController.getWebView().getEngine(),objController.getLinkUrl(),null);
        }
    }

    @FXML
    private void handleMysqlConnect(ActionEvent event) {
        FXMLTools.openNewWindow(DbConnectView.class, null);
    }

    @Override
    public void initialize(URL url, ResourceBundle resources) {
        // Runs first so that mainService has this controller's references before the tree filter
        // below can call back into the service.
        mainService.copyFxmlReference(this);
        //初始化主页面
        mainWebView.getEngine().load(ServerConfig.getBaseUrl()+AppConstants.WELCOME_PAGE);

        //给树组件添加点击事件
        leftTree.addEventFilter(MouseEvent.MOUSE_CLICKED, new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                Object intersectedNode = event.getPickResult().getIntersectedNode();
                // Only clicks landing on cell text, or on a cell that shows text, count; clicks on
                // empty rows below the last item are ignored.
                if (intersectedNode instanceof Text || (intersectedNode instanceof TreeCell && ((TreeCell)intersectedNode).getText() != null)) {
                    // The node comes from the tree's selection model, not from the clicked cell.
                    TreeItem<TreeNode> selectedItem = leftTree.getSelectionModel().getSelectedItem();
                    TreeNode treeNode = selectedItem.getValue();
                    // Items that carry no TreeNode value are skipped.
                    if(treeNode == null) {
                        return;
                    }
                    mainService.renderMainSyncDatabaseFxml(treeNode);
                }
            }
        });
        logTextAreaStackPane.getChildren().add(ConsoleView.getView());
        TabManager.setTabPane(tabPaneMain);
        //检测是否需要升级
        upGradeUtil.upgrade();

        // Registered statically so background work elsewhere can drive this bar.
        ProgressHolder.setProgressBar(progressBar);

    }

    /**
     * 外部调用打开 tab页
     */
    public void showCurrentDatabaseTabPane(String databaseNameStr) {
        // Searches only the root's direct children and renders the first whose database name
        // equals the argument. With no match, or no children, nothing happens.
        List<TreeItem<TreeNode>> children = leftTree.getRoot().getChildren();
        if (CollectionUtils.isNotEmpty(children)) {
            for(TreeItem<TreeNode> node : children) {
                TreeNode treeNode =node.getValue();
                String databaseName = treeNode.getDatabase().getDatabaseName();
                if(databaseName.equals(databaseNameStr)) {
                    mainService.renderMainSyncDatabaseFxml(treeNode);
                    break;
                }
            }

        }
    }

    public TreeView<TreeNode> getLeftTree() {
        return leftTree;
    }

    @FXML
    private void donorAuthor(ActionEvent event) {
        FXMLTools.openNewWindow(DonorView.class, null);
    }

    /**
     * 命名中的项目
     */
    @FXML
    private void nameProject() {
        FXMLTools.openNewWindow(NameProjectView.class, null);
    }

    @FXML
    private void fxShowHideUpDown() {
        // Toggles the log pane. A divider at 0.95 (pane nearly hidden, at or above 0.90) moves to
        // 0.8; a divider at 0.8 moves to 0.95.
        if(unDownSplitPane.getDividerPositions()[0] >= 0.90) {
            unDownSplitPane.setDividerPositions(0.8);
        } else {
            unDownSplitPane.setDividerPositions(0.95);
        }
    }

    @FXML
    private void clearLog() {
        LogUtils.clear();
    }

    @FXML
    private void fxShowHideLeftRight() {
        // Toggles the left tree. A divider at 0.1 (at or above 0.03) collapses to 0.01; a divider
        // at 0.01 goes back to 0.1 through resetLeftSplitPane.
        if(leftRightSplitPane.getDividerPositions()[0] >= 0.03) {
            leftRightSplitPane.setDividerPositions(0.01);
        } else {
            resetLeftSplitPane();
        }
    }

    /**
     * Public so other code can restore the tree pane to its default 0.1 width.
     */
    public void resetLeftSplitPane() {
        leftRightSplitPane.setDividerPositions(0.1);
    }
}
