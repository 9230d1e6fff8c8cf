/*
 * Binds /fxml/DbFieldEdit.fxml to this view and gives its window a title of its own.
 */
package com.drarobex.youyajfx.view;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView("/fxml/DbFieldEdit.fxml")
public class DbFieldEditView extends AbstractFxmlView {

    public DbFieldEditView() {
        setTitle("更改字段所属外键");
    }
}
