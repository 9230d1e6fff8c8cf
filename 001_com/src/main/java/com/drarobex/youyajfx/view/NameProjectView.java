/*
 * Binds /fxml/NameProject.fxml to this view class and sets its own window title in the
 * constructor.
 */
package com.drarobex.youyajfx.view;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView(value = "/fxml/NameProject.fxml")
public class NameProjectView extends AbstractFxmlView {

    public NameProjectView() {
        setTitle("一键转换工程");
    }
}
