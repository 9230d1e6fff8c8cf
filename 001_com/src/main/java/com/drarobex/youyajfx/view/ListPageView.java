/*
 * Binds /fxml/ListPage.fxml to this view and sets its own window title in the constructor.
 */
package com.drarobex.youyajfx.view;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView(value = "/fxml/ListPage.fxml")
public class ListPageView extends AbstractFxmlView {

    public ListPageView() {
        setTitle("增删改查业务场景");
    }
}
