/*
 * These tests drive the login window of the one program that FxTestSupport starts per JVM. @Order
 * fixes the sequence: the unreachable-server case (0), the two links (1), the field checks (2) and
 * the successful login (3), which replaces the login window with the main window and so must come
 * last. Fields are set on the FX thread, and buttons are fired without waiting. Each action opens
 * a modal Alert, and closeAlert has to find and dismiss it from the test thread.
 */
package com.drarobex.youyajfx;

import static com.drarobex.youyajfx.FxTestSupport.click;
import static com.drarobex.youyajfx.FxTestSupport.closeAlert;
import static com.drarobex.youyajfx.FxTestSupport.fx;
import static com.drarobex.youyajfx.FxTestSupport.fxLater;
import static com.drarobex.youyajfx.FxTestSupport.lookup;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.service.render.DbConfigStore;
import com.drarobex.youyajfx.service.render.ServerConfig;

import java.net.ServerSocket;

import javafx.event.Event;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs 2 and 3: logging in against the stand-in, and the register / forgotten-password links. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest {

    /**
     * start() launches the program only on its first call, so this returns the same login stage
     * for every test.
     */
    private static Stage stage() throws Exception {
        FxTestSupport.start();
        return FXMLTools.getStage();
    }

    /**
     * Both fields are set in one FX task, so a click queued afterwards sees both values.
     */
    private static void type(Stage stage, String user, String password) {
        fx(() -> {
            ((TextField) lookup(stage, "userName")).setText(user);
            ((TextField) lookup(stage, "password")).setText(password);
        });
    }

    /**
     * This builds one primary-button click that is marked as synthesized. It is fired through
     * fxLater because the handler opens a modal confirmation, and a waiting fx call would block on
     * it.
     */
    private static void mouseClick(Stage stage, String id) {
        fxLater(() -> Event.fireEvent(stage.getScene().lookup("#" + id), new MouseEvent(MouseEvent.MOUSE_CLICKED,
                0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, true, false, false, null)));
    }

    @Test
    @Order(1)
    void linksConfirmThenOpenTheBrowser() throws Exception {
        Stage stage = stage();
        mouseClick(stage, "toRegister");
        // The confirmation text ends with the target link, and OK lets the link go on to the
        // browser opener.
        assertTrue(closeAlert(ButtonType.OK).endsWith("http://forum.site.example/user/reg"));
        // BrowserLauncher runs the desktop's opener; where there is none (as on a bare CI box) its error is shown
        if (FxTestSupport.alertShown(1000)) {
            assertTrue(closeAlert().contains("xdg-open"));
        }
        mouseClick(stage, "findPasswordText");
        assertTrue(closeAlert(ButtonType.OK).endsWith("http://forum.site.example/user/login"));
        // Any opener error for the second link is dismissed as well, so no Alert is left over for
        // the next test.
        if (FxTestSupport.alertShown(1000)) {
            closeAlert();
        }
    }

    @Test
    @Order(2)
    void loginChecksFieldsAndPassword() throws Exception {
        Stage stage = stage();
        // With both fields empty, the user name is checked first. With a user name and no
        // password, the password message follows.
        type(stage, "", "");
        click(stage, "login");
        assertEquals("请输入用户名", closeAlert());
        type(stage, FxTestSupport.USER, "");
        click(stage, "login");
        assertEquals("请输入密码", closeAlert());

        type(stage, FxTestSupport.USER, "wrong");
        // ENTER pressed on the root triggers the same login as the button. A wrong password must
        // leave no stored user data, so getUserData() stays null.
        fxLater(() -> Event.fireEvent(stage.getScene().getRoot(), new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false)));
        assertEquals("用户名或密码不正确", closeAlert());
        assertEquals(null, DbConfigStore.getUserData());
    }

    @Test
    @Order(3)
    void rightPasswordOpensMaximisedMainWindowWithConnectionDialog() throws Exception {
        // login() returns the connection dialog. The main stage owns it and is maximised, and the
        // login has now been written to the store.
        Stage dialog = FxTestSupport.login();
        Stage stage = FXMLTools.getStage();
        assertTrue(fx(stage::isMaximized));
        assertTrue(fx(dialog::isShowing));
        assertEquals(stage, fx(dialog::getOwner));
        assertEquals(FxTestSupport.USER, DbConfigStore.getUserData().getLoginUserName());
        assertEquals(FxTestSupport.PASSWORD, DbConfigStore.getUserData().getLoginPassword());
        // A non-empty cookieHeaders array shows that the session from the log-in response was kept
        // for later requests.
        assertTrue(ServerConfig.cookieHeaders.length > 0);
    }

    @Test
    @Order(0)
    void unreachableServerLeavesTheWindowResponsive() throws Exception {
        Stage stage = stage();
        // The real proxy port is saved so it can be put back at the end.
        String port = System.getProperty("http.proxyPort");
        // Binding port 0 gets a free port, and closing the socket at once leaves a port with no
        // listener, so requests through the proxy fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        type(stage, FxTestSupport.USER, FxTestSupport.PASSWORD);
        click(stage, "login");
        long start = System.currentTimeMillis();
        // The empty task returns only once the FX thread has handled the queued click. Finishing
        // in under 1 s shows that the log-in requests do not hold that thread.
        fx(() -> null);
        assertTrue(System.currentTimeMillis() - start < 1000, "the FX thread waits for the log-in requests");
        assertTrue(closeAlert().startsWith("请检查是否是网络问题"));
        // The StandInServer port is restored so that the later ordered tests reach it again.
        System.setProperty("http.proxyPort", port);
    }
}
