/*
 * Login window view backed by /fxml/Login.fxml; its constructor sets the window title.
 */
package com.drarobex.youyajfx.login;

import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

@FXMLView("/fxml/Login.fxml")
public class LoginView extends AbstractFxmlView {

    public LoginView() {
        setTitle("SampleWorks示例工坊 - 帮我搬砖2.2");
    }
}
