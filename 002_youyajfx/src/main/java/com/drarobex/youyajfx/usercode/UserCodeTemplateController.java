/*
 * Collects a return type, SQL kind, entity, method name and parameter list from a form, then
 * generates proxy service, service implementation, DAO, DAO implementation and SQL mapper code
 * from five templates. initialize fills both combo boxes and attaches a listener that keeps the
 * SQL kind and entity field in line with the chosen return type. initData must run before saving,
 * because it supplies the target directory, table name, file encoding and the class variable
 * derived from the table name. saveProjectHandler validates the form, builds one shared template
 * context, merges each template and passes every result to UserCodeService.
 */
package com.drarobex.youyajfx.usercode;

import com.drarobex.youyajfx.core.FXMLController;
import com.drarobex.youyajfx.dto.YouyaMvcDto;
import com.drarobex.youyajfx.log.MagicalLoger;
import com.drarobex.youyajfx.usercode.dto.ParamDto;
import com.drarobex.youyajfx.usercode.service.UserCodeService;
import com.drarobex.youyajfx.usercode.template.UserCodeTemplateUtil;
import com.drarobex.youyajfx.util.Alert;
import com.drarobex.youyajfx.util.StringUtils;
import com.drarobex.youyajfx.util.VelocityMergeUtil;
import com.drarobex.youyajfx.util.YouyaMvcUtil;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class UserCodeTemplateController implements  Initializable {

    /**
     * These four values stay null until initData runs; saveDir and tableName locate the target
     * files, fileEncode goes to each append, and classVariable goes into the template context.
     */
    private String tableName;
    private String classVariable;
    private String saveDir;
    private String fileEncode;
    @Autowired
    private UserCodeService userCodeService;

    /**
     * Kept in a field so that a repeated initialize detaches the previous listener instead of
     * stacking a second one.
     */
    private ChangeListener returnTypeListner;

    @FXML
    private ComboBox<String> returnType;
    @FXML
    private TextField entity;
    @FXML
    private TextField method;
    @FXML
    private TextField parameter;
    @FXML
    private ComboBox<String> sqlType;

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        returnType.getItems().addAll(FXCollections.observableArrayList("List","Integer","void","Long","String","Double","Float"));
        sqlType.getItems().addAll(FXCollections.observableArrayList("select","update","delete","insert"));
        if(returnTypeListner != null){
            returnType.valueProperty().removeListener(returnTypeListner);
        }
        returnTypeListner = new ChangeListener<String>(){
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                // Any type other than List clears and locks the entity field, with void forcing
                // update and the rest forcing select; List unlocks the entity and forces select.
                // This overwrites any SQL kind picked earlier.
                if(!"List".equals(newValue)){
                    if("void".equals(newValue)){
                        sqlType.setValue("update");
                    }else{
                        sqlType.setValue("select");
                    }
                    entity.setText("");
                    entity.setEditable(false);
                }else{
                    entity.setEditable(true);
                    sqlType.setValue("select");
                }
            }
        };

        returnType.valueProperty().addListener(returnTypeListner);
    }

    @FXML
    private void saveProjectHandler(ActionEvent event){
        // Each check stops at the first blank field, focuses it and shows an alert; entity and
        // parameter may be left blank.
        if(StringUtils.isBlank(returnType.getValue())){
            returnType.requestFocus();
            Alert.get().alert("请选择返回类型");
            return;
        }
        if(StringUtils.isBlank(method.getText())){
            method.requestFocus();
            Alert.get().alert("请填写方法名");
            return;
        }
        if(StringUtils.isBlank(sqlType.getValue())){
            sqlType.requestFocus();
            Alert.get().alert("请选择sql类型");
            return;
        }
        List<ParamDto> paramList = buildParamDtoList(parameter.getText());
        Map<String,Object> ctx = new HashMap<>();
        ctx.put("paramList",paramList);
        ctx.put("returnType",returnType.getValue());
        String Entity = entity.getText();
        ctx.put("Entity",Entity);
        // A non-blank entity is wrapped for generic use, e.g. User becomes <User>; a blank value
        // passes through unchanged.
        String entityWrapper = Entity;
        if(StringUtils.isNotBlank(entityWrapper)){
            entityWrapper = "<"+entityWrapper+">";
        }
        ctx.put("entityWrapper",entityWrapper);
        ctx.put("method",method.getText());

        ctx.put("classVariable",classVariable);
        ctx.put("parameter",parameter.getText());
        ctx.put("sqlType",sqlType.getValue());
        // All five templates read the same context, so a key added above is visible to each of
        // them.
        String proxyService = VelocityMergeUtil.merge("proxy_service.vm",ctx);
        String proxyServiceImpl = VelocityMergeUtil.merge("proxy_service_impl.vm",ctx);
        String proxyDao = VelocityMergeUtil.merge("proxy_dao.vm",ctx);
        String proxyDaoImpl = VelocityMergeUtil.merge("proxy_dao_impl.vm",ctx);
        String proxySqlMap = VelocityMergeUtil.merge("proxy_mapper.vm",ctx);

        // The five appends run in a fixed order, and the log line and final alert come only after
        // all of them return.
        YouyaMvcDto youyaMvcDto = YouyaMvcUtil.youyaMvcDto(saveDir,tableName);
        userCodeService.appendToProxyService(youyaMvcDto,fileEncode,proxyService);
        userCodeService.appendToProxyServiceImpl(youyaMvcDto,fileEncode,proxyServiceImpl);
        userCodeService.appendToProxyDao(youyaMvcDto,fileEncode,proxyDao);
        userCodeService.appendToProxyDaoImpl(youyaMvcDto,fileEncode,proxyDaoImpl);
        userCodeService.appendToProxySqlMapper(youyaMvcDto,fileEncode,proxySqlMap);

        MagicalLoger.log("代码甜点:编写完成");

        Alert.get().alert("完成");
    }

    // parses "Type name, Type name" into parameter descriptors
    private List<ParamDto> buildParamDtoList(String parameter) {
        List<ParamDto> list = new ArrayList<>();
        if(StringUtils.isNotBlank(parameter)){
            String[] arr = parameter.split(",");
            for(String a:arr){
                // Each comma-separated entry is trimmed and split on whitespace, taking the first
                // token as type and the second as name, so "int id, String name" gives (int, id)
                // and (String, name); each entry needs at least two tokens, and any after the name
                // are ignored.
                String[] brr = a.trim().split("\\s+");
                ParamDto paramDto = new ParamDto();
                paramDto.setType(brr[0]);paramDto.setName(brr[1]);
                list.add(paramDto);
            }
        }
        return list;
    }

    /**
     * Call after the view loads and before saving; the class variable is derived here, so a later
     * table name change needs another call.
     */
    public void initData(String saveDir,String tableName,String fileEncode){
        this.saveDir = saveDir;
        this.tableName = tableName;
        this.fileEncode = fileEncode;
        //获取类变量
        classVariable = UserCodeTemplateUtil.sqlTableToJavaClassVariableName(tableName);
    }

}
