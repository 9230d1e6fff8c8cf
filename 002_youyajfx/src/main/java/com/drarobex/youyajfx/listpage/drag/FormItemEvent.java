/*
 * Builds one draggable button per field in the controller's list, labelled with the field's item
 * name and title, and adds drag-sort handling to each button. Clicking a button shows only the
 * field and validation panes and loads them with that field. A validation record is created the
 * first time a field is clicked. bindChange asks FormItemTitlePane to link every field with its
 * related query.
 */
package com.drarobex.youyajfx.listpage.drag;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.datacenter.ListPageDataRepository;
import com.drarobex.youyajfx.listpage.drag.sort.FormItemDragSort;
import com.drarobex.youyajfx.listpage.dto.FormItem;
import com.drarobex.youyajfx.listpage.dto.FormValidate;
import com.drarobex.youyajfx.listpage.titlepane.FormItemTitlePane;
import com.drarobex.youyajfx.listpage.titlepane.FormValidateTitlePane;

import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.FlowPane;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 字段事件
 */
@Component("formItemEvent")
public class FormItemEvent {

    @Autowired
    private FormItemTitlePane formItemTitlePane;

    @Autowired
    private FormValidateTitlePane formValidateTitlePane;

    @Autowired
    ListPageDataRepository listPageDataRepository;

    @Autowired
    private ListPageController listPageController;

    @Autowired
    private FormItemDragSort formItemDragSort;

    /**
     * Appends to the pane without clearing existing children and returns the same button nodes it
     * added.
     */
    public ObservableList<Node> initData(FlowPane formItemFlowPane) {
        List<FormItem> formItemList = listPageController.getFormItemList();
        ObservableList<Node> list = FXCollections.observableArrayList();
        for (FormItem formItem : formItemList) {
            Button button = new Button();
            // The label stays live as "itemName title"; a field named age titled Age shows "age
            // Age" and updates when either value changes.
            button.textProperty().bind(formItem.itemNameProperty().concat(" ").concat(formItem.titleProperty()));
            button.setCursor(Cursor.MOVE);
            buttonAddClickEvent(button,formItemList,formItem);
            // The button's user data is the field id, identifying which field it stands for.
            button.setUserData(formItem.getId());
            list.add(button);
        }
        formItemFlowPane.getChildren().addAll(list);
        // Drag-sort handlers are attached only after the buttons are in the pane.
        registerEvent(formItemFlowPane,list);
        return list;
    }

    public void bindChange() {
        List<FormItem> formItemList = listPageController.getFormItemList();
        for (FormItem formItem : formItemList) {
            formItemTitlePane.itemChangeRelateFormQueryChange(formItem);
        }
    }


    /**
     * The handler captures the list read at build time, so unbinding uses that list even if the
     * controller later holds a different one.
     */
    private void buttonAddClickEvent(Button button,List<FormItem> formItemList,FormItem formItem) {
        button.setOnAction(event -> {
            listPageController.justShowFormItemAndValidateTitlePane();

            // Every field is unbound before the clicked one is loaded and bound, so only one field
            // is bound to the pane at a time.
            formItemTitlePane.unbindAllFormItem(formItemList);
            listPageController.initFormItemTitledPaneData(formItem);
            formItemTitlePane.bindFormItem(formItem);

            List<FormValidate> formValidateList = listPageController.getFormValidateList();
            formValidateTitlePane.unbindAllFormValidate(formValidateList);
            FormValidate formValidate = listPageDataRepository.getFormValidate(formItem.getId());
            // Creates the validation record on first click; it is appended to the controller's
            // list and so becomes part of what is saved.
            if (formValidate == null) {
                formValidate = listPageDataRepository.insertFormValidate(formItem.getId());
            }
            listPageController.initFormValidateTitledPaneData(formValidate);
            formValidateTitlePane.bindFormValidate(formValidate);
        });
    }


    /**
     * Attaches drag-sort handling to each node, with the flow pane as the container being
     * reordered.
     */
    public void registerEvent(FlowPane formItemFlowPane,ObservableList<Node> formItemList){
        for (int i = 0; i < formItemList.size(); i++) {
            Node node = formItemList.get(i);
            formItemDragSort.addNodeDragSortEvent(formItemFlowPane,node);
        }
    }
}
