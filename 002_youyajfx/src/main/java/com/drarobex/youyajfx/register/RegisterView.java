/*
 * Binds the registration screen to its FXML layout and sets the application's shared window title.
 */
package com.drarobex.youyajfx.register;

import com.drarobex.youyajfx.MainConstant;
import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

@FXMLView(value = "/fxml/Register.fxml")
public class RegisterView extends AbstractFxmlView {
    public RegisterView(){
        setTitle(MainConstant.TITLE);
    }

}
