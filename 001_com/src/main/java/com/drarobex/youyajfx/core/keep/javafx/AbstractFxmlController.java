/*
 * Base for view controllers, with hooks that FXMLTools calls in order:
 * preBindDataBeforeCreateStage, bindDataBeforeShow, then afterInitialize once the view is shown.
 * The two boolean hooks can stop the opening by returning false. The stage and tab id are set only
 * by code in this package.
 */
package com.drarobex.youyajfx.core.keep.javafx;

import com.drarobex.youyajfx.core.util.TabManager;

import javafx.scene.input.KeyEvent;
import javafx.stage.Stage;

/**
 * 控制器基类，T为打开窗口时传入的数据；FXMLTools.openNewWindow/openNewWindowAppendToTabs依次调用这些方法
 */
public abstract class AbstractFxmlController<T> {

    private Stage currentStage;
    private String tabId;

    /** fxml已加载，窗口/tab创建之前；返回false则不打开 */
    public boolean preBindDataBeforeCreateStage(T data) {
        return true;
    }

    /** 显示之前；返回false则不显示 */
    public boolean bindDataBeforeShow(Stage stage, T data) {
        return true;
    }

    /** 显示之后 */
    public void afterInitialize(Stage stage, AbstractFxmlView view) {
    }

    public void onKeyPressed(Stage stage, KeyEvent keyEvent) {
    }

    public void whenCloseTab() {
    }

    /**
     * Removes the tab through TabManager first, then runs the whenCloseTab hook.
     */
    public void closeTab() {
        TabManager.closeTab(tabId);
        whenCloseTab();
    }

    protected Stage getCurrentStage() {
        return currentStage;
    }

    void setCurrentStage(Stage currentStage) {
        this.currentStage = currentStage;
    }

    void setTabId(String tabId) {
        this.tabId = tabId;
    }
}
