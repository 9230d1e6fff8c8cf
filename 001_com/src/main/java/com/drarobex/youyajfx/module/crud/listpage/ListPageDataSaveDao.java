/*
 * Sends the CRUD configuration held in the injected CrudAllDataBean to the project service in one
 * save call, then reports the outcome to the user. saveAll serializes each part to its own JSON
 * string, so whatever has been changed in that bean's lists at call time is what gets stored.
 */
package com.drarobex.youyajfx.module.crud.listpage;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.DbTable;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;
import com.drarobex.youyajfx.module.crud.keep.dto.FormValidate;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;
import com.drarobex.youyajfx.service.api.DbProjectService;

import java.util.List;

import javafx.scene.control.Alert;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("listPageDataSaveDao")
public class ListPageDataSaveDao {
    @Autowired
    private DbProjectService apiService;

    @Resource
    private CrudAllDataBean crudAllDataBean;

    public void saveAll() {
        List<FormItem> formItemList =  crudAllDataBean.getFormItemList();
        List<ViewTable> viewTableList = crudAllDataBean.getViewTableList();
        List<FormQuery> formQueryList =  crudAllDataBean.getFormQueryList();
        DbTable dbTable = crudAllDataBean.getDbTable();
        List<FormValidate> formValidateList = crudAllDataBean.getFormValidateList();
        // The service takes the parts in the order table, form items, queries, validates, view
        // tables, which differs from the order they are read above, so keep the arguments aligned
        // when changing this call.
        boolean isSuccess = apiService.saveProject(JSON.toJSONString(dbTable),JSON.toJSONString(formItemList),JSON.toJSONString(formQueryList),JSON.toJSONString(formValidateList),JSON.toJSONString(viewTableList));

        Alert alert = new Alert(Alert.AlertType.INFORMATION);
        if(isSuccess){
            alert.setContentText("保存成功");
        }else{
            alert.setContentText("保存失败");
        }
        // The modal alert blocks until dismissed, so saveAll does not return before the user
        // closes it.
        alert.showAndWait();
    }
}
