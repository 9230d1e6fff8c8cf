/*
 * Serves as the desktop client's gateway to a remote code-generation server. Each public method
 * builds a URL from a ServerConfig base address and an AppConstants path, sends form parameters
 * through HttpClient, and turns the HttpClientDto/RemoteDto reply into a boolean, a message, a DTO
 * or null. Local JDBC metadata is converted into DbTable, DbField and ForeignDto objects, checked
 * for a primary key and uploaded as JSON. buildTableMap fetches a template context map, adds
 * helper classes to it and re-parses its loosely typed JSON values into concrete DTOs;
 * clearTableMap expects that re-parsed map and nulls out path and user fields in it. No state is
 * kept between calls apart from the injected template service.
 */
package com.drarobex.youyajfx.service.remote.api;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.common.constant.AppConstants;
import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.core.util.MapUtils;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.keep.util.JS;
import com.drarobex.youyajfx.model.DbProject;
import com.drarobex.youyajfx.model.GetDbFieldDto;
import com.drarobex.youyajfx.model.HttpClientDto;
import com.drarobex.youyajfx.model.RemoteDto;
import com.drarobex.youyajfx.model.TemplateConfig;
import com.drarobex.youyajfx.model.UserTemplateConfigDto;
import com.drarobex.youyajfx.model.jdbc.JdbcField;
import com.drarobex.youyajfx.model.jdbc.JdbcForeign;
import com.drarobex.youyajfx.model.jdbc.JdbcTable;
import com.drarobex.youyajfx.service.keep.dto.VmFieldNodeResult;
import com.drarobex.youyajfx.service.keep.util.RemoteApiUtil;
import com.drarobex.youyajfx.service.api.DbProjectService;
import com.drarobex.youyajfx.service.api.UserTemplateService;
import com.drarobex.youyajfx.service.render.HttpClient;
import com.drarobex.youyajfx.service.render.ServerConfig;
import com.netease.magiccoder.app.createvm.constant.MagicConstant;
import com.netease.magiccoder.app.createvm.dto.VmFieldNode;
import com.netease.magiccoder.app.createvm.util.CreateVmUtil;
import com.netease.magiccoder.app.dbproject.dto.DbProjectDto;
import com.netease.magiccoder.app.dbtable.dto.DbTableDto;
import com.netease.magiccoder.app.dto.ForeignDto;
import com.netease.magiccoder.app.model.DbField;
import com.netease.magiccoder.app.model.DbTable;
import com.netease.magiccoder.app.model.UserDefinedTemplateConfig;
import com.netease.magiccoder.app.utils.ListUtils;
import com.netease.magiccoder.app.utils.StringUtils;
import com.netease.magiccoder.app.utils.TableFieldUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;

import javax.annotation.Resource;

import org.apache.http.message.BasicNameValuePair;
import org.springframework.stereotype.Service;

/**
 * Registered as the Spring bean "apiService"; implements DbProjectService by delegating almost
 * every operation to the remote server over HTTP.
 */
@Service("apiService")
public class RemoteApiServiceImpl implements DbProjectService {
	@Resource
	private UserTemplateService userDefinedTemplateConfigService;
	/**
	 * 绑定editor和textfield 已过时
	 *
	 * @param engine
	 * @param textfield
	 * @param url       加载地址，为空时使用默认首页
	 */
	@Override
	@Deprecated
	public void bindEditor(WebEngine engine, TextField textfield, String url) {
		// With no URL given, the default admin index on the configured server is loaded, and the
		// text field is updated so it shows the address actually used.
		if (StringHelper.isBlank(url)) {
			url = ServerConfig.getBaseUrl() + AppConstants.ADMIN_INDEX_PATH;
			if (textfield != null) {
				textfield.setText(url);
			}
		}
		URI uri = URI.create(url);
		Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
		// The stored cookie header values are offered to the default CookieHandler as if the
		// server had sent them in Set-Cookie, so the WebEngine request below carries the logged-in
		// session.
		headers.put("Set-Cookie", Arrays.asList(ServerConfig.cookieHeaders));
		try {
			CookieHandler.getDefault().put(uri, headers);
			// Loading happens only after the cookies are registered; an IOException from the
			// cookie store is logged and the page is then not loaded at all.
			engine.load(url);
		} catch (IOException ex) {
			Logger.getLogger(RemoteApiServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

    /**
     * Maps one JDBC column description onto the server's DbField model; the real column name is
     * kept as is and an alias produced by TableFieldUtil is stored as dbName.
     */
    private DbField toDbField(JdbcField jdbcField) {
        DbField dbField = new DbField();
        String dbRealName = jdbcField.getColumnName();
        dbField.setDbRealName(dbRealName);
        dbField.setDbName(TableFieldUtil.aliasName(dbRealName));
        // A null column size leaves the length null rather than an empty string.
        String dbLen = null;
        if(jdbcField.getColumnSize() != null){
            dbLen = jdbcField.getColumnSize();
        }
        // Scale is appended only when present and not "0", so size "10" with digits "2" gives
        // "10,2", while size "10" with digits "0" stays "10".
        if(StringHelper.isNotBlank(jdbcField.getDecimalDigits()) && !jdbcField.getDecimalDigits().equals("0")){
            dbLen = dbLen+","+jdbcField.getDecimalDigits();
        }
        dbField.setDbLen(dbLen);
        dbField.setDbType(String.valueOf(jdbcField.getDataType()));
        // A blank remark falls back to the column's real name, so every field has a non-empty
        // comment for the templates.
        if(StringHelper.isBlank(jdbcField.getRemarks())){
            dbField.setDbComment(dbRealName);
        }else{
            dbField.setDbComment(jdbcField.getRemarks());
        }
        if(jdbcField.getColumnDef() == null){
            dbField.setDbDefaultValue(null);
        }else{
            dbField.setDbDefaultValue(jdbcField.getColumnDef());
        }
        // Not-null is the inverse of the nullable flag: "NO" or any unrecognised value gives
        // notNull true, "YES" gives false.
        dbField.setDbNotNull(!toBoolean(jdbcField.getIfNullable()));
        dbField.setDbAutoIncrease(toBoolean(jdbcField.getIfAutoIncrement()));
        dbField.setDbPriorityKey(jdbcField.isPrimaryKey());
        return dbField;
    }

    /**
     * Converts a JDBC flag string to a boolean: null gives false, "YES", "f" and "Y" give true,
     * and every other value, including "NO" and "t", gives false.
     */
    private boolean toBoolean(String str) {
        if(str == null){
            return false;
        }
        if(str.equals("YES") ||
                str.equals("f") ||
                str.equals("Y")
                ){
            return true;
        }
        if(str.equals("NO") ||
                str.equals("t") ||
                str.equals("Y")
                ){
            return false;
        }
        return false;
    }

    /**
     * Only the table name and comment are carried over; all other DbTable properties are left at
     * their defaults.
     */
    private DbTable toDbTable(JdbcTable jdbcTable) {
        DbTable dbTable = new DbTable();
        dbTable.setTableName(jdbcTable.getTableName());
        dbTable.setTableComment(jdbcTable.getTableComment());
        return dbTable;
    }

    /**
     * Returns an empty list, never null, when there are no foreign keys, so the JSON sent to the
     * server is always an array.
     */
    private List<ForeignDto> toForeignDtos(List<JdbcForeign> jdbcForeignList) {
        List<ForeignDto> result = new ArrayList<>();
        if(ListUtils.isNotBlank(jdbcForeignList)){
            for(JdbcForeign jdbcForeign:jdbcForeignList){
                ForeignDto foreignDto = new ForeignDto();
                // The foreign-key side (fk) becomes table/column and the primary-key side (pk)
                // becomes the referenced table/column.
                foreignDto.setTableName(jdbcForeign.getFkTableName());
                foreignDto.setColumnName(jdbcForeign.getFkColumnName());
                foreignDto.setReferencedTableName(jdbcForeign.getPkTableName());
                foreignDto.setReferencedColumnName(jdbcForeign.getPkColumnName());
                result.add(foreignDto);
            }
        }
        return result;
    }

    /**
     * Converts every column and then validates the primary key on the full list, so a table
     * without a key fails here before anything is sent.
     */
    private List<DbField> toDbFields(boolean quiet,List<JdbcField> jdbcFields) {
        List<DbField> result = new ArrayList<>(jdbcFields.size());
        for(JdbcField jdbcField : jdbcFields){
            result.add(toDbField(jdbcField));
        }
        validatePrimaryKey(quiet, result);
        return result;
    }

    /**
     * 保存表结构元数据
     *
     * @param quiet
     * @param databaseName
     * @param tableName
     * @param jdbcTable
     * @param jdbcFields
     * @param jdbcForeigns
     * @return
     */
    @Override
    public boolean saveTableMetadata(boolean quiet, String databaseName, String tableName, JdbcTable jdbcTable, List<JdbcField> jdbcFields,List<JdbcForeign> jdbcForeigns) {
        // Uploads one table's structure as form fields; the table, field list and foreign keys are
        // each serialised to JSON strings.
        String url = ServerConfig.getBaseUrl() + AppConstants.SAVE_DDL_SQL_PATH;
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("databaseRealName", databaseName));
        params.add(new BasicNameValuePair("tableRealName", tableName));
        params.add(new BasicNameValuePair("dbTable", JSON.toJSONString(toDbTable(jdbcTable))));
        // toDbFields runs while the parameters are being built, so its RuntimeException for a
        // missing primary key stops the method before the POST is made.
        params.add(new BasicNameValuePair("dbFieldList", JSON.toJSONString(toDbFields(quiet, jdbcFields))));
        params.add(new BasicNameValuePair("foreignList", JSON.toJSONString(toForeignDtos(jdbcForeigns))));
        HttpClientDto remoteProject = HttpClient.post(url, params);
        if (remoteProject.isSuccess()) {
            // The raw response body is parsed as a JSON object and the call counts as saved only
            // when its "code" entry equals 0; a transport failure gives false.
            Integer code = (Integer) ((Map)JSON.parse(remoteProject.getResult())).get("code");
            return code == 0;
        }
        return false;
    }

    /**
     * 校验主键
     * @param quiet 为true时不弹出提醒
     * @param dbFields
     */
    private void validatePrimaryKey(boolean quiet ,List<DbField> dbFields) {
        // An empty or null field list skips both checks, so no warning and no exception are
        // produced for it.
        if (ListUtils.isNotBlank(dbFields)) {
            boolean existKey = false;
            for(DbField dbField:dbFields){
                if(dbField.getDbPriorityKey()){
                    existKey = true;
                    // A key that is not auto-increment is only logged and, unless quiet, shown as
                    // a warning; processing continues and the fields are still returned.
                    if(!dbField.getDbAutoIncrease()){
                        String err = "当前版本，表结构主键务必采取自增模式;强烈建议使用 "
                                + "例如Mysql:`id` bigint(20) NOT NULL AUTO_INCREMENT COMMENT '自增主键';"
                                + "Oracle请忽略此提醒，自行设置自增序列配合获取自增值函数;"
                                + "尽管如此，我们还是尽力为您生成代码，但不保证100%可用";
                        LogUtils.logInfo(err);
                        if(!quiet){
                            DialogUtils.getInstance().showWarning(err);
                        }
                    }
                }
            }
            // Thrown only after all fields were scanned and none was a primary key.
            if(!existKey){
                throw  new RuntimeException("当前版本，表结构务必有1个主键;"
                        + "强烈建议使用 "
                        + "例如Mysql:`id` bigint(20) NOT NULL AUTO_INCREMENT COMMENT '自增主键';"
                        + "Oracle请忽略此提醒，自行设置自增序列配合获取自增值函数,"
                        + "否则无法为您生成功能");
            }
        }
    }

    /**
     * 根据 用户名 userName和密码 userPassword 注册，成功返回null，失败返回错误信息
     *
     * @param userName
     * @param userPassword
     * @return
     */
	@Override
    public String register(String userName, String userPassword) {
        // String.format is given no arguments here, so the path is used as a plain concatenated
        // URL.
        String url = String.format(ServerConfig.getBaseUrl() + AppConstants.REGISTER_PATH);
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("userPassword", userPassword));
        // A fixed mobilePhone value is always sent along with the credentials.
        params.add(new BasicNameValuePair("mobilePhone", "123"));
        HttpClientDto remoteProject = HttpClient.post(url, params);
        if (remoteProject.isSuccess()) {
            RemoteDto remoteDto = remoteProject.getRemoteDto();
            // A reply the server marks as failed yields the server's own message; only a transport
            // failure yields the generic registration-failed text.
            if(remoteDto.isSuccess()){
                return null;
            }else{
                return remoteDto.getMessage();
            }
        }
        return "注册失败";
    }

    @Override
    public RemoteDto fetchRemote(String databaseName, String tableName) {
        // The configured path is a format pattern that receives the database name and the table
        // name in that order.
        String url = String.format(ServerConfig.getBaseUrl() + AppConstants.ALL_DATA_PATH, databaseName, tableName);
        HttpClientDto remoteProject = HttpClient.get(url, null);
        if (remoteProject.isSuccess()) {
            return remoteProject.getRemoteDto();
        }
        // Null means the HTTP request itself failed; a server-side error is still returned as a
        // RemoteDto for the caller to inspect.
        return null;
    }

    /**
     * 保存表单配置
     *
     * @param dbTable
     * @param formItemList
     * @param formQueryList
     * @param formValidateList
     * @param viewTableList
     * @return
     */
    @Override
    public boolean saveProject(String dbTable, String formItemList, String formQueryList, String formValidateList, String viewTableList) {
        // The five arguments are already JSON strings prepared by the caller and are forwarded
        // unchanged.
        String url = ServerConfig.getBaseUrl() + AppConstants.SAVE_PROJECT_PATH;
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("dbTable", dbTable));
        params.add(new BasicNameValuePair("formItemList", formItemList));
        params.add(new BasicNameValuePair("formQueryList", formQueryList));
        params.add(new BasicNameValuePair("formValidateList", formValidateList));
        params.add(new BasicNameValuePair("viewTableList", viewTableList));
        HttpClientDto remoteApplyProject = HttpClient.post(url, params);
        if (remoteApplyProject.isSuccess()) {
            RemoteDto remoteDto = remoteApplyProject.getRemoteDto();
            // True only when both the HTTP call and the server's own success flag succeed.
            return remoteDto.isSuccess();
        }
        return false;
    }

	/**
	 * 根据数据库名获取工程
	 *
	 * @param databaseName
	 * @return
	 */
	@Override
	public DbProject loadProject(String databaseName) {
        // The project is looked up by database name, which is inserted into the path pattern.
        String url = String.format(ServerConfig.getBaseUrl() + AppConstants.GET_PROJECT_PATH, databaseName);
        HttpClientDto remoteProject = HttpClient.get(url,null);
        if(remoteProject.isSuccess()){
            RemoteDto remoteDto = remoteProject.getRemoteDto();
            // Null is returned for a failed request, an unsuccessful reply, a null info object or
            // an empty info map.
            if(remoteDto.isSuccess() && remoteDto.getInfo() != null){
                Map map = (Map) remoteDto.getInfo();
                if(!map.isEmpty()){
                    // The untyped info map is serialised back to JSON and parsed again so fastjson
                    // can build a typed DbProject from it.
                    return JSON.parseObject(JSON.toJSONString(map),DbProject.class);
                }
            }
        }
		return null;
	}

	/**
	 * 更新工程信息
	 *
	 * @param dbProject
	 * @return
	 */
    @Override
    public RemoteDto updateDbProject(DbProject dbProject) {
        // Only non-null properties are sent, so the server receives just the fields the caller
        // filled in.
        List<BasicNameValuePair> params = new ArrayList<>();
        if(dbProject.getDatabaseRealName()!=null){
            params.add(new BasicNameValuePair("databaseRealName",dbProject.getDatabaseRealName()));
        }
        if(dbProject.getCompanyName() != null){
            params.add(new BasicNameValuePair("companyName",dbProject.getCompanyName()));
        }
        if(dbProject.getProjectName() != null){
            params.add(new BasicNameValuePair("projectName",dbProject.getProjectName()));
        }
        if(dbProject.getCommonUtilName() != null){
            params.add(new BasicNameValuePair("commonUtilName",dbProject.getCommonUtilName()));
        }
        // The JDBC type is sent only when it is not negative.
        if(dbProject.getJdbcType() >= 0){
            params.add(new BasicNameValuePair("jdbcType",dbProject.getJdbcType()+""));
        }
        // Posts to the same update endpoint as updateDbProjectDto, which sends a different set of
        // fields.
        String url = ServerConfig.getBaseUrl() + AppConstants.UPDATE_PROJECT_PATH;
        HttpClientDto remoteApplyProject = HttpClient.post(url,params);

        if(remoteApplyProject.isSuccess()){
            return remoteApplyProject.getRemoteDto();
        }
        return null;
    }

	/**
	 * 更新工程版本与磁盘路径
	 *
	 * @param dbProjectDto
	 * @return
	 */
    @Override
    public RemoteDto updateDbProjectDto(DbProjectDto dbProjectDto) {
        // Sends only the database name, template version and disk path that are non-null.
        List<BasicNameValuePair> params = new ArrayList<>();
        if(dbProjectDto.getDatabaseRealName()!=null){
            params.add(new BasicNameValuePair("databaseRealName",dbProjectDto.getDatabaseRealName()));
        }
        if(dbProjectDto.getVmVersion() != null){
            params.add(new BasicNameValuePair("vmVersion",dbProjectDto.getVmVersion()));
        }
        if(dbProjectDto.getDiskPath() != null){
            params.add(new BasicNameValuePair("diskPath",dbProjectDto.getDiskPath()));
        }
        String url = ServerConfig.getBaseUrl() + AppConstants.UPDATE_PROJECT_PATH;
        HttpClientDto remoteApplyProject = HttpClient.post(url,params);

        if(remoteApplyProject.isSuccess()){
            return remoteApplyProject.getRemoteDto();
        }
        return null;
    }

	/**
	 * 获取数据库字段的关联信息
	 *
	 * @param databaseRealName
	 * @param tableRealName
	 * @param dbRealName
	 * @return
	 */
	@Override
	public GetDbFieldDto getDbField(String databaseRealName, String tableRealName, String dbRealName) {
        // Database, table and column real names fill the path pattern in that order.
        String url = String.format(ServerConfig.getBaseUrl() + AppConstants.GET_DBFIELD_PATH, databaseRealName, tableRealName,dbRealName);
        HttpClientDto remote = HttpClient.get(url,null);
        if(remote.isSuccess()){
            RemoteDto remoteDto = remote.getRemoteDto();
            if(remoteDto.isSuccess() && remoteDto.getInfo() != null){
                Map map = (Map) remoteDto.getInfo();
                //关联到从表细化
                Boolean relateToParentDetailEdit = (Boolean) map.get("relateToParentDetailEdit");
                if(relateToParentDetailEdit == null){
                    relateToParentDetailEdit = false;
                }
                // The casts expect the four constraint names to be strings or absent; any other
                // JSON type would throw ClassCastException here.
                GetDbFieldDto getDbFieldDto = new GetDbFieldDto(
                        (String)map.get("dbConstraintTableName")
                        ,(String)map.get("dbConstraintTableRealName")
                        ,(String)map.get("dbConstraintDbName")
                        ,(String)map.get("dbConstraintDbRealName")
                        ,relateToParentDetailEdit
                );
                return getDbFieldDto;
            }
        }
		return null;
	}

	/**
	 * 更新字段的关联关系
	 *
	 * @param databaseRealName
	 * @param tableRealName
	 * @param dbRealName
	 * @param dbConstraintTableRealName
	 * @param dbConstraintDbRealName
	 * @param relateToParentDetailEdit
	 * @return
	 */
	@Override
	public RemoteDto updateDbField(String databaseRealName, String tableRealName, String dbRealName, String dbConstraintTableRealName, String dbConstraintDbRealName
            ,Boolean relateToParentDetailEdit) {
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("databaseRealName", databaseRealName));
		params.add(new BasicNameValuePair("tableRealName", tableRealName));
		params.add(new BasicNameValuePair("dbRealName", dbRealName));
		params.add(new BasicNameValuePair("dbConstraintTableRealName", dbConstraintTableRealName));
		params.add(new BasicNameValuePair("dbConstraintDbRealName", dbConstraintDbRealName));
		// String.valueOf turns a null flag into the text "null" rather than omitting the
		// parameter.
		params.add(new BasicNameValuePair("relateToParentDetailEdit", String.valueOf(relateToParentDetailEdit)));
		String url = ServerConfig.getBaseUrl() + AppConstants.UPDATE_DBFIELD_PATH;
		HttpClientDto remoteApplyProject = HttpClient.post(url, params);

		if (remoteApplyProject.isSuccess()) {
			return remoteApplyProject.getRemoteDto();
		}
		return null;
	}

    /**
     * 获取用户自定义模版配置
     * @param databaseRealName
     * @return
     */
    @Override
	public UserTemplateConfigDto getUserTemplateConfig(String databaseRealName) {
        UserTemplateConfigDto userTemplateConfigDto = new UserTemplateConfigDto();
        // The project's vmVersion selects which user templates are listed; a null list from the
        // service is replaced by an empty one.
        List<UserDefinedTemplateConfig> list = userDefinedTemplateConfigService.listUserTemplates(loadProject(databaseRealName).getVmVersion());
        if(list == null){
            list = new ArrayList<>(0);
        }
        List<TemplateConfig> templateConfigList = new ArrayList<>(list.size());
        // Only the output file and template path are copied from each user template into the
        // returned configuration.
        for(UserDefinedTemplateConfig userDefinedTemplateConfig : list){
            TemplateConfig templateConfig = new TemplateConfig();
            templateConfig.setOutputFile(userDefinedTemplateConfig.getOutputFile());
            templateConfig.setTemplatePath(userDefinedTemplateConfig.getTemplatePath());
            templateConfigList.add(templateConfig);
        }
        userTemplateConfigDto.setTemplateConfigList(templateConfigList);
        // loadProject is called again here, so the version comes from a second request to the
        // server.
        userTemplateConfigDto.setVersion(loadProject(databaseRealName).getVmVersion());
        return userTemplateConfigDto;
	}

    @Override
    public Map<String,Object> buildTableMap(String version, String databaseRealName, String tableRealName,List<JdbcTable> childrenTableNodeList) {
        List<BasicNameValuePair> basicNameValuePairs = new ArrayList<>();
        // The VM context endpoint is called with an empty form body; version, database and table
        // are all carried in the URL.
        HttpClientDto remote = HttpClient.post(String.format(ServerConfig.getVmBaseUrl() + AppConstants.VM_CTX_PATH, version, databaseRealName,tableRealName),basicNameValuePairs);
        if(remote.isSuccess()){
            RemoteDto remoteDto = remote.getRemoteDto();
            Map<String,Object> ctxMap = (Map<String,Object>) remoteDto.getInfo();
            // A reply without info is printed to standard output and yields null without the alert
            // shown for a failed request.
            if(ctxMap == null){
                System.out.println(JSON.toJSONString(remote.getRemoteDto()));
                return null;
            }
            //模板中可直接引用的工具类
            ctxMap.put("TableFieldUtil", TableFieldUtil.class);
            ctxMap.put("RemoteApiUtil", RemoteApiUtil.class);
            ctxMap.put("MagicConstant", MagicConstant.class);
            ctxMap.put("StringUtil", StringUtils.class);
            ctxMap.put("CreateVmUtil", CreateVmUtil.class);
            ctxMap.put("JSON", JSON.class);
            ctxMap.put("JS", JS.class);
            loadDraroBexVmUtil(ctxMap);

            //将远程返回的数据重新解析为具体类型
            this.reparseDbProject(ctxMap);
            this.reparseDbTable(ctxMap);
            this.reparseNodeList(ctxMap);
            this.buildChildrenList(ctxMap,childrenTableNodeList);
            this.parseIsOtOTable(ctxMap);
            this.parseIsOtmTable(ctxMap);
            this.parseOtmOneCA(ctxMap);
            this.parseOtmManyCB(ctxMap);
            this.parseOtmOneNodeAList(ctxMap);
            this.parseOtmManyNodeBList(ctxMap);
            // The platform file separator is added last so templates can build file paths without
            // hard-coding it.
            ctxMap.put("separator", System.getProperty("file.separator"));
            return ctxMap;
        }

        LogUtils.logErrorAndAlert("请求远程ctxMap失败");
        return null;
    }

    @Override
    public void clearTableMap(Map<String, Object> ctxMap) {
        //clear
        if(ctxMap.containsKey("dbProject")){
            DbProjectDto dbProject = (DbProjectDto)ctxMap.get("dbProject");
            clearProjectPaths(dbProject);
        }
        if(ctxMap.containsKey("dbTable")){
            DbTableDto dbTableDto = (DbTableDto)ctxMap.get("dbTable");
            clearTableFields(dbTableDto);

        }
        if(ctxMap.containsKey("nodeList")){
            List<VmFieldNode> nodeList = (List<VmFieldNode>) ctxMap.get("nodeList");
            if(CollectionUtils.isNotEmpty(nodeList)){
                for(VmFieldNode node : nodeList){
                    // Each node's project is cleared without a null check, while clearTableFields
                    // accepts a null table.
                    clearProjectPaths(node.getDbProject());
                    DbTableDto dbTableDto = node.getDbTable();
                    clearTableFields(dbTableDto);
                }
            }
        }
    }

    /**
     * Loads vms.DraroBexVmUtil through a new class loader on each call and stores the Class under
     * "DraroBexVmUtil"; if loading fails, the stack trace is printed and null is stored instead.
     */
    private void loadDraroBexVmUtil(Map<String,Object> ctxMap){
        Class draroBexVmUtilClass = null;
        try {
            ClassLoader classLoader = new ClassLoader() {
                @Override
                public Class<?> loadClass(String className) throws ClassNotFoundException {
                    // Only class names containing DraroBexVmUtil are defined from the resource
                    // bytes by this loader; all other names go to normal parent delegation.
                    if (className.contains("DraroBexVmUtil")) {
                        InputStream inputStream = getResourceAsStream(className.replace(".", "/") + ".class");
                        // When no class resource is found, loading falls back to the parent
                        // loader.
                        if(inputStream == null){
                            return super.loadClass(className);
                        }else{
                            try {
                                byte[] bytes = inputStream.readAllBytes();
                                inputStream.close();
                                // Defining the class in this loader means each call yields a new
                                // Class object built from the current resource bytes.
                                return defineClass(className, bytes, 0, bytes.length);
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A read error makes loadClass return null, which then ends up in
                                // the context map.
                                return null;
                            }
                        }
                    }
                    return super.loadClass(className);
                }
            };
            draroBexVmUtilClass = classLoader.loadClass("vms.DraroBexVmUtil");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ctxMap.put("DraroBexVmUtil",draroBexVmUtilClass);
    }

    /**
     * Nulls the user id, disk path, JDBC type, the package-path flag and every package and path
     * setting of the project.
     */
    private void clearProjectPaths(DbProjectDto dbProject){
        dbProject.setUserId(null);
        dbProject.setPackageAdminListController(null);
        dbProject.setPackageConstant(null);
        dbProject.setPackageDao(null);
        dbProject.setPackageDaoImpl(null);
        dbProject.setPackageDto(null);
        dbProject.setPackageModel(null);
        dbProject.setPackageDraroBexUtil(null);
        dbProject.setPackageService(null);
        dbProject.setPackageServiceImpl(null);
        dbProject.setPathAdminJsp(null);
        dbProject.setPathAdminListController(null);
        dbProject.setPathAssetsAdmin(null);
        dbProject.setPathConstant(null);
        dbProject.setPathDao(null);
        dbProject.setPathDaoImpl(null);
        dbProject.setPathDto(null);
        dbProject.setPathDraroBexUtil(null);
        dbProject.setPathModel(null);
        dbProject.setPathService(null);
        dbProject.setPathServiceImpl(null);
        dbProject.setDiskPath(null);
        dbProject.setJdbcType(null);
        dbProject.setUseYouyamvcPackagePath(null);
    }

    private void reparseDbProject(Map<String, Object> ctxMap) {
        if(ctxMap.containsKey("dbProject")){
            // The value from the remote JSON is a generic map; a JSON round trip turns it into a
            // DbProjectDto.
            DbProjectDto dbProject = JSON.parseObject(JSON.toJSONString(ctxMap.get("dbProject")),DbProjectDto.class);
            ctxMap.put("dbProject",dbProject);
        }
    }

    private void clearTableFields(DbTableDto dbTableDto) {
        if(dbTableDto != null){
            dbTableDto.setHttpApiList(null);
            dbTableDto.setUserId(null);
        }
    }

    private void reparseDbTable(Map<String, Object> ctxMap) {
        if(ctxMap.containsKey("dbTable")){
            // Same round trip as for the project, giving a typed DbTableDto that buildChildrenList
            // and clearTableMap rely on.
            DbTableDto dbTableDto = JSON.parseObject(JSON.toJSONString(ctxMap.get("dbTable")),DbTableDto.class);
            ctxMap.put("dbTable",dbTableDto);
        }
    }

    private void reparseNodeList(Map<String, Object> ctxMap) {
        if(ctxMap.containsKey("nodeList")){
            // The raw list is wrapped under the "nodeList" key so fastjson can use
            // VmFieldNodeResult's typed field to produce real VmFieldNode elements instead of
            // maps.
            VmFieldNodeResult result = JSON.parseObject(JSON.toJSONString(MapUtils.mapOf("nodeList", ctxMap.get("nodeList"))),VmFieldNodeResult.class);
            ctxMap.put("nodeList",result.getNodeList());
        }
    }

    private void buildChildrenList(Map<String, Object> ctxMap,List<JdbcTable> childrenTableNodeList) {
        if(ctxMap.containsKey("childrenTableNodeList")){
            // Local child tables are looked up by name, built from the caller's JDBC list with
            // MapUtils.indexBy on "tableName".
            Map<String,JdbcTable> childrenRealTableMap = MapUtils.indexBy("tableName",childrenTableNodeList);
            VmFieldNodeResult result = JSON.parseObject(JSON.toJSONString(MapUtils.mapOf("childrenTableNodeList", ctxMap.get("childrenTableNodeList"))),VmFieldNodeResult.class);
            // The typed list of node lists replaces the raw value even when it turns out empty, in
            // which case no childrenList entry is added.
            ctxMap.put("childrenTableNodeList",result.getChildrenTableNodeList());
            if(ListUtils.isNotBlank(result.getChildrenTableNodeList())){
                List<Map<String,Object>> childrenList = new ArrayList<>();

                DbTableDto dbTable = (DbTableDto) ctxMap.get("dbTable");

                childrenTable:
                for(int i=0;i<result.getChildrenTableNodeList().size();i++){
                    List<VmFieldNode> childNodeList = result.getChildrenTableNodeList().get(i);
                    if(ListUtils.isNotBlank(childNodeList)){
                        Map<String,Object> m = new HashMap<>();
                        // The first node's table stands for the whole child table, and its real
                        // name is compared with the local table names.
                        DbTableDto childrenTable = childNodeList.get(0).getDbTable();
                        if(!childrenRealTableMap.containsKey(childrenTable.getTableRealName())){
                            //不在本地表中的子表从列表中移除
                            result.getChildrenTableNodeList().remove(i--);
                            continue ;
                        }
                        m.put("childDbTable",childrenTable);
                        for(VmFieldNode childNode : childNodeList){
                            // The first field whose foreign node points at the main table's name
                            // becomes childNode, and the labelled continue moves on to the next
                            // child table; a child with no such field is neither removed nor
                            // added.
                            if(childNode.getDbField().getForeignVmDbFieldNode() != null && dbTable.getTableName().equals(childNode.getDbField().getForeignVmDbFieldNode().getDbTable().getTableName())){
                                m.put("childNode",childNode);
                                childrenList.add(m);
                                continue childrenTable;
                            }
                        }
                    }
                }
                ctxMap.put("childrenList",childrenList);
            }
        }
    }

    private void parseIsOtOTable(Map<String, Object> ctxMap) {
        // Reads the flag and puts it back; a non-Boolean value would throw ClassCastException, and
        // a missing key ends up present with a null value.
        Boolean isOtOTable = (Boolean) ctxMap.get("isOtOTable");
        ctxMap.put("isOtOTable",isOtOTable);
    }

    private void parseIsOtmTable(Map<String, Object> ctxMap) {
        // Same read-and-put-back as for the one-to-one flag, with the same effect on a missing key
        // or a non-Boolean value.
        Boolean isOtmTable = (Boolean) ctxMap.get("isOtmTable");
        ctxMap.put("isOtmTable",isOtmTable);
    }

    private void parseOtmOneCA(Map<String, Object> ctxMap) {
        if(ctxMap.containsKey("otmOneCA")){
            // Converted to a single typed VmFieldNode by a JSON round trip when the key is
            // present.
            VmFieldNode oneCA = JSON.parseObject(JSON.toJSONString(ctxMap.get("otmOneCA")),VmFieldNode.class);
            ctxMap.put("otmOneCA",oneCA);
        }
    }

    private void parseOtmManyCB(Map<String, Object> ctxMap) {
        if(ctxMap.containsKey("otmManyCB")){
            // Converted to a typed VmFieldNode the same way as otmOneCA.
            VmFieldNode manyCB = JSON.parseObject(JSON.toJSONString(ctxMap.get("otmManyCB")),VmFieldNode.class);
            ctxMap.put("otmManyCB",manyCB);
        }
    }

    private void parseOtmOneNodeAList(Map<String, Object> ctxMap) {
        if(ctxMap.containsKey("otmOneNodeAList")){
            // Wrapped under "nodeList" to reuse VmFieldNodeResult's typed field, then stored back
            // under its own key.
            VmFieldNodeResult result = JSON.parseObject(JSON.toJSONString(MapUtils.mapOf("nodeList",ctxMap.get("otmOneNodeAList"))),VmFieldNodeResult.class);
            ctxMap.put("otmOneNodeAList",result.getNodeList());
        }
    }

    private void parseOtmManyNodeBList(Map<String, Object> ctxMap) {
        if(ctxMap.containsKey("otmManyNodeBList")){
            // Same wrapping trick as otmOneNodeAList, giving a typed VmFieldNode list for the
            // "many" side.
            VmFieldNodeResult result = JSON.parseObject(JSON.toJSONString(MapUtils.mapOf("nodeList", ctxMap.get("otmManyNodeBList"))),VmFieldNodeResult.class);
            ctxMap.put("otmManyNodeBList",result.getNodeList());
        }
    }

}
