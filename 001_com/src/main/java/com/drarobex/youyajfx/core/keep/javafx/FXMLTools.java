/*
 * Static hub for the Spring context and main stage, both set in
 * AbstractJavaFxApplicationSupport.start; the replace and open methods read them and need that to
 * have run. replaceScene swaps a stage's content, openNewWindow shows a view in its own stage, and
 * openNewWindowAppendToTabs places it in a tab through TabManager. Both open methods run the
 * controller hooks in one order: preBindDataBeforeCreateStage, bindDataBeforeShow, key handler
 * setup, showing, then afterInitialize. Either boolean hook can stop the opening at its step.
 */
package com.drarobex.youyajfx.core.keep.javafx;

import com.drarobex.youyajfx.core.util.TabManager;

import javafx.application.Platform;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.stage.Stage;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * 静态工具：持有spring容器与主舞台，切换场景、打开新窗口或tab页
 */
public class FXMLTools {

    private static ConfigurableApplicationContext applicationContext;
    private static Stage stage;

    protected static void setApplicationContext(ConfigurableApplicationContext applicationContext) {
        FXMLTools.applicationContext = applicationContext;
    }

    protected static void setStage(Stage stage) {
        FXMLTools.stage = stage;
    }

    public static Stage getStage() {
        return stage;
    }

    public static Scene replaceScene(final Class<? extends AbstractFxmlView> newView) {
        return replaceScene(stage, newView);
    }

    public static Scene replaceScene(Stage newStage, Class<? extends AbstractFxmlView> newView) {
        AbstractFxmlView view = applicationContext.getBean(newView);
        // Binding makes the stage title follow later title changes on the view and replaces any
        // earlier binding on that stage.
        newStage.titleProperty().bind(view.titleProperty());
        Scene scene = sceneOf(view);
        newStage.setScene(scene);
        newStage.centerOnScreen();
        newStage.show();
        return scene;
    }

    private static Scene sceneOf(AbstractFxmlView view) {
        Parent root = view.getView();
        // A root already attached to a scene cannot become the root of another one, so the view's
        // existing scene is reused and a new one is built only on first use.
        Scene scene = root.getScene();
        if (scene == null) {
            scene = new Scene(root);
        }
        return scene;
    }

    public static AbstractFxmlView getAbstractFxmlView(final Class<? extends AbstractFxmlView> newView) {
        return applicationContext.getBean(newView);
    }

    public static <T> T getBean(Class<T> clazz) {
        return applicationContext.getBean(clazz);
    }

    /**
     * 在新窗口打开视图，data交给控制器的preBindDataBeforeCreateStage/bindDataBeforeShow
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openNewWindow(Class<? extends AbstractFxmlView> viewClass, Object data) {
        AbstractFxmlView view = applicationContext.getBean(viewClass);
        Scene scene = sceneOf(view);
        Object presenter = view.getPresenter();
        AbstractFxmlController controller = presenter instanceof AbstractFxmlController ? (AbstractFxmlController) presenter : null;
        // Checked before any stage is created or changed, so a veto leaves every window untouched.
        if (controller != null && !controller.preBindDataBeforeCreateStage(data)) {
            return;
        }
        Stage newStage;
        if (scene.getWindow() instanceof Stage) {
            // 同一视图再次打开时沿用它的窗口
            newStage = (Stage) scene.getWindow();
        } else {
            // A first-time view gets a new stage. When the main stage is showing, that stage
            // becomes the owner, so the new window stays above it and closes with it.
            newStage = new Stage();
            if (stage != null && stage.isShowing()) {
                newStage.initOwner(stage);
            }
        }
        newStage.titleProperty().bind(view.titleProperty());
        newStage.setScene(scene);
        // Each view sets its own maximized state through its maxWindow flag.
        newStage.setMaximized(view.isMaxWindow());
        if (controller != null) {
            // Set before bindDataBeforeShow so that hook can already use getCurrentStage.
            controller.setCurrentStage(newStage);
            if (!controller.bindDataBeforeShow(newStage, data)) {
                return;
            }
            // handled after the event: a key that closes this window must not close it while GTK still handles that key
            scene.setOnKeyPressed(e -> Platform.runLater(() -> controller.onKeyPressed(newStage, e)));
        }
        // afterInitialize follows show, so it sees a visible window.
        newStage.show();
        if (controller != null) {
            controller.afterInitialize(newStage, view);
        }
    }

    /**
     * 在主界面的tab页中打开视图，同id的tab只有一个
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void openNewWindowAppendToTabs(String tabId, String tabName, Class<? extends AbstractFxmlView> viewClass, Object data) {
        AbstractFxmlView view = applicationContext.getBean(viewClass);
        Parent root = view.getView();
        Object presenter = view.getPresenter();
        AbstractFxmlController controller = presenter instanceof AbstractFxmlController ? (AbstractFxmlController) presenter : null;
        if (controller != null && !controller.preBindDataBeforeCreateStage(data)) {
            return;
        }
        // A new Tab is built on each call with the given id and name around the view's single
        // root.
        Tab tab = new Tab(tabName);
        tab.setId(tabId);
        tab.setContent(root);
        if (controller != null) {
            // Records the id so closeTab can later remove this tab.
            controller.setTabId(tabId);
            // Tabs live in the main stage, so the hooks receive that stage.
            if (!controller.bindDataBeforeShow(stage, data)) {
                return;
            }
            // The key handler runs right away here, unlike the deferred handler of the window
            // case.
            root.setOnKeyPressed(e -> controller.onKeyPressed(stage, e));
            tab.setOnClosed(e -> controller.whenCloseTab());
        }
        TabManager.openTab(tab);
        if (controller != null) {
            controller.afterInitialize(stage, view);
        }
    }
}
