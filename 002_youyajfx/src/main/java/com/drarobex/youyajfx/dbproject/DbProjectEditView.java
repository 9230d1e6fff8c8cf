package com.drarobex.youyajfx.dbproject;

import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

@FXMLView("/fxml/DbProjectEdit.fxml")
public class DbProjectEditView extends AbstractFxmlView {

    public DbProjectEditView() {
        setTitle("MagicalCoder神奇码农 - 帮我搬砖2.2");
    }

}
