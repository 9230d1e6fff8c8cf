/*
 * Contract for the client's calls to the remote workbench: opening its admin pages in an embedded
 * browser with the login cookie, syncing table DDL, fetching code templates and merging them into
 * a workspace, registering, and reading or updating project and field settings.
 */
package com.drarobex.youyajfx.service;

import com.drarobex.youyajfx.dbproject.dto.DbProject;
import com.drarobex.youyajfx.dto.RemoteDto;
import com.drarobex.youyajfx.service.dto.GetDbFieldDto;

import java.util.List;
import java.util.Map;

import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;

public interface ApiService {

    /**
     * adminUrl may be empty, in which case a default admin page is used and shown in linkUrl.
     */
    void requestDraroBex(WebEngine engine, TextField linkUrl,String adminUrl);

    boolean remoteSyncTable(String databaseName,String tableName,String createSql);

    boolean beginPrograming(String databaseName,String tableName,String workSpace,String fileEncode);

    /**
     * Returns null on success, otherwise a message describing the failure.
     */
    String register(String userName,String password);

    List<Map<String,String>> codeList(String version,String databaseName,String tableName);

    RemoteDto allData( String databaseName, String tableName);

    boolean saveProject(String dbTable, String formItemList, String formQueryList, String formValidateList, String viewTableList);

    DbProject getDbProject( String databaseName);

    RemoteDto updateDbProject(DbProject dbProject);

    GetDbFieldDto getDbField( String databaseName, String tableName, String fieldName);

    RemoteDto updateDbField( String databaseName, String tableName, String fieldName, String dbConstraintTableName, String dbConstraintFieldName);
}
