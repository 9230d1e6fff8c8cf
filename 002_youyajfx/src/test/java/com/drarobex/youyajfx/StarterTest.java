/*
 * Runs ListPageStarter.main on a background thread, waits for its stage to appear and show, then
 * checks the stage's title and that its root is the ListPageView node.
 */
package com.drarobex.youyajfx;

import static com.drarobex.youyajfx.FxTestSupport.fx;
import static com.drarobex.youyajfx.FxTestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.listpage.ListPageStarter;
import com.drarobex.youyajfx.listpage.ListPageView;

import org.junit.jupiter.api.Test;

/** Job: a sub-starter (here the list-page one, whose context needs the program's ApiService) opens its screen. */
class StarterTest {

    @Test
    void listPageStarterOpensTheDesigner() throws Exception {
        // The main runs on a daemon thread, so the test is not held by it and the JVM can still
        // exit while it runs.
        Thread main = new Thread(() -> ListPageStarter.main(new String[0]), "ListPageStarter");
        main.setDaemon(true);
        main.start();
        // Polls at most 600 times, 100 ms apart (about 60 s), until the starter has set a stage;
        // waitFor then waits for that stage to show.
        for (int i = 0; i < 600 && FXMLTools.getStage() == null; i++) {
            Thread.sleep(100);
        }
        waitFor(() -> FXMLTools.getStage().isShowing());
        assertEquals("业务场景", fx(() -> FXMLTools.getStage().getTitle()));
        // Compares the scene root with the view node that FXMLTools holds for ListPageView.
        assertEquals(FXMLTools.getView(ListPageView.class), fx(() -> FXMLTools.getStage().getScene().getRoot()));
    }
}
