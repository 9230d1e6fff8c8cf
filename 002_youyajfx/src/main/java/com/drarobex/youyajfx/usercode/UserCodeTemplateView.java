/*
 * Binds the user-code template screen to its FXML layout and sets the title shown for its window.
 */
package com.drarobex.youyajfx.usercode;

import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

@FXMLView("/fxml/UserCodeTemplate.fxml")
public class UserCodeTemplateView extends AbstractFxmlView {
    public UserCodeTemplateView(){
        setTitle("代码甜点：此模块可以自动编写proxy相关接口和sql语句代码");
    }
}
