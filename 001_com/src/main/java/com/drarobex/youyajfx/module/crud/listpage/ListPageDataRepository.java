/*
 * Loads a table's CRUD configuration from the remote project service and edits the lists held in
 * the injected CrudAllDataBean. fetchAllData turns the loosely typed response map into typed lists
 * and returns a new bean. The find, add and remove methods instead read and change the injected
 * bean's lists in place. Form validates, queries and view-table entries are each tied to a form
 * item through its item id. The two parse methods turn stored select-option JSON into a
 * value-to-key map or a list of values, and fall back to an older list-of-maps format.
 */
package com.drarobex.youyajfx.module.crud.listpage;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.core.component.keep.dto.KeyValueDto;
import com.drarobex.youyajfx.model.RemoteDto;
import com.drarobex.youyajfx.module.crud.keep.bean.CrudAllDataBean;
import com.drarobex.youyajfx.module.crud.keep.dto.DbTable;
import com.drarobex.youyajfx.module.crud.keep.dto.FormItem;
import com.drarobex.youyajfx.module.crud.keep.dto.FormQuery;
import com.drarobex.youyajfx.module.crud.keep.dto.FormValidate;
import com.drarobex.youyajfx.module.crud.keep.dto.ViewTable;
import com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto.SelectDto;
import com.drarobex.youyajfx.service.api.DbProjectService;
import com.netease.magiccoder.app.utils.ListUtils;
import com.netease.magiccoder.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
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
    private CrudAllDataBean crudAllDataBean;

    @Autowired
    private DbProjectService apiService;

    /**
     * 拉取所有数据
     */
    public CrudAllDataBean fetchAllData(String databaseName, String tableName) {
        // A null response ends the fetch with null and no message. An unsuccessful response shows
        // its message in a modal warning that blocks until closed, then also returns null, so
        // callers must handle null.
        RemoteDto remoteDto = apiService.fetchRemote(databaseName,tableName);
        if(remoteDto == null){
            return null;
        }
        if(!remoteDto.isSuccess()){
            Alert alert = new Alert(Alert.AlertType.WARNING);
            alert.setContentText(remoteDto.getMessage());
            alert.showAndWait();
            return null;
        }
        // Each part is written back to JSON and parsed again so fastjson can convert the untyped
        // maps into the DTO classes; a null parse result becomes an empty list, so callers can
        // iterate without null checks.
        Map<String,Object> map = (Map<String,Object>)remoteDto.getInfo();
        List<FormItem> formItemList = JSON.parseArray(JSON.toJSONString(map.get("formItemList")),FormItem.class);
        if(formItemList == null){
            formItemList = new ArrayList<>();
        }
        List<FormValidate> formValidateList = JSON.parseArray(JSON.toJSONString(map.get("formValidateList")),FormValidate.class);
        if(formValidateList == null){
            formValidateList = new ArrayList<>();
        }
        List<ViewTable> viewTableList = JSON.parseArray(JSON.toJSONString(map.get("viewTableList")),ViewTable.class);
        if(viewTableList == null){
            viewTableList = new ArrayList<>();
        }
        List<FormQuery> formQueryList = JSON.parseArray(JSON.toJSONString(map.get("formQueryList")),FormQuery.class);
        if(formQueryList == null){
            formQueryList = new ArrayList<>();
        }
        // Unlike the lists, dbTable gets no default and may be null in the returned bean.
        DbTable dbTable = JSON.parseObject(JSON.toJSONString(map.get("dbTable")),DbTable.class);
        return new CrudAllDataBean(formItemList,formValidateList,viewTableList,formQueryList,dbTable);
    }

    /**
     * Returns the first form item whose id matches, or null; addViewTable reads this result's id
     * and name directly.
     */
    public FormItem findFormItem(Long itemId){
        for(FormItem formItem : this.crudAllDataBean.getFormItemList()){
            if(formItem.getId() == itemId){
                return formItem;
            }
        }
        return null;
    }

    /**
     * itemId must be non-null because compareTo is called on it; compareTo compares numeric
     * values, and the first matching entry wins.
     */
    public FormValidate findFormValidate(Long itemId) {
        List<FormValidate> formValidateList = this.crudAllDataBean.getFormValidateList();
        if(ListUtils.isNotBlank(formValidateList)){
            for(FormValidate formValidate :formValidateList){
                if(itemId.compareTo(formValidate.getItemId()) == 0){
                    return formValidate;
                }
            }
        }
        return null;
    }

    /**
     * Appends a new entry without looking for an existing one, so calling it twice for one item
     * leaves two entries, and findFormValidate then returns the first.
     */
    public FormValidate addFormValidate(Long itemId) {
        List<FormValidate> formValidateList = this.crudAllDataBean.getFormValidateList();
        FormValidate formValidate = new FormValidate(itemId);
        formValidateList.add(formValidate);
        return formValidate;
    }

    public FormQuery findFormQuery(Long itemId) {
        List<FormQuery> formQueryList = this.crudAllDataBean.getFormQueryList();
        if(ListUtils.isNotBlank(formQueryList)){
            for(FormQuery formQuery :formQueryList){
                if(itemId.compareTo(formQuery.getItemId()) == 0){
                    return formQuery;
                }
            }
        }
        return null;
    }

    /**
     * New query entries start with "=" as their first comparison operator; like addFormValidate,
     * this does not check for an existing entry for the item.
     */
    public FormQuery addFormQuery(Long itemId) {
        List<FormQuery> formQueryList = this.crudAllDataBean.getFormQueryList();
        FormQuery formQuery = new FormQuery(itemId);
        formQuery.setFirstCompare("=");
        formQueryList.add(formQuery);
        return formQuery;
    }


    /**
     * Walks the view-table entries like findFormQuery does for queries, and returns null when the
     * list is empty or no entry has this item id.
     */
    public ViewTable findViewTable(Long itemId) {
        List<ViewTable> viewTableList = this.crudAllDataBean.getViewTableList();
        if(ListUtils.isNotBlank(viewTableList)){
            for(ViewTable viewTable :viewTableList){
                if(viewTable.getItemId() == itemId){
                    return viewTable;
                }
            }
        }
        return null;
    }

    /**
     * The new entry copies the form item's id and name, so itemId must belong to a form item in
     * the injected bean.
     */
    public ViewTable addViewTable(Long itemId) {
        FormItem formItem = this.findFormItem(itemId);
        ViewTable viewTable = new ViewTable(formItem.getId(),formItem.getItemName());
        List<ViewTable> viewTableList = this.crudAllDataBean.getViewTableList();
        if(viewTableList == null){
            viewTableList = new ArrayList<>();
        }
        viewTableList.add(viewTable);
        return viewTable;

    }

    /**
     * Removes only the first matching entry and returns at once; because the iterator is never
     * advanced again, removing through the list does not disturb the iteration.
     */
    public void removeViewTable(Long itemId) {
        List<ViewTable> viewTableList = this.crudAllDataBean.getViewTableList();
        if(ListUtils.isNotBlank(viewTableList)){
            Iterator<ViewTable> iterator = viewTableList.iterator();
            while (iterator.hasNext()){
                ViewTable viewTable =iterator.next();
                if(viewTable.getItemId() == itemId){
                    viewTableList.remove(viewTable);
                    return;
                }
            }
        }

    }
    /**
     * Unlike removeViewTable, this keeps scanning and removes every query entry for the item,
     * using iterator.remove so the iteration stays valid.
     */
    public void removeFormQuery(Long itemId) {
        List<FormQuery> formQueryList = this.crudAllDataBean.getFormQueryList();
        if(ListUtils.isNotBlank(formQueryList)){
            Iterator<FormQuery> iterator = formQueryList.iterator();
            while (iterator.hasNext()){
                FormQuery formQuery = iterator.next();
                if(itemId.compareTo(formQuery.getItemId()) == 0){
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Builds a map from each option's display value to its key, the reverse of how options are
     * stored; for example, keyValueList [{key "1", value "A"}] gives {"A" → "1"}. Blank text gives
     * an empty map, and a repeated value keeps the key of its last occurrence.
     */
    public Map<String,String> parseOptionMap(String optionText){
        Map<String,String> mapRet = new HashMap<>();
        if(StringUtils.isNotBlank(optionText)){
            try{
                SelectDto selectDto = JSON.parseObject(optionText,SelectDto.class);
                if(selectDto != null){
                    List<KeyValueDto> keyValueDtoList = selectDto.getKeyValueList();
                    if(CollectionUtils.isNotEmpty(keyValueDtoList)){
                        for(KeyValueDto keyValueDto : keyValueDtoList){
                            mapRet.put(keyValueDto.getValue(),keyValueDto.getKey());
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                LogUtils.logWarn("非法json"+optionText+",已按照兼容老数据方式处理，你可以重新设置一次，下次便不会报错",false);
                // 兼容老数据格式：map 列表，值作为 key
                try{
                    // In the old format, each map entry's value becomes the key and its key the
                    // value; a result that is not a list of maps fails the cast and lands in the
                    // inner catch, leaving the map with only what was added before the failure.
                    List<Map<String,String>> list = (List<Map<String,String>>)JSON.parse(optionText);
                    for(Map<String,String> map:list){
                        for(String key :map.keySet()){
                            mapRet.put(map.get(key),key);
                        }
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        }
        return mapRet;
    }

    /**
     * Parses the same formats as parseOptionMap but keeps only the display values, in stored order
     * and with duplicates, in an observable list ready for a JavaFX control. Blank text yields an
     * empty list, and text readable in neither format yields an empty or partly filled one.
     */
    public ObservableList<String> parseOptionList(String optionText) {
        ObservableList<String> buffData = FXCollections.observableArrayList();
        if(StringUtils.isNotBlank(optionText)){
            try{
                SelectDto selectDto = JSON.parseObject(optionText,SelectDto.class);
                if(selectDto != null){
                    List<KeyValueDto> keyValueDtoList = selectDto.getKeyValueList();
                    if(CollectionUtils.isNotEmpty(keyValueDtoList)){
                        for(KeyValueDto keyValueDto : keyValueDtoList){
                            buffData.add(keyValueDto.getValue());
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                // 兼容老数据格式：map 列表
                try{
                    List<Map<String,String>> list = (List<Map<String,String>>)JSON.parse(optionText);
                    for(Map<String,String> map : list){
                        for(String key :map.keySet()){
                            buffData.add(map.get(key));
                        }
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        }
        return buffData;
    }
}
