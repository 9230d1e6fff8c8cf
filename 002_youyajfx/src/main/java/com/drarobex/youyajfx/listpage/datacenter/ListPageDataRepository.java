/*
 * Loads a saved page definition from the remote API and runs lookups, inserts and deletes on the
 * field, validation, query and view-column lists that ListPageController holds. Inserts and
 * deletes change the controller's lists in place, so other components reading the controller see
 * the changes, and the save later serializes them. Validations, queries and columns are keyed by
 * the id of the field they belong to. selectValueToList turns a field's JSON option text into the
 * labels shown in query widgets.
 */
package com.drarobex.youyajfx.listpage.datacenter;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.dto.RemoteDto;
import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.dto.AllDataDto;
import com.drarobex.youyajfx.listpage.dto.DbTable;
import com.drarobex.youyajfx.listpage.dto.FormItem;
import com.drarobex.youyajfx.listpage.dto.FormQuery;
import com.drarobex.youyajfx.listpage.dto.FormValidate;
import com.drarobex.youyajfx.listpage.dto.ViewTable;
import com.drarobex.youyajfx.service.ApiService;
import com.drarobex.youyajfx.util.ListUtils;
import com.drarobex.youyajfx.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.Alert;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("listPageDataRepository")
public class ListPageDataRepository {

    @Autowired
    private ListPageController listPageController;

    @Autowired
    private ApiService apiService;

    /**
     * Pretty-prints JSON text. Blank input gives an empty string, and text that fails to parse is
     * returned unchanged.
     */
    private String formatJSON(String json){
        if(StringUtils.isBlank(json)){
            return "";
        }
        try {
            return JSON.toJSONString(JSON.parse(json),true);
        }catch (Exception e){
            return json;
        }

    }

    /**
     * Returns null when there is no response or the call failed; on failure a warning dialog with
     * the server message is shown first.
     */
    public AllDataDto allData(String databaseName,String tableName) {
        RemoteDto remoteDto = apiService.allData(databaseName, tableName);
        if (remoteDto == null){
            return null;
        }
        if (!remoteDto.isSuccess()){
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setContentText(remoteDto.getMessage());
            alert.showAndWait();
            return null;
        }
        // The info payload is cast to a generic map, and each entry is round-tripped through a
        // JSON string so fastjson can rebuild it as typed DTOs. Any null list result is replaced
        // with an empty list so callers can iterate without null checks, while dbTable gets no
        // such default and may be null.
        Map<String,Object> allDataMap = (Map<String,Object>) remoteDto.getInfo();
        List<FormItem> formItemList = JSON.parseArray(JSON.toJSONString(allDataMap.get("formItemList")),FormItem.class);
        if (formItemList == null){
            formItemList = new ArrayList<>();
        }

        List<FormValidate> formValidateList = JSON.parseArray( JSON.toJSONString(allDataMap.get("formValidateList")),FormValidate.class);
        if (formValidateList == null){
            formValidateList = new ArrayList<>();
        }

        List<ViewTable> viewTableList = JSON.parseArray( JSON.toJSONString(allDataMap.get("viewTableList")),ViewTable.class);
        if (viewTableList == null){
            viewTableList = new ArrayList<>();
        }

        List<FormQuery> formQueryList = JSON.parseArray( JSON.toJSONString(allDataMap.get("formQueryList")),FormQuery.class);
        if (formQueryList == null){
            formQueryList = new ArrayList<>();
        }

        DbTable dbTableDto = JSON.parseObject( JSON.toJSONString(allDataMap.get("dbTable")),DbTable.class );
        return new AllDataDto(formItemList,formValidateList,viewTableList,formQueryList,dbTableDto);
    }

    /**
     * Scans the controller's field list and returns the first field whose id matches, or null.
     */
    public FormItem getFormItem(Long id) {
        List<FormItem> formItems = listPageController.getFormItemList();
        for (FormItem formItem : formItems) {
            if (formItem.getId() == id) {
                return formItem;
            }
        }
        return null;
    }

    /**
     * Compares ids numerically with compareTo, so formItemId must be non-null. Returns the first
     * validation for the field, or null when there is none or the list is empty.
     */
    public FormValidate getFormValidate(Long formItemId) {
        List<FormValidate> formValidateList = listPageController.getFormValidateList();
        if (ListUtils.isNotBlank(formValidateList)){
            for (FormValidate formValidate : formValidateList) {
                if (formItemId.compareTo(formValidate.getItemId()) == 0) {
                    return formValidate;
                }
            }
        }
        return null;
    }

    /**
     * Appends without checking for an existing record, so callers look one up with getFormValidate
     * first. The controller's list must be non-null and modifiable.
     */
    public FormValidate insertFormValidate(Long formItemId) {
        List<FormValidate> formValidateList = listPageController.getFormValidateList();
        FormValidate formValidate = new FormValidate(formItemId);
        formValidateList.add(formValidate);
        return formValidate;
    }

    /**
     * Returns the first query whose item id numerically equals formItemId. It returns null when
     * there is none, and FormQueryEvent's drag-over handler relies on that null to allow a drop.
     */
    public FormQuery findFormQuery(Long formItemId) {
        List<FormQuery> formQueryList = listPageController.getFormQueryList();
        if (ListUtils.isNotBlank(formQueryList)){
            for (FormQuery formQuery : formQueryList) {
                if (formItemId.compareTo(formQuery.getItemId()) == 0) {
                    return formQuery;
                }
            }
        }
        return null;
    }

    /**
     * Appends without a duplicate check. Callers either look the query up first or rely on the
     * drag-over handler having refused fields that already have a query.
     */
    public FormQuery insertFormQuery(Long formItemId) {
        List<FormQuery> formQueryList = listPageController.getFormQueryList();
        FormQuery formQuery = new FormQuery(formItemId);
        formQueryList.add(formQuery);
        return formQuery;
    }

    public ViewTable findViewTable(Long formItemId) {
        List<ViewTable> viewTableList = listPageController.getViewTableList();
        if (ListUtils.isNotBlank(viewTableList)){
            for (ViewTable viewTable : viewTableList) {
                if (viewTable.getItemId() == formItemId){
                    return viewTable;
                }
            }
        }
        return null;
    }

    /**
     * The field must exist; a null from getFormItem makes the constructor arguments throw.
     */
    public ViewTable insertViewTable(Long formItemId) {
        FormItem formItem = this.getFormItem(formItemId);
        ViewTable viewTable = new ViewTable( formItem.getId(), formItem.getItemName());
        List<ViewTable> viewTableList = listPageController.getViewTableList();
        if (viewTableList == null){
            viewTableList = new ArrayList<>();
        }
        viewTableList.add(viewTable);
        return viewTable;
    }

    /**
     * Removes only the first match and returns at once; continuing the for-each loop after remove
     * would throw ConcurrentModificationException.
     */
    public void deleteViewTable(Long formItemId) {
        List<ViewTable> viewTableList = listPageController.getViewTableList();
        if (ListUtils.isNotBlank(viewTableList)){
            for (ViewTable viewTable : viewTableList) {
                if (viewTable.getItemId() == formItemId){
                    viewTableList.remove(viewTable);
                    return ;
                }
            }
        }
    }

    /**
     * Uses iterator.remove, so every query for the field is removed safely during iteration.
     */
    public void deleteFormQuery(Long formItemId) {
        List<FormQuery> formQueryList = listPageController.getFormQueryList();
        if (ListUtils.isNotBlank(formQueryList)){
            Iterator<FormQuery> iterator = formQueryList.iterator();
            while (iterator.hasNext()) {
                FormQuery formQuery = iterator.next();
                if (formItemId.compareTo(formQuery.getItemId()) == 0) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Expects a JSON array of objects and collects every value of every object in key-set order.
     * For example, [{"a":"X"},{"b":"Y"}] gives X, Y. Any exception, including input that is not an
     * array, ends the loop and returns whatever was collected so far, which is empty if parsing
     * itself failed.
     */
    public ObservableList<String> selectValueToList(String selectValue){
        ObservableList<String> observableList = FXCollections.observableArrayList();
        try {
            if (StringUtils.isNotBlank(selectValue)) {
                List<Map<String, String>> list =  (List<Map<String, String>>)JSON.parse(selectValue);
                for (Map<String, String> item : list) {
                    Set<String> ks = item.keySet();
                    for (String key : ks) {
                        observableList.add(item.get(key));
                    }
                }
            }
        }catch (Exception e){

        }
        return observableList;

    }
}
