/*
 * Holds the three layout containers injected from FXML. It exposes the query pane, the view-table
 * box and their child lists, so other code can add or remove nodes directly. clearAll empties all
 * three containers. The item pane has no getter here and is only reached through clearAll.
 */
package com.drarobex.youyajfx.module.crud.viewtable.service.impl;

import com.drarobex.youyajfx.core.keep.service.ServiceImpl;
import com.drarobex.youyajfx.module.crud.viewtable.service.FlowPaneHolder;

import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;

import org.springframework.stereotype.Service;

@Service("flowPaneService")
public class FlowPaneHolderImpl extends ServiceImpl implements FlowPaneHolder {
    @FXML
    private FlowPane formItemFlowPane;
    @FXML
    private FlowPane formQueryFlowPane;
    @FXML
    private HBox viewTableFlowPane;

    @Override
    public void clearAll() {
        formItemFlowPane.getChildren().clear();
        formQueryFlowPane.getChildren().clear();
        viewTableFlowPane.getChildren().clear();
    }

    @Override
    public FlowPane getFormQueryPane() {
        return formQueryFlowPane;
    }

    @Override
    public ObservableList<Node> getFormQueryChildren() {
        // The live child list is returned, so nodes a caller adds or removes show up in the pane
        // at once.
        return formQueryFlowPane.getChildren();
    }

    @Override
    public HBox getViewTablePane() {
        return viewTableFlowPane;
    }

    @Override
    public ObservableList<Node> getViewTableChildren() {
        // The same applies here: this is the live list of the HBox, not a copy.
        return viewTableFlowPane.getChildren();
    }
}
