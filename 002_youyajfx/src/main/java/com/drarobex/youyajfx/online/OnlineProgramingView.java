/*
 * Binds the online programing screen to its FXML layout and gives its window the application's
 * shared title.
 */
package com.drarobex.youyajfx.online;

import com.drarobex.youyajfx.MainConstant;
import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

@FXMLView(value = "/fxml/OnlinePrograming.fxml")
public class OnlineProgramingView extends AbstractFxmlView {
    public OnlineProgramingView(){
        setTitle(MainConstant.TITLE);
    }

}
