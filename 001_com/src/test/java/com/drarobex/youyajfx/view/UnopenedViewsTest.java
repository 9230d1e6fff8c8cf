/*
 * Opens the layout designer and the merge view each in a new window and checks that their FXML
 * loaded and their controllers wired up. FxTestSupport.start runs once first, and every step
 * touching JavaFX runs on the FX thread through fx. The layout window is closed before the merge
 * view opens, so each check sees only its own window.
 */
package com.drarobex.youyajfx.view;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.drarobex.youyajfx.FxTestSupport;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;

import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import org.fxmisc.richtext.InlineCssTextArea;
import org.junit.jupiter.api.Test;

/** Views that no menu opens (layout designer, three-pane merge) open with their FXML and controllers. */
class UnopenedViewsTest {

    /**
     * Takes the window that holds the view's root node, read on the FX thread, and casts it to
     * Stage.
     */
    private static Stage window(Class<? extends AbstractFxmlView> view) {
        return FxTestSupport.fx(() -> (Stage) FxTestSupport.bean(view).getView().getScene().getWindow());
    }

    @Test
    void layoutDesignerAndMergeViewOpen() throws Exception {
        FxTestSupport.start();

        FxTestSupport.fx(() -> FXMLTools.openNewWindow(LayoutView.class, null));
        Stage layout = window(LayoutView.class);
        assertTrue(FxTestSupport.fx(layout::isShowing));
        FlowPane container = FxTestSupport.lookup(layout, "container");
        HBox source = FxTestSupport.lookup(layout, "layuiRoleColHBox");
        // layoutService got the view's nodes and registered its drop target and drag source on them
        assertNotNull(FxTestSupport.fx(container::getOnDragDropped));
        assertNotNull(FxTestSupport.fx(source::getOnDragDetected));
        FxTestSupport.fx(layout::close);

        FxTestSupport.fx(() -> FXMLTools.openNewWindow(MergeView.class, null));
        Stage merge = window(MergeView.class);
        assertTrue(FxTestSupport.fx(merge::isShowing));
        // The id is also the assertion message, so a failure names the area that is missing or of
        // another type.
        for (String id : new String[]{"originFile", "mergedFile", "revisedFile"}) {
            assertTrue(FxTestSupport.lookup(merge, id) instanceof InlineCssTextArea, id);
        }
        FxTestSupport.fx(merge::close);
    }
}
