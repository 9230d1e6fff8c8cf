/*
 * Binds the SyncDatabase FXML layout to this view and sets its window title.
 */
package com.drarobex.youyajfx.controller.modules.sync;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView("/fxml/SyncDatabase.fxml")
public class SyncDatabaseView extends AbstractFxmlView {

    public SyncDatabaseView(){
        setTitle("MagicalCoder神奇码农 - 帮我搬砖5.7");
    }
}
