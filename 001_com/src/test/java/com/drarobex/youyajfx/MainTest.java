/*
 * One login before all tests gives a shared main window. The tests then check the welcome page,
 * the log console, the split-pane toggles, the update check, the donor window and the
 * online-programming tab. Their order is not fixed. The update test sets the latest version on the
 * StandInServer to 2.2 when it ends, and the donor test closes its window, so neither changes what
 * the other tests see.
 */
package com.drarobex.youyajfx;

import static com.drarobex.youyajfx.FxTestSupport.click;
import static com.drarobex.youyajfx.FxTestSupport.fx;
import static com.drarobex.youyajfx.FxTestSupport.lookup;
import static com.drarobex.youyajfx.FxTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.service.remote.render.UpgradeUtil;

import javafx.concurrent.Worker;
import javafx.scene.control.ButtonType;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TabPane;
import javafx.scene.layout.StackPane;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.fxmisc.flowless.VirtualizedScrollPane;
import org.fxmisc.richtext.CodeArea;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 4, 5 and 7: the main window (welcome page, log console, split panes, update check), donate, online programming. */
class MainTest {

    static Stage stage;

    @BeforeAll
    static void logIn() throws Exception {
        // login() returns the connection dialog that opens over the main window. Closing it leaves
        // the tests working on the main window alone.
        Stage dialog = FxTestSupport.login();
        fx(dialog::close);
        stage = FXMLTools.getStage();
    }

    /**
     * The document is read only after the load worker reports SUCCEEDED; before that it may be
     * missing. The page's whole text is returned so callers can search it.
     */
    private static String page(WebView view) {
        waitFor(() -> fx(() -> view.getEngine().getLoadWorker().getState() == Worker.State.SUCCEEDED), "the page");
        return fx(() -> view.getEngine().getDocument().getDocumentElement().getTextContent());
    }

    @Test
    void mainWindowShowsWelcomeLogConsoleSplitPanesAndNoUpdate() {
        assertTrue(page(lookup(stage, "mainWebView")).contains("欢迎"));

        // The console is a CodeArea wrapped in a VirtualizedScrollPane, which is the first child
        // of the StackPane "logTextAreaStackPane". The casts unwrap it.
        CodeArea console = fx(() -> (CodeArea) ((VirtualizedScrollPane<?>) ((StackPane) lookup(stage, "logTextAreaStackPane")).getChildren().get(0)).getContent());
        LogUtils.logInfo("表已同步");
        // LogUtils.logInfo writes the message after an "info:" prefix padded with spaces, which is
        // the exact text this waits for.
        waitFor(() -> fx(() -> console.getText()).contains("info:     表已同步"), "the log line");
        click(stage, "clearLogButton");
        waitFor(() -> fx(() -> console.getText()).isEmpty(), "the cleared log");

        SplitPane upDown = lookup(stage, "unDownSplitPane");
        // upDownButton toggles the log pane: the first click moves the divider above 0.9 and the
        // second brings it below 0.85. The test checks bounds rather than exact positions.
        click(stage, "upDownButton");
        waitFor(() -> fx(() -> upDown.getDividerPositions()[0]) > 0.9, "the log pane to shrink");
        click(stage, "upDownButton");
        waitFor(() -> fx(() -> upDown.getDividerPositions()[0]) < 0.85, "the log pane to grow");
        SplitPane leftRight = lookup(stage, "leftRightSplitPane");
        click(stage, "leftRightButton");
        // leftRightButton moves the left divider below 0.03, which hides the tree.
        waitFor(() -> fx(() -> leftRight.getDividerPositions()[0]) < 0.03, "the tree to hide");

        // the stand-in's version (2.2) is not newer than 5.7: no dialog
        assertFalse(FxTestSupport.alertShown(500));
    }

    @Test
    void updateCheckOffersOnlyANewerVersion() throws Exception {
        // UpgradeUtil is taken from the Spring context. start() returns the already running
        // StandInServer, so setLatestVersion changes what the update check receives.
        UpgradeUtil upgradeUtil = FxTestSupport.bean(UpgradeUtil.class);
        FxTestSupport.start().setLatestVersion("5.7");
        // An equal version gives null, meaning no update is offered.
        assertNull(upgradeUtil.requestUpdateUrl("5.7"));
        FxTestSupport.start().setLatestVersion("5.10");
        // "5.10" must count as newer than "5.7". As plain strings "5.10" sorts before "5.7", so
        // the comparison has to be numeric for each part.
        assertTrue(upgradeUtil.requestUpdateUrl("5.7").endsWith("5.10.zip"));
        upgradeUtil.upgrade();
        // upgrade() shows an Alert starting with "发现新版本", which is answered with Cancel.
        assertTrue(FxTestSupport.closeAlert(ButtonType.CANCEL).startsWith("发现新版本"));
        // The version is set back to 2.2, so the first test's check that no dialog appears still
        // holds.
        FxTestSupport.start().setLatestVersion("2.2");
    }

    @Test
    void donateOpensDonorWindow() {
        click(stage, "donorButton");
        waitFor(() -> FxTestSupport.window("捐赠我们") != null, "the donor window");
        // opened again it comes back in its own window, not in a second one
        click(stage, "donorButton");
        // The pause gives the second click time to act. Exactly one shown stage may carry the
        // title "捐赠我们".
        FxTestSupport.sleep(300);
        assertEquals(1, fx(() -> Window.getWindows().stream().filter(w -> w instanceof Stage && w.isShowing() && "捐赠我们".equals(((Stage) w).getTitle())).count()));
        fx(() -> FxTestSupport.window("捐赠我们").close());
    }

    @Test
    void onlineProgrammingOpensOnceWithLoginCookie() {
        TabPane tabs = lookup(stage, "tabPaneMain");
        click(stage, "onlineButton");
        // onlineButton selects the tab whose id is "oPTab".
        waitFor(() -> fx(() -> "oPTab".equals(tabs.getSelectionModel().getSelectedItem().getId())), "the online tab");
        WebView web = lookup(stage, "webView");
        assertNotNull(web);
        // The page shows the logged-in user name, so the login cookie reached the WebView's
        // request.
        assertTrue(page(web).contains("当前用户：" + FxTestSupport.USER));
        click(stage, "onlineButton");
        FxTestSupport.sleep(300);
        // A second click must not add a second "oPTab" tab.
        assertEquals(1, fx(() -> tabs.getTabs().stream().filter(t -> "oPTab".equals(t.getId())).count()));
    }
}
