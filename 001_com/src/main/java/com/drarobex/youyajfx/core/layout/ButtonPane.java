/*
 * Holds one FlowPane that populate fills with three identically labelled buttons, each passed to
 * ResizeHandler.attach, with 10-pixel gaps.
 */
package com.drarobex.youyajfx.core.layout;

import com.drarobex.youyajfx.core.dnd.ResizeHandler;

import javafx.scene.control.Button;
import javafx.scene.layout.FlowPane;

/**
 * @Description 放有三个示例按钮的FlowPane
 */
public class ButtonPane {

    private FlowPane flowPane = new FlowPane();

    /**
     * Each call appends three more buttons; earlier ones are not cleared.
     */
    public void populate() {
        for (int i = 0; i < 3; i++) {
            Button button = new Button("我是1号按钮");
            ResizeHandler.attach(button);
            flowPane.getChildren().add(button);
        }
        flowPane.setHgap(10);
        flowPane.setVgap(10);
    }


    public FlowPane getFlowPane() {
        return flowPane;
    }
}
