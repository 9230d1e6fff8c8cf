/*
 * Sets up the free layout designer. Once FXML injection has filled the container and HBox, it
 * hands this controller to the drag layout service and asks it to register drop targets first,
 * then drag sources.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.core.designer.layout.drag.service.DragLayoutService;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.HBox;

import javax.annotation.Resource;

/**
 * 自由布局设计:把控件交给layoutService,由它注册拖拽源与放置目标
 */
@FXMLController
public class LayoutController extends AbstractFxmlController implements Initializable {

    @FXML
    private FlowPane container;

    @FXML
    private HBox layuiRoleColHBox;

    @Resource
    private DragLayoutService layoutService;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        // Runs before the two init calls, passing a controller whose @FXML fields are already
        // injected when initialize runs.
        layoutService.copyFxmlReference(this);
        layoutService.initDropTarget();
        layoutService.initDragSource();
    }
}
