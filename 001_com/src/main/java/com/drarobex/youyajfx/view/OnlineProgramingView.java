/*
 * Binds /fxml/OnlinePrograming.fxml to this view class and sets the shared window title in its
 * constructor.
 */
package com.drarobex.youyajfx.view;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView(value = "/fxml/OnlinePrograming.fxml")
public class OnlineProgramingView extends AbstractFxmlView {

    public OnlineProgramingView() {
        setTitle("DemoStudio示例工坊 - 帮我搬码5.7");
    }
}
