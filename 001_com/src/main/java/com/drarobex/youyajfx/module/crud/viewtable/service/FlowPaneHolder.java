package com.drarobex.youyajfx.module.crud.viewtable.service;

import com.drarobex.youyajfx.core.keep.service.IService;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;

/**
 *表单项、查询、视图的流式面板
 */
public interface FlowPaneHolder extends IService {
    /**
     * 清空所有 formItemFlowPane，formQueryFlowPane，viewTableFlowPane
     */
    public void clearAll();

    /**
     * formQueryFlowPane
     * @return formQueryFlowPane
     */
    public FlowPane getFormQueryPane();

    /**
     * formQueryFlowPane.getChildren()
     * @return formQueryFlowPane.getChildren()
     */
    public ObservableList<Node> getFormQueryChildren();

    /**
     * viewTableFlowPane
     * @return viewTableFlowPane
     */
    public HBox getViewTablePane();

    /**
     * viewTableFlowPane.getChildren()
     * @return viewTableFlowPane.getChildren()
     */
    public ObservableList<Node> getViewTableChildren();
}
