/*
 * Spring-managed view for ListPage.fxml, titled 业务场景. initData, called from the controller's
 * beginShow, reaches into the controller's combo boxes, fills them with fixed choices and selects
 * the first entry of each. The view and the controller are autowired into each other.
 */
package com.drarobex.youyajfx.listpage;

import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLView;

import javafx.collections.FXCollections;

import org.springframework.beans.factory.annotation.Autowired;

@FXMLView("/fxml/ListPage.fxml")
public class ListPageView extends AbstractFxmlView {
    @Autowired
    private ListPageController listPageController;

    public ListPageView(){
        setTitle("业务场景");
    }

    /**
     * Each call replaces the combo-box items and selects index 0 again, so any earlier selection
     * is lost.
     */
    void initData(){
        formItem();
        formQuery();
        tableView();
    }

    private void formItem(){
        // The first choice is an empty string, so right after this call no input type is chosen.
        listPageController.inputType.setItems(FXCollections.<String>observableArrayList("","text","select","radio","textarea","imgfile","kindeditor"));
        listPageController.inputType.getSelectionModel().select(0);
    }
    private void formQuery(){
        // Both comparator boxes get the same eight entries, and the first entry is empty.
        listPageController.firstCompare.setItems(FXCollections.<String>observableArrayList("","=","like","<","<=",">",">=","!="));
        listPageController.firstCompare.getSelectionModel().select(0);

        listPageController.secondCompare.setItems(FXCollections.<String>observableArrayList("","=","like","<","<=",">",">=","!="));
        listPageController.secondCompare.getSelectionModel().select(0);
    }

    private void tableView(){
        // Priority choices are the strings "0" to "9", with "0" selected; the sort direction
        // starts at the empty entry, before "asc" and "desc".
        listPageController.defaultOrderByPriority.setItems(FXCollections.<String>observableArrayList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"));
        listPageController.defaultOrderByPriority.getSelectionModel().select(0);
        listPageController.defaultOrderByAscDesc.setItems(FXCollections.<String>observableArrayList("","asc","desc"));
        listPageController.defaultOrderByAscDesc.getSelectionModel().select(0);
    }
}
