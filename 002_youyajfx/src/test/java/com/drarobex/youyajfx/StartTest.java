/*
 * Starts the program the way a user does, after a saved login has been written to local data. It
 * then checks the login window: its title, which root the stage shows, which controller bean is
 * behind it, the pre-filled fields, and two files in the .youyajfx folder under the user's home.
 */
package com.drarobex.youyajfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.login.LoginController;
import com.drarobex.youyajfx.login.LoginView;

import com.drarobex.youyajfx.util.LocalDataManager;

import java.io.File;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

/** Job: start. MainApp runs its update check against the stand-in (not newer) and opens the login window,
 * pre-filled with the saved user. */
class StartTest {

    @Test
    void startsToLoginWindowWithItsSpringController() throws Exception {
        // Order matters here: the server and the saved user data must both exist before
        // startProgram runs, since the assertions below expect the start to have used them.
        FxTestSupport.startServer();
        LocalDataManager.saveUserData(FxTestSupport.USER, FxTestSupport.PASSWORD);
        FxTestSupport.startProgram();
        // The view object is taken from FXMLTools, so the next checks can compare the stage's root
        // and presenter with it by identity.
        LoginView view = (LoginView) FXMLTools.getAbstractFxmlView(LoginView.class);
        assertEquals("SampleWorks示例工坊 - 帮我搬砖2.2", FxTestSupport.fx(() -> FXMLTools.getStage().getTitle()));
        assertSame(view.getView(), FxTestSupport.fx(() -> FXMLTools.getStage().getScene().getRoot()));
        // Checks that the presenter is the very bean registered as loginController, not a second
        // instance of the class.
        assertSame(FXMLTools.getBean("loginController", LoginController.class), view.getPresenter());
        // Reads the text fields on the FX thread through fx, because they belong to the live
        // scene.
        assertEquals(FxTestSupport.USER, FxTestSupport.fx(() -> ((TextField) FxTestSupport.node("userName")).getText()));
        assertEquals(FxTestSupport.PASSWORD, FxTestSupport.fx(() -> ((TextField) FxTestSupport.node("password")).getText()));
        // Both files must exist after a normal start; UpdateCheckTest checks that start.tmp is
        // absent when the start stops early.
        File dataDir = new File(System.getProperty("user.home"), ".youyajfx");
        assertTrue(new File(dataDir, "version.txt").isFile());
        assertTrue(new File(dataDir, "start.tmp").isFile());
    }
}
