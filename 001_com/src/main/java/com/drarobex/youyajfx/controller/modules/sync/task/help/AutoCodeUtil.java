/*
 * Static helpers behind each table's sync task: they save a table's structure, build the template
 * context, load the user's template config, render files and route merge conflicts. Beans are
 * looked up through FXMLTools on each call. DatabaseTableCellDto.call uses them in the order
 * syncTable, getRemoteCtxMap, getRemoteConfigDto, code, ifMergeFile. The static fields record the
 * last database, table and context built by getRemoteCtxMap, and every thread that calls it shares
 * them.
 */
package com.drarobex.youyajfx.controller.modules.sync.task.help;

import com.drarobex.youyajfx.common.constant.AppConstants;
import com.drarobex.youyajfx.controller.modules.sync.SyncDatabaseController;
import com.drarobex.youyajfx.controller.modules.sync.SyncDatabaseView;
import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.model.TemplateConfig;
import com.drarobex.youyajfx.model.UserTemplateConfigDto;
import com.drarobex.youyajfx.model.jdbc.JdbcTable;
import com.drarobex.youyajfx.module.database.jdbc.JdbcHelper;
import com.drarobex.youyajfx.module.merge.engine.convert.MergeListConverter;
import com.drarobex.youyajfx.module.merge.impl.option.MergeItem;
import com.drarobex.youyajfx.module.merge.impl.model.MergeStatus;
import com.drarobex.youyajfx.module.merge.impl.app.FileMerger;
import com.drarobex.youyajfx.service.api.DbProjectService;
import com.drarobex.youyajfx.view.MergeConfirmPaneView;
import com.netease.magiccoder.app.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;

public class AutoCodeUtil {

    /**
     * Last database and table passed to getRemoteCtxMap; empty until its first call and
     * overwritten by whichever task calls it next.
     */
    private static String currentDatabaseName = "";
    private static String currentTableName = "";
    /**
     * Context map from the latest getRemoteCtxMap call, null before that; being public and static,
     * any class can read or replace it.
     */
    public static Map<String, Object> currentCtxMap = null;

    public static String getCurrentDatabaseName() {
        return currentDatabaseName;
    }

    public static String getCurrentTableName() {
        return currentTableName;
    }

    public static Map<String, Object> getCurrentCtxMap() {
        return currentCtxMap;
    }

    /**
     * 构造 用户模板配置对象
     */
    public static UserTemplateConfigDto buildUserTemplateConfigDto(String version, String templatePath, String outputFile) {
        // The result holds exactly one TemplateConfig, pairing templatePath with outputFile.
        final UserTemplateConfigDto userTemplateConfigDto = new UserTemplateConfigDto();
        userTemplateConfigDto.setVersion(version);

        List<TemplateConfig> templateConfigList = new ArrayList<>(1);
        TemplateConfig templateConfig = new TemplateConfig(templatePath, outputFile);
        templateConfigList.add(templateConfig);
        userTemplateConfigDto.setTemplateConfigList(templateConfigList);
        return userTemplateConfigDto;
    }

    /**
     * 同步数据表结构
     */
    public static boolean syncTable(boolean syncAll, String databaseName, String tableName) {
        // Same system-table guard as in DatabaseTableCellDto.call, so direct callers get it as
        // well.
        String showTableName = "," + tableName + ",";
        if (AppConstants.SYSTEM_TABLES.contains(showTableName)) {
            LogUtils.logWarn(tableName + "与系统表名称相同，重新生成会导致权限模块无法运行，已经忽略生成", false);
            return false;
        }
        final DbProjectService dbProjectService = FXMLTools.getBean(DbProjectService.class);
        final JdbcHelper jdbcHelper = FXMLTools.getBean(JdbcHelper.class);
        //分析表结构
        LogUtils.logInfo(databaseName + ":" + tableName);
        LogUtils.logInfo("开始分析表结构，请耐心等待...");
        // These three reads sit outside the try block, so a JDBC failure here propagates to the
        // caller instead of returning false.
        final JdbcTable jdbcTable = jdbcHelper.getTable(databaseName, tableName);
        final List jdbcFields = jdbcHelper.getFields(databaseName, tableName);
        final List jdbcForeignKeys = jdbcHelper.getForeignKeys(databaseName, tableName);
        LogUtils.logInfo("下一步 开始表结构，请耐心等待...");
        //保存表结构
        try {
            // Only the save step is caught: true means the metadata was stored, false means the
            // save threw and was logged.
            dbProjectService.saveTableMetadata(syncAll, databaseName, tableName, jdbcTable, jdbcFields, jdbcForeignKeys);
            return true;
        } catch (Exception e) {
            LogUtils.logException(e);
            return false;
        }
    }

    /**
     * 远程获取 环境变量Map
     */
    public static Map<String, Object> getRemoteCtxMap(String databaseName, String tableName) {
        final DbProjectService dbProjectService = FXMLTools.getBean(DbProjectService.class);
        final JdbcHelper jdbcHelper = FXMLTools.getBean(JdbcHelper.class);
        LogUtils.logDebug("下一步 远程获取环境变量 请耐心等待...");
        final List<JdbcTable> jdbcTables = jdbcHelper.getTables(databaseName);
        // All tables of the database are passed along with the target table's name and the version
        // label "newest".
        Map<String, Object> ctxMap = dbProjectService.buildTableMap("newest", databaseName, tableName, jdbcTables);
        // The static fields are set only after buildTableMap returns, so a failure leaves the
        // previous values in place.
        currentDatabaseName = databaseName;
        currentTableName = tableName;
        currentCtxMap = ctxMap;
        return ctxMap;
    }

    /**
     * 远程获取 配置对象
     */
    public static UserTemplateConfigDto getRemoteConfigDto(String databaseName) {
        final DbProjectService dbProjectService = FXMLTools.getBean(DbProjectService.class);
        LogUtils.logDebug("下一步 远程获取模板配置 请耐心等待...");
        final UserTemplateConfigDto userTemplateConfigDto = dbProjectService.getUserTemplateConfig(databaseName);
        // A config with no templates is treated like a missing one: the user is alerted and null
        // is returned.
        if (userTemplateConfigDto != null && !ListUtils.isBlank(userTemplateConfigDto.getTemplateConfigList())) {
            return userTemplateConfigDto;
        }
        LogUtils.logErrorAndAlert("您还未自定义模板,请点击【自定义模板】,首次使用请(点击配置示例)");
        return null;
    }

    /**
     * 代码生成
     */
    public static List<MergeItem> code(UserTemplateConfigDto userTemplateConfigDto, Map<String, Object> ctxMap, boolean autoMergeCovery) {
        // Save directory and file encoding come from the presenter of SyncDatabaseView, read at
        // the moment of this call.
        final SyncDatabaseController presenter = (SyncDatabaseController) FXMLTools.getAbstractFxmlView(SyncDatabaseView.class).getPresenter();
        LogUtils.logDebug("环境变量打印功能 已更改到自定义模板-预览生成代码模块:");
        LogUtils.logDebug("下一步 开始自动编码 " + " 请耐心等待...");
        //根据上下文创建代码
        OriginReviseDeal originReviseDeal = new OriginReviseDeal(presenter.getSaveDir(), presenter.getFileEncode(), userTemplateConfigDto, ctxMap);
        originReviseDeal.setAutoReplaceOriginFile(autoMergeCovery);
        // autoMergeCovery decides whether files judged USE_REVISE are written over; the returned
        // list has one item per generated file, whatever its outcome.
        return originReviseDeal.autoMergeAndFindConflict();
    }

    /**
     * 判断文件是否需要合并
     */
    public static void ifMergeFile(List<MergeItem> mergeItems, boolean autoReplace) {
        if (CollectionUtils.isNotEmpty(mergeItems)) {
            // Keeps only NEED_USER_MERGE items, editing the caller's list in place; i-- rechecks
            // the slot a removal shifts into. Example: [KEEP_ORIGIN, NEED_USER_MERGE, USE_REVISE]
            // removes index 0, rechecks index 0 and keeps it, then removes the last item, leaving
            // one.
            for (int i = 0; i < mergeItems.size(); i++) {
                if (mergeItems.get(i).getStatus() != MergeStatus.MergeOutcome.NEED_USER_MERGE) {
                    mergeItems.remove(i--);
                }
            }
        }
        if (CollectionUtils.isNotEmpty(mergeItems)) {
            LogUtils.logDebug("即将为您打开文件合并工具，请手动合并冲突");
            // In bulk mode conflicts go straight to FileMerger on the calling thread; otherwise
            // the confirmation window is opened through Platform.runLater, because this runs on a
            // worker thread and JavaFX windows must be created on the FX thread.
            if (autoReplace) {
                FileMerger.merge(MergeListConverter.convert(mergeItems));
            } else {
                Platform.runLater(() -> {
                    FXMLTools.openNewWindow(MergeConfirmPaneView.class, mergeItems);
                });
            }
        }
    }
}
