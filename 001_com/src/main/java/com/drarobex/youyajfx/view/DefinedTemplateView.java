/*
 * Binds /fxml/DefinedTemplate.fxml to this view, sets its own title and passes true to
 * setMaxWindow.
 */
package com.drarobex.youyajfx.view;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView("/fxml/DefinedTemplate.fxml")
public class DefinedTemplateView extends AbstractFxmlView {

    public DefinedTemplateView(){
        setTitle("自定义模板");
        setMaxWindow(true);
    }
}
