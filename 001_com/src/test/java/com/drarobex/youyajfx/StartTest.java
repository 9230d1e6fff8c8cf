/*
 * A stored login is saved through beforeLaunch, which runs after the data folder is set and before
 * the program starts. The test then checks that the first window shows the LoginView root with the
 * Spring LoginController as presenter, carries the product title, and has both fields pre-filled
 * from the store. This works only if this is the first start() in its JVM, since later calls never
 * run beforeLaunch.
 */
package com.drarobex.youyajfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.drarobex.youyajfx.controller.LoginController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.service.render.DbConfigStore;
import com.drarobex.youyajfx.view.LoginView;

import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** Job 1: the program starts with the login window, pre-filled from the stored login. */
class StartTest {

    @Test
    void loginWindowOpensPrefilledFromStoredLogin() throws Exception {
        // Saving inside beforeLaunch puts the login into the temp data folder before the login
        // window reads it.
        FxTestSupport.start(() -> DbConfigStore.saveLogin("stored-user", "stored-pw"));
        Stage stage = FXMLTools.getStage();
        LoginView view = FxTestSupport.bean(LoginView.class);
        assertSame(view.getView(), FxTestSupport.fx(() -> stage.getScene().getRoot()));
        // The presenter must be the very LoginController bean, not a second instance.
        assertSame(FxTestSupport.bean(LoginController.class), view.getPresenter());
        assertEquals("DemoStudio示例工坊 - 帮我搬码5.7", FxTestSupport.fx(stage::getTitle));
        assertEquals("stored-user", FxTestSupport.fx(() -> ((TextField) FxTestSupport.lookup(stage, "userName")).getText()));
        assertEquals("stored-pw", FxTestSupport.fx(() -> ((TextField) FxTestSupport.lookup(stage, "password")).getText()));
    }
}
