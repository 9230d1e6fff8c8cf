/*
 * Binds form items to their collapsible panel and keeps query nodes in step with them. Unbinding
 * runs reflection over each item's property fields, and binding is passed to the list page
 * controller. The change hook puts one listener on both input type and select values; when either
 * changes, it finds the query node whose user data equals the item id and replaces it with a
 * rebuilt node.
 */
package com.drarobex.youyajfx.listpage.titlepane;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.drag.FormQueryEvent;
import com.drarobex.youyajfx.listpage.dto.FormItem;
import com.drarobex.youyajfx.util.ReflectUtil;

import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.Node;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 表单项 折叠面板数据绑定
 */
@Component("formItemTitlePane")
public class FormItemTitlePane {

    @Autowired
    private ListPageController listPageController;

    @Autowired
    private FormQueryEvent formQueryEvent;

    public void unbindAllFormItem(List<FormItem> formItemList) {
        // The try wraps the whole loop, so one failing item stops the unbinding of every item
        // after it.
        try {
            for (FormItem formItem : formItemList) {
                ReflectUtil.unBindAllxxxPropertyFields(formItem, FormItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindFormItem(FormItem formItem) {
        listPageController.bindFormItemProperty(formItem);
    }

    /**
     * 表单项类型或下拉值变化时 重建对应的查询节点
     * @param formItem
     */
    public void itemChangeRelateFormQueryChange(FormItem formItem) {
        // One listener serves both properties; it ignores the old and new values and rebuilds from
        // the item's current state.
        ChangeListener<String> changeListener = (observable, oldValue, newValue) -> {
            ObservableList<Node> nodes = listPageController.getFormQueryFlowPane().getChildren();
            for (int i = 0; i < nodes.size(); i++) {
                // Each query node must carry its item id as a Long user data value; a null value
                // or another type throws here. For example, an item with id 7 replaces only the
                // node whose user data is 7L.
                if (formItem.getId() == (Long) nodes.get(i).getUserData()) {
                    // Replacing at the same index keeps the node's place in the flow pane; break
                    // stops after the first match.
                    nodes.set(i, formQueryEvent.buildFormQueryNodeAndBindEvent(formItem));
                    break;
                }
            }
        };
        formItem.inputTypeProperty().addListener(changeListener);
        formItem.selectValueProperty().addListener(changeListener);
        // The same listener instance is stored on the item, and it is attached to both properties,
        // so both must drop it to stop the rebuilds.
        formItem.setChangeListener(changeListener);
    }
}
