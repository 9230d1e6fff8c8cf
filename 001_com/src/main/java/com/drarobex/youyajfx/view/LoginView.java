/*
 * Binds /fxml/Login.fxml to this view class and sets the shared window title in its constructor.
 */
package com.drarobex.youyajfx.view;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView(value = "/fxml/Login.fxml")
public class LoginView extends AbstractFxmlView {

    public LoginView() {
        setTitle("DemoStudio示例工坊 - 帮我搬码5.7");
    }
}
