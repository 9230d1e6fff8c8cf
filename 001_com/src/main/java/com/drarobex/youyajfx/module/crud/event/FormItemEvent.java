/*
 * Drives the form-item buttons of the CRUD editor and keeps the views that depend on each item in
 * step with it. buildFormItemButtons makes one movable button per item in the shared data bean and
 * makes them drag-sortable. A click on a button shows the item and its validation rule in the
 * editor panes. bindFormItem attaches listeners to an item's properties, so any edit rebuilds that
 * item's query node and table node through FormQueryEvent and ViewTableEvent, and an input-type
 * change also rebuilds the type editor. The listener objects are stored on the FormItem itself,
 * which lets removeItemListeners detach exactly the instances that were added.
 */
package com.drarobex.youyajfx.module.crud.event;

import com.drarobex.youyajfx.module.crud.clipboard.ClipboardFormats.InputType;
import com.drarobex.youyajfx.module.crud.dragsort.FormItemDragSort;
import com.drarobex.youyajfx.module.crud.listpage.ListPageDataRepository;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormItemView;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormValidateView;
import com.drarobex.youyajfx.module.crud.viewtable.service.TitlePaneSwitcher;
import com.drarobex.youyajfx.module.crud.titlepane.FormItemTitlePane;
import com.drarobex.youyajfx.module.crud.titlepane.FormValidateTitlePane;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.dto.FormValidate;

import java.util.List;

import javafx.beans.binding.When;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.FlowPane;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * description: form item handle
 *  1 drag from left to right
 *  2 config the item
 */
@Component("formItemEvent")
public class FormItemEvent {

    @Autowired
    private FormItemTitlePane formItemTitlePane;

    @Autowired
    private FormValidateTitlePane formValidateTitlePane;


    @Autowired
    ListPageDataRepository listPageDataRepository;

    @Resource
    private CrudAllDataBean crudAllDataBean;

    @Autowired
    private FormItemDragSort formItemDragSort;

    @Resource
    private FormItemView formItemService;

    @Resource
    private FormValidateView formValidateService;

    @Resource
    private TitlePaneSwitcher titlePaneService;

    @Resource
    private FormQueryEvent formQueryEvent;

    @Resource
    private ViewTableEvent viewTableEvent;


    /**
     * Detaches the listeners stored on the item and then clears each reference. Each listener is
     * checked on its own, so the method does nothing for an item that was never bound, and a
     * second call changes nothing.
     */
    public void removeItemListeners(FormItem formItem){
        if (formItem.getChangeListener() != null) {
            formItem.titleProperty().removeListener(formItem.getChangeListener());
            formItem.selectValueProperty().removeListener(formItem.getChangeListener());
            formItem.defaultValueProperty().removeListener(formItem.getChangeListener());
            formItem.disabledProperty().removeListener(formItem.getChangeListener());
            formItem.setChangeListener(null);
        }
        if (formItem.getInputTypeChangeListener() != null) {
            formItem.inputTypeProperty().removeListener(formItem.getInputTypeChangeListener());
            formItem.setInputTypeChangeListener(null);
        }
    }


    /**
     * 绑定字段的监听器
     * @param formItem
     */
    private void addItemListeners(FormItem formItem){
        // Precondition: both listeners are already stored on the item, as bindFormItem does before
        // calling this. The shared change listener goes on four properties, and the input-type
        // listener goes only on inputType.
        formItem.titleProperty().addListener(formItem.getChangeListener());
        formItem.inputTypeProperty().addListener(formItem.getInputTypeChangeListener());
        formItem.selectValueProperty().addListener(formItem.getChangeListener());
        formItem.defaultValueProperty().addListener(formItem.getChangeListener());
        formItem.disabledProperty().addListener(formItem.getChangeListener());
    }

    /**
     * Builds one button per item in the bean's form item list, in list order, adds them all to the
     * pane and returns the same list. Each button's userData is the item id, which is how a node
     * maps back to its item.
     */
    public ObservableList<Node> buildFormItemButtons(FlowPane formItemFlowPane) {
        List<FormItem> formItemList = crudAllDataBean.getFormItemList();
        ObservableList<Node> formItemButtons = FXCollections.observableArrayList();
        for (FormItem formItem : formItemList) {

            Button button = new Button();
            // The label is bound rather than set, so it follows edits live. When the input type
            // equals FOREIGN_SELECT, the text is a fixed prefix, then the name, a space and the
            // title; otherwise it is name, space, title. For example, name "age" with title "Age"
            // gives "age Age".
            button.textProperty().bind(new When(new SimpleStringProperty(InputType.FOREIGN_SELECT.getType())
                    .isEqualTo(formItem.inputTypeProperty())).then
                    (new SimpleStringProperty("\ud83d\udddd").concat(formItem.itemNameProperty()).concat(" ").concat(formItem.titleProperty()))
                    .otherwise(formItem.itemNameProperty().concat(" ").concat(formItem.titleProperty()))
            );
            button.setCursor(Cursor.MOVE);
            setButtonAction(button, formItemList, formItem);
            button.setUserData(formItem.getId());
            formItemButtons.add(button);
        }

        // All buttons are placed in the pane first, then drag sorting is installed on each one
        // against that same pane.
        formItemFlowPane.getChildren().addAll(formItemButtons);
        //enable drag sort
        enableDragSort(formItemFlowPane,formItemButtons);
        return formItemButtons;
    }

    /**
     * Binds every item in the bean's list. bindFormItem unbinds first, so calling this again does
     * not stack duplicate listeners.
     */
    public void initFormItems(){
        List<FormItem> allFormItems = crudAllDataBean.getFormItemList();
        for (FormItem i : allFormItems) {
            bindFormItem(i);
        }
    }

    //绑定字段变化监听
    public void bindFormItem(FormItem formItem){
        // Both listeners close over this formItem, so each change rebuilds only the query and
        // table nodes whose userData equals its id.
        ChangeListener<Object> changeListener = new ChangeListener<Object>() {
            @Override
            public void changed(ObservableValue<?> observableValue, Object o, Object t1) {
                formQueryEvent.refreshQueryNode(formItem);
                viewTableEvent.refreshTableNode(formItem);
            }
        };

        // An input-type change does the same two rebuilds and also rebuilds the type editor in the
        // select-value area for this item.
        ChangeListener<Object> inputTypeChangeListener = new ChangeListener<Object>() {
            @Override
            public void changed(ObservableValue<?> observableValue, Object o, Object t1) {
                formQueryEvent.refreshQueryNode(formItem);
                viewTableEvent.refreshTableNode(formItem);
                titlePaneService.buildTypeEditor(formItemService.getSelectValueArea(),formItem);
            }
        };
        //先解绑
        removeItemListeners(formItem);

        formItem.setChangeListener(changeListener);
        formItem.setInputTypeChangeListener(inputTypeChangeListener);
        //再绑定
        addItemListeners(formItem);
    }

    /**
     * On click, the item and validate panes are enabled and the item title is unbound from every
     * item. Then this item is shown and its title bound, its validation rule goes through the same
     * unbind, show and bind steps, and finally the type editor is rebuilt.
     */
    private void setButtonAction(Button button, List<FormItem> formItemList, FormItem formItem) {
        button.setOnAction(event -> {
            //右边展示配置
            titlePaneService.enableItemAndValidate();
            {
                formItemTitlePane.unbindTitle(formItemList);
                {
                    formItemService.showItem(formItem);
                }
                //联动form item的title
                formItemTitlePane.bindTitle(formItem);

                //form validate
                {
                    List<FormValidate> formValidateList = crudAllDataBean.getFormValidateList();
                    formValidateTitlePane.unbindTitle(formValidateList);
                    // The rule is looked up by item id. When none exists the repository adds one,
                    // so the first click on an item creates its rule and later clicks find it.
                    FormValidate formValidate = listPageDataRepository.findFormValidate(formItem.getId());
                    if (formValidate == null) {
                        formValidate = listPageDataRepository.addFormValidate(formItem.getId());
                    }
                    //show validate
                    formValidateService.showValidate(formValidate);
                    formValidateTitlePane.bindTitle(formValidate);
                }

                titlePaneService.buildTypeEditor(formItemService.getSelectValueArea(),formItem);
            }
        });
    }

    /**
     * Installs drag sorting on each node in order, all within the same pane.
     */
    public void enableDragSort(FlowPane activeDrag,ObservableList<Node> items){
        for(int i=0;i<items.size();i++){
            Node n  =items.get(i);
            formItemDragSort.install(activeDrag,n);
        }
    }
}
