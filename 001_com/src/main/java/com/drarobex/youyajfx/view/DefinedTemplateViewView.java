/*
 * Binds /fxml/DefinedTemplateView.fxml to this view, sets its own window title and passes true to
 * setMaxWindow.
 */
package com.drarobex.youyajfx.view;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView("/fxml/DefinedTemplateView.fxml")
public class DefinedTemplateViewView extends AbstractFxmlView {

    public DefinedTemplateViewView(){
        setTitle("预览生成代码");
        setMaxWindow(true);
    }
}
