/*
 * Drives one program run through registering, logging in, the main window and the
 * online-programming tab, in order; later tests rely on the account and login the earlier ones
 * leave behind. Form fields are filled and buttons fired on the FX thread, alert reports the
 * message each action shows, and root tells which view the primary stage is showing. The last test
 * checks the file modes LocalDataManager set on the saved login data.
 */
package com.drarobex.youyajfx;

import static com.drarobex.youyajfx.FxTestSupport.alert;
import static com.drarobex.youyajfx.FxTestSupport.click;
import static com.drarobex.youyajfx.FxTestSupport.fx;
import static com.drarobex.youyajfx.FxTestSupport.node;
import static com.drarobex.youyajfx.FxTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.log.MagicalLoger;
import com.drarobex.youyajfx.login.LoginView;
import com.drarobex.youyajfx.main.MainView;
import com.drarobex.youyajfx.register.RegisterView;
import com.drarobex.youyajfx.util.LocalDataManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import javafx.concurrent.Worker;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Jobs: register, log in, main window, online-programming tab; one program run, in this order. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RegisterLoginTest {

    @BeforeAll
    static void start() throws Exception {
        FxTestSupport.startProgram();
    }

    private static void fill(String id, String text) throws Exception {
        fx(() -> ((TextField) node(id)).setText(text));
    }

    /**
     * Views take turns as the scene root of the single primary stage, so comparing this root with
     * a view's node shows which screen is up.
     */
    private static Object root() throws Exception {
        return fx(() -> FXMLTools.getStage().getScene().getRoot());
    }

    @Test
    @Order(1)
    void register() throws Exception {
        // toRegister is not a button, so a synthetic mouse click is fired on it.
        fx(() -> click(node("toRegister")));
        assertSame(FXMLTools.getView(RegisterView.class), root());
        Runnable register = () -> ((Button) node("register")).fire();
        // Because node looks in the current root, the same ids reach the register form now and the
        // login form later; an empty user name is checked before the password mismatch.
        fill("userName", "");
        assertEquals("请输入用户名", alert(register));
        fill("userName", "newbie");
        fill("password", "pw1");
        fill("confirmPassword", "pw2");
        assertEquals("密码不一致", alert(register));
        fill("confirmPassword", "pw1");
        // A valid registration shows no alert and returns to the login view.
        assertNull(alert(register));
        assertSame(FXMLTools.getView(LoginView.class), root());

        fx(() -> click(node("toRegister")));
        fill("userName", FxTestSupport.USER);
        // The test server already knows FxTestSupport.USER, so that name is refused.
        assertEquals("用户名已存在", alert(register));
        // Back to the login form, which the next test expects.
        fx(() -> ((Button) node("toLogin")).fire());
    }

    @Test
    @Order(2)
    void logIn() throws Exception {
        Runnable login = () -> ((Button) node("login")).fire();
        // The account made in register: an empty password and then a wrong one are refused before
        // the right one logs in.
        fill("userName", "newbie");
        fill("password", "");
        assertEquals("请输入密码", alert(login));
        fill("password", "wrong");
        assertEquals("用户名或密码不正确", alert(login));
        fill("password", "pw1");
        assertNull(alert(login));
        assertSame(FXMLTools.getView(MainView.class), root());
        // A successful login stores the session cookie and saves the password in the local user
        // data.
        assertTrue(MagicalCache.LOGIN_COOKEY[0].startsWith("JSESSIONID="));
        assertEquals("pw1", LocalDataManager.getUserData().getLoginPassword());
    }

    @Test
    @Order(3)
    void mainWindow() throws Exception {
        WebView welcome = node("mainWebView");
        // The welcome page loads asynchronously, so its title is read only once the load worker
        // has succeeded.
        waitFor(() -> welcome.getEngine().getLoadWorker().getState() == Worker.State.SUCCEEDED);
        assertEquals("欢迎", fx(() -> welcome.getEngine().getTitle()));
        fx(() -> MagicalLoger.log("日志一行"));
        // MagicalLoger.log appends the text and a newline to the log area.
        assertEquals("日志一行\n", fx(() -> ((TextArea) node("logTextArea")).getText()));
    }

    @Test
    @Order(4)
    void onlineProgrammingTab() throws Exception {
        TabPane tabs = node("tabPaneMain");
        // Firing, moving to another tab and firing again must reuse and reselect the one tab with
        // id oPTab rather than add a second one.
        fx(() -> ((Button) node("onlineProgramming")).fire());
        fx(() -> tabs.getSelectionModel().select(0));
        fx(() -> ((Button) node("onlineProgramming")).fire());
        assertEquals(1, fx(() -> tabs.getTabs().stream().filter(t -> "oPTab".equals(t.getId())).count()));
        Tab tab = fx(() -> tabs.getSelectionModel().getSelectedItem());
        assertEquals("oPTab", tab.getId());
        WebView web = (WebView) tab.getContent().lookup("#webView");
        TextField linkUrl = (TextField) tab.getContent().lookup("#linkUrl");
        waitFor(() -> web.getEngine().getLoadWorker().getState() == Worker.State.SUCCEEDED);
        // The address field shows the page the tab opened on, and that page's text holds the newly
        // registered user's name.
        assertEquals("http://www.remote-workbench.example/admin/index", linkUrl.getText());
        assertTrue(fx(() -> (String) web.getEngine().executeScript("document.body.innerText")).contains("newbie"));

        // Navigating from the address field reuses the same WebView; the wait lasts until the new
        // page's title is set, not just any finished load.
        fx(() -> {
            linkUrl.setText("http://www.remote-workbench.example/welcome.html");
            ((Button) tab.getContent().lookup("#go")).fire();
        });
        waitFor(() -> web.getEngine().getLoadWorker().getState() == Worker.State.SUCCEEDED
                && "欢迎".equals(web.getEngine().getTitle()));
        assertNotNull(web.getEngine().getDocument());
    }

    @Test
    @Order(5)
    void savedLoginIsOwnerOnly() throws Exception {
        // Runs last, once login has saved user data, so both the folder and userData.json exist
        // with the modes save gave them.
        Path dir = Path.of(System.getProperty("user.home"), ".youyajfx");
        assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir)));
        assertEquals("rw-------", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.resolve("userData.json"))));
    }
}
