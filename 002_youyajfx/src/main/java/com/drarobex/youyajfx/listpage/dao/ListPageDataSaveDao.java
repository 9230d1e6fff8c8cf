/*
 * Saves the list page by reading the controller's current table, field, query, validation and
 * view-column data and serializing each to JSON with fastjson. The five strings go to
 * ApiService.saveProject, and the boolean result is shown to the user in a blocking information
 * dialog.
 */
package com.drarobex.youyajfx.listpage.dao;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.dto.DbTable;
import com.drarobex.youyajfx.listpage.dto.FormItem;
import com.drarobex.youyajfx.listpage.dto.FormQuery;
import com.drarobex.youyajfx.listpage.dto.FormValidate;
import com.drarobex.youyajfx.listpage.dto.ViewTable;
import com.drarobex.youyajfx.service.ApiService;

import java.util.List;

import javafx.scene.control.Alert;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("listPageDataSaveDao")
public class ListPageDataSaveDao {

    @Autowired
    private ListPageController listPageController;

    @Autowired
    private ApiService apiService;


    public void saveProject() {
        List<FormItem> formItemList = listPageController.getFormItemList();
        List<ViewTable> viewTableList = listPageController.getViewTableList();
        List<FormQuery> formQueryList = listPageController.getFormQueryList();
        DbTable dbTable = listPageController.getDbTable();
        List<FormValidate> formValidateList = listPageController.getFormValidateList();
        // The argument order is table, fields, queries, validations, columns, which differs from
        // the order of the reads above and must match the saveProject parameters.
        boolean result = apiService.saveProject(JSON.toJSONString(dbTable), JSON.toJSONString(formItemList), JSON.toJSONString(formQueryList), JSON.toJSONString(formValidateList), JSON.toJSONString(viewTableList));
        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        if (result){
            alert.setContentText("保存成功");
        }else {
            alert.setContentText("保存失败");
        }
        // showAndWait blocks until the user closes the dialog and must run on the JavaFX
        // application thread.
        alert.showAndWait();
    }
}
