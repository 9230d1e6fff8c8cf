/*
 * Binds /fxml/MergeConfirmPane.fxml to this view and sets its own window title in the constructor.
 */
package com.drarobex.youyajfx.view;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView(value = "/fxml/MergeConfirmPane.fxml")
public class MergeConfirmPaneView extends AbstractFxmlView {

    public MergeConfirmPaneView() {
        setTitle("选择要手动合并的文件");
    }
}
