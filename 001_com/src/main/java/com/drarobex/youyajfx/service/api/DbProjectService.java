/*
 * Declares the remote operations the client uses for database projects. These cover registering,
 * sending a table's JDBC metadata, reading and updating relations per field, loading and updating
 * project settings, and building a context map for each table. Update calls return a RemoteDto and
 * save calls return a boolean. getDbField and loadProject look up stored records by real database,
 * table and field names.
 */
package com.drarobex.youyajfx.service.api;

import com.drarobex.youyajfx.model.DbProject;
import com.drarobex.youyajfx.model.GetDbFieldDto;
import com.drarobex.youyajfx.model.RemoteDto;
import com.drarobex.youyajfx.model.UserTemplateConfigDto;
import com.drarobex.youyajfx.model.jdbc.JdbcField;
import com.drarobex.youyajfx.model.jdbc.JdbcForeign;
import com.drarobex.youyajfx.model.jdbc.JdbcTable;
import com.netease.magiccoder.app.dbproject.dto.DbProjectDto;

import java.util.List;
import java.util.Map;

import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;

/**
 * 远程服务接口，实现为RemoteApiServiceImpl("apiService")
 */
public interface DbProjectService {

    @Deprecated
    void bindEditor(WebEngine engine, TextField textfield, String url);

    /** 注册，成功返回null，失败返回错误信息 */
    String register(String userName, String userPassword);

    boolean saveTableMetadata(boolean quiet, String databaseName, String tableName, JdbcTable jdbcTable, List<JdbcField> jdbcFields, List<JdbcForeign> jdbcForeigns);

    RemoteDto fetchRemote(String databaseName, String tableName);

    /** 保存增删改查设计 */
    boolean saveProject(String dbTable, String formItemList, String formQueryList, String formValidateList, String viewTableList);

    /**
     * DatabaseJobsTest saves the project settings window and then expects companyName and jdbcType
     * to read back from the returned project.
     */
    DbProject loadProject(String databaseName);

    RemoteDto updateDbProject(DbProject dbProject);

    RemoteDto updateDbProjectDto(DbProjectDto dbProjectDto);

    /**
     * DatabaseJobsTest expects null for a field whose table has not been analysed yet, and the
     * referenced table's name once it has.
     */
    GetDbFieldDto getDbField(String databaseRealName, String tableRealName, String dbRealName);

    RemoteDto updateDbField(String databaseRealName, String tableRealName, String dbRealName, String dbConstraintTableRealName, String dbConstraintDbRealName, Boolean relateToParentDetailEdit);

    UserTemplateConfigDto getUserTemplateConfig(String databaseRealName);

    /**
     * clearTableMap takes a map of the same type that buildTableMap returns.
     */
    Map<String, Object> buildTableMap(String version, String databaseRealName, String tableRealName, List<JdbcTable> childrenTableNodeList);

    void clearTableMap(Map<String, Object> ctxMap);
}
