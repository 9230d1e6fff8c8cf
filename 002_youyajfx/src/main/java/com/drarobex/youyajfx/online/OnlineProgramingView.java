package com.drarobex.youyajfx.online;

import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

@FXMLView(value = "/fxml/OnlinePrograming.fxml")
public class OnlineProgramingView extends AbstractFxmlView {
    public OnlineProgramingView(){
        setTitle("MagicalCoder神奇码农 - 帮我搬砖2.2");
    }

}
