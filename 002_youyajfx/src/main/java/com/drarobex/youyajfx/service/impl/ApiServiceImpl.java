/*
 * Spring bean that implements ApiService over HTTP against the remote workbench. Most methods
 * build a URL, with path segments filled by String.format, or a list of form pairs, and send it
 * through HttpClientUtil. They check the transport-level success first and then the server's
 * RemoteDto flag, and return null, false or a message when either fails. requestDraroBex instead
 * primes the default CookieHandler so a browser load carries the login cookie. beginPrograming
 * chains codeList with local file merging.
 */
package com.drarobex.youyajfx.service.impl;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.MagicalCache;
import com.drarobex.youyajfx.dbproject.dto.DbProject;
import com.drarobex.youyajfx.dto.HttpClientDto;
import com.drarobex.youyajfx.dto.RemoteDto;
import com.drarobex.youyajfx.filemerge.Merge;
import com.drarobex.youyajfx.filemerge.MergeTemplate;
import com.drarobex.youyajfx.filemerge.dto.MergeDto;
import com.drarobex.youyajfx.log.MagicalLoger;
import com.drarobex.youyajfx.service.ApiService;
import com.drarobex.youyajfx.service.dto.GetDbFieldDto;
import com.drarobex.youyajfx.util.FileHelper;
import com.drarobex.youyajfx.util.HttpClientUtil;
import com.drarobex.youyajfx.util.ListUtils;
import com.drarobex.youyajfx.util.ProjectUtil;
import com.mysql.jdbc.StringUtils;

import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;

import org.apache.http.message.BasicNameValuePair;
import org.springframework.stereotype.Service;

@Service("apiService")
public class ApiServiceImpl implements ApiService {

    @Override
    public void requestDraroBex(WebEngine engine,TextField linkUrl,String adminUrl) {
        // A null or empty address falls back to the admin index page, which is also written into
        // the field when one is given.
        if (StringUtils.isNullOrEmpty(adminUrl)){
            adminUrl = "http://www.remote-workbench.example/admin/index";
            if (linkUrl != null){
                linkUrl.setText(adminUrl);
            }
        }
        URI uri = URI.create(adminUrl);
        Map<String, List<String>> headers = new LinkedHashMap<String, List<String>>();
        // The cached cookie is fed to the CookieHandler as if the server had sent it, so it is
        // stored for this URI before the page request goes out.
        headers.put("Set-Cookie", Arrays.asList(MagicalCache.LOGIN_COOKEY));
        try {
            CookieHandler.getDefault().put(uri, headers);
            // Runs only if storing the cookie succeeded; an IOException is logged and nothing is
            // loaded.
            engine.load(adminUrl);
        } catch (IOException ex) {
            Logger.getLogger(ApiServiceImpl.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public boolean remoteSyncTable(String databaseName,String tableName,String createSql) {
        String syncUrl =  "http://www.remote-workbench.example/admin/dbtable/ajax_save_ddl_sql";
        List<BasicNameValuePair> request = new ArrayList<BasicNameValuePair>();
        request.add(new BasicNameValuePair("databaseName",databaseName));
        request.add(new BasicNameValuePair("tableName",tableName));
        request.add(new BasicNameValuePair("createSql",createSql));
        HttpClientDto clientDto = HttpClientUtil.doPost(syncUrl, request);
        if (clientDto.isSuccess()){
            String result = clientDto.getResult();
            // This reply is read as raw JSON rather than through RemoteDto, and a "code" of 0
            // counts as success.
            Map<String, Object> rt = (Map<String, Object>) JSON.parse(result);
            Integer code = (Integer)rt.get("code");
            return code==0;
        }
        return false;
    }

    @Override
    public boolean beginPrograming(String databaseName, String tableName, String workSpace,String fileEncode) {
        MagicalLoger.log("正在自动编程...");
        // The same encoding is used for reading the existing file and writing the merged result.
        if (com.drarobex.youyajfx.util.StringUtils.isBlank(fileEncode)){
            fileEncode = "UTF-8";
        }
        // The workspace's coder version selects which template set the server returns.
        String version = ProjectUtil.findCoderVersion(workSpace);
        List<Map<String, String>> list = codeList(version, databaseName, tableName);
        // A null or empty template list returns false and touches no file. Otherwise the method
        // returns true even when some merges fail.
        if (ListUtils.isNotBlank(list)){
            String separator= System.getProperty("file.separator");
            for (Map<String,String> item:list) {
                if (item == null || item.isEmpty()){
                    continue;
                }
                // The relative path is appended to workSpace unchanged, e.g. "/home/w/" +
                // "src\a\B.java" becomes "/home/w/src/a/B.java" on a "/" system after the replace
                // below.
                String file = workSpace + item.get("file");
                // Backslashes stay as they are only where the separator is "\".
                if (!"\\".equals(separator)){
                    file = file.replace("\\",separator);
                }
                String template = item.get("content");
                String original = FileHelper.fastReadAllLineFile(new File(file),fileEncode);
                try {
                    MergeTemplate mergeTemplate = new Merge(original,template,file);
                    MergeDto mergeDto = mergeTemplate.mergeCode();
                    ProjectUtil.fastWrite(file, mergeDto, fileEncode,false);
                }catch (Exception e){
                    MagicalLoger.log("[fail][合并]"+file);
                    MagicalLoger.error(e.getMessage());
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public String register(String userName, String password) {
        String url = String.format("http://www.remote-workbench.example/admin/register");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("userPassword", password));
        // A fixed phone value is sent with every registration.
        params.add(new BasicNameValuePair("mobilePhone", "123"));
        HttpClientDto clientDto = HttpClientUtil.doPost(url,params);
        // Null means registered; the server's message is returned when it refused, and a fixed
        // failure text when the request itself failed.
        if (clientDto.isSuccess()){
            RemoteDto remoteDto = clientDto.getRemoteDto();
            if (remoteDto.isSuccess()){
                return null;
            }else {
                return remoteDto.getMessage();
            }
        }
        return "注册失败";
    }

    @Override
    public List<Map<String, String>> codeList(String version, String databaseName, String tableName) {
        // Arguments become path segments, e.g. version "1.0", database "shop", table "user" gives
        // .../vm/table/1.0/shop/user.
        String url = String.format("http://www.remote-workbench.example/admin/vm/table/%s/%s/%s",version,databaseName,tableName);
        HttpClientDto clientDto = HttpClientUtil.doGet(url,null);
        if (clientDto.isSuccess()){
            RemoteDto remoteDto = clientDto.getRemoteDto();
            if (remoteDto.isSuccess()){
                // Each map is read by beginPrograming through its "file" and "content" keys.
                return (List<Map<String, String>>) remoteDto.getInfo();
            }
        }
        // Null on transport or server failure, which beginPrograming treats as nothing to merge.
        return null;
    }

    @Override
    public RemoteDto allData( String databaseName, String tableName) {
        String url = String.format("http://www.remote-workbench.example/admin/db_manage/all_data/%s/%s",databaseName,tableName);
        HttpClientDto clientDto = HttpClientUtil.doGet(url,null);
        if (clientDto.isSuccess()){
            // The RemoteDto is returned even when its own success flag is false, so callers must
            // check it; null only when the request failed.
            return clientDto.getRemoteDto();
        }else {
            return null;
        }
    }

    @Override
    public boolean saveProject(String dbTable, String formItemList, String formQueryList, String formValidateList, String viewTableList) {
        String url = "http://www.remote-workbench.example/admin/db_manage/save_project";
        List<BasicNameValuePair> pairList = new ArrayList<BasicNameValuePair>();
        pairList.add(new BasicNameValuePair("dbTable",dbTable));
        pairList.add(new BasicNameValuePair("formItemList",formItemList));
        pairList.add(new BasicNameValuePair("formQueryList",formQueryList));
        pairList.add(new BasicNameValuePair("formValidateList",formValidateList));
        pairList.add(new BasicNameValuePair("viewTableList",viewTableList));
        HttpClientDto clientDto = HttpClientUtil.doPost(url,pairList);
        if (clientDto.isSuccess()){
            RemoteDto remoteDto = clientDto.getRemoteDto();
            // The transport succeeded, so the result is the server's own success flag.
            return remoteDto.isSuccess();
        }
        return false;
    }

    @Override
    public DbProject getDbProject(String databaseName) {
        String url = String.format("http://www.remote-workbench.example/admin/db_project/get/%s",databaseName);
        HttpClientDto clientDto = HttpClientUtil.doGet(url,null);
        if (clientDto.isSuccess()){
            RemoteDto remoteDto = clientDto.getRemoteDto();
            // Null results from a failed request, a server failure, missing info or an empty map.
            if (remoteDto.isSuccess()&& remoteDto.getInfo() != null){
                Map<String,String> map = (Map)remoteDto.getInfo();
                if (!map.isEmpty()){
                    // The map is converted to JSON text and back so its keys fill the matching
                    // DbProject properties.
                    return JSON.parseObject(JSON.toJSONString(map),DbProject.class);
                }
            }
        }
        return null;
    }

    @Override
    public RemoteDto updateDbProject(DbProject dbProject) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("databaseName",dbProject.getDatabaseName()));
        list.add(new BasicNameValuePair("companyName",dbProject.getCompanyName()));
        list.add(new BasicNameValuePair("projectName",dbProject.getProjectName()));
        list.add(new BasicNameValuePair("commonUtilName",dbProject.getCommonUtilName()));
        // String concatenation turns jdbcType into text; a null reference would be sent as "null".
        list.add(new BasicNameValuePair("jdbcType",dbProject.getJdbcType()+""));
        HttpClientDto clientDto = HttpClientUtil.doPost("http://www.remote-workbench.example/admin/db_project/update",list);
        if (clientDto.isSuccess()){
           // Returned whatever its success flag, so callers must check it; null only on transport
           // failure.
           return clientDto.getRemoteDto();
        }
        return null;
    }

    @Override
    public GetDbFieldDto getDbField( String databaseName, String tableName, String fieldName) {
        String url = String.format("http://www.remote-workbench.example/admin/dbfield/get/%s/%s/%s",databaseName,tableName,fieldName);
        HttpClientDto clientDto = HttpClientUtil.doGet(url,null);
        if (clientDto.isSuccess()){
            RemoteDto remoteDto = clientDto.getRemoteDto();
            if (remoteDto.isSuccess()&& remoteDto.getInfo() != null){
                Map<String,String> map = (Map)remoteDto.getInfo();
                // A key absent from the map leaves the matching property null.
                return new GetDbFieldDto(map.get("dbConstraintTableName"),map.get("dbConstraintFieldName"));
            }
        }
        return null;
    }

    @Override
    public RemoteDto updateDbField(String databaseName, String tableName, String fieldName, String dbConstraintTableName, String dbConstraintFieldName) {
        List<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("databaseName",databaseName));
        list.add(new BasicNameValuePair("tableName",tableName));
        list.add(new BasicNameValuePair("fieldName",fieldName));
        list.add(new BasicNameValuePair("dbConstraintTableName",dbConstraintTableName));
        list.add(new BasicNameValuePair("dbConstraintFieldName",dbConstraintFieldName));
        HttpClientDto clientDto = HttpClientUtil.doPost("http://www.remote-workbench.example/admin/dbfield/update",list);
        if (clientDto.isSuccess()){
            // As with updateDbProject, the caller checks the RemoteDto's flag; null means the
            // request failed.
            return clientDto.getRemoteDto();
        }
        return null;
    }
}
