/*
 * Binds /fxml/DbProjectEdit.fxml to this view class and sets the shared window title on
 * construction.
 */
package com.drarobex.youyajfx.view;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView(value = "/fxml/DbProjectEdit.fxml")
public class DbProjectEditView extends AbstractFxmlView {

    public DbProjectEditView() {
        setTitle("DemoStudio示例工坊 - 帮我搬码5.7");
    }
}
