/*
 * Main window view backed by /fxml/Main.fxml; its constructor sets the window title.
 */
package com.drarobex.youyajfx.main;

import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

/**
 * 主界面View
 */
@FXMLView("/fxml/Main.fxml")
public class MainView extends AbstractFxmlView {

    public MainView() {
        setTitle("SampleWorks示例工坊 - 帮我搬砖2.2");
    }
}
