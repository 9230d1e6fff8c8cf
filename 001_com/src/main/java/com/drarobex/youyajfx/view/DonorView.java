/*
 * Binds /fxml/Donor.fxml to this view and sets its own window title in the constructor.
 */
package com.drarobex.youyajfx.view;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLView;

@FXMLView(value = "/fxml/Donor.fxml")
public class DonorView extends AbstractFxmlView {

    public DonorView() {
        setTitle("捐赠我们");
    }
}
