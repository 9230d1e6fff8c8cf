/*
 * Builds a detail dialog from the form items held in the shared CrudAllDataBean. Each time the
 * dialog is about to be shown, the box is emptied and refilled with one row per item. Each row is
 * a title label beside an input node that CrudUtil creates for the FORM_DETAIL_PAGE kind.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats;
import com.drarobex.youyajfx.module.crud.util.CrudUtil;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;

import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import javax.annotation.Resource;

@FXMLController
public class CrudDetailPageController extends AbstractFxmlController implements Initializable {

    @Resource
    private CrudAllDataBean crudAllDataBean;
    @Resource
    private CrudUtil crudUtil;

    @FXML
    private VBox crudDetailPageVbox;

    @Override
    public boolean preBindDataBeforeCreateStage(Object data) {
        return true;
    }

    @Override
    public boolean bindDataBeforeShow(Stage stage, Object data) {
        // Clearing first stops rows from piling up when the same controller is shown again; if the
        // list fails isNotEmpty, the box stays empty.
        crudDetailPageVbox.getChildren().clear();
        List<FormItem>itemList = crudAllDataBean.getFormItemList();
        if (CollectionUtils.isNotEmpty(itemList)){
            for (FormItem formItem : itemList) {
                HBox hBox = new HBox();
                hBox.setSpacing(10);
                Label label = new Label(formItem.getTitle());
                label.setPrefHeight(22);
                label.setPrefWidth(80);

                // 600 is passed to createInputNode along with the kind; the label beside the node
                // is fixed at 80 wide and 22 high, with 10 between them.
                Node node = crudUtil.createInputNode(formItem, ClipboardFormats.ItemKind.FORM_DETAIL_PAGE,600);
                hBox.getChildren().add(label);
                hBox.getChildren().add(node);
                crudDetailPageVbox.getChildren().add(hBox);
            }
        }
        return true;
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {

    }
}
