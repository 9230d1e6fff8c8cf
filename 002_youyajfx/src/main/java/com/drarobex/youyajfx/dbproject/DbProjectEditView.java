/*
 * View that loads /fxml/DbProjectEdit.fxml and takes its window title from MainConstant.TITLE.
 */
package com.drarobex.youyajfx.dbproject;

import com.drarobex.youyajfx.MainConstant;
import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

@FXMLView("/fxml/DbProjectEdit.fxml")
public class DbProjectEditView extends AbstractFxmlView {

    public DbProjectEditView() {
        setTitle(MainConstant.TITLE);
    }

}
