/*
 * Shared clipboard formats that mark what a drag carries, so FlowPaneFactory.handleDrop can choose
 * its action by checking which format is present.
 */
package com.drarobex.youyajfx.core.dragdata;

import javafx.scene.input.DataFormat;

public interface DragFormats {

    DataFormat TOP_FLOW_PANE = new DataFormat("topFlowPane");

    DataFormat TOP_FORM_ITEM_BUTTON = new DataFormat("top_form_item_button");

    DataFormat INNER_FLOW_PANE = new DataFormat("innerFlowPane");


    DataFormat FORM_ITEM_BUTTON = new DataFormat("_form_item_button");


}
