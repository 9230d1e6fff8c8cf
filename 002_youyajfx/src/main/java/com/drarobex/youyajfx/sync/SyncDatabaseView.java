/*
 * Spring-managed view bound to the sync-database FXML layout; its constructor only sets the window
 * title.
 */
package com.drarobex.youyajfx.sync;

import com.drarobex.youyajfx.MainConstant;
import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

/**
 * 同步数据库View
 */
@FXMLView("/fxml/SyncDatabase.fxml")
public class SyncDatabaseView extends AbstractFxmlView {

    public SyncDatabaseView() {
        setTitle(MainConstant.TITLE);
    }
}
