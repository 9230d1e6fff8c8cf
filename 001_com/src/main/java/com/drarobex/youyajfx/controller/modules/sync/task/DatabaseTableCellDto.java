/*
 * A table row that is also a background job: its properties feed the sync table's checkbox and
 * name columns, and running it as a JavaFX Task syncs one table's structure and then generates
 * code for it. call() steps through AutoCodeUtil in order: save table metadata, build the template
 * context, load the user's template config, render and compare files, then hand conflicts on for
 * merging. Along the way it reports 0, 0.5 and 1 through the Task's progress.
 */
package com.drarobex.youyajfx.controller.modules.sync.task;

import com.drarobex.youyajfx.common.constant.AppConstants;
import com.drarobex.youyajfx.controller.modules.sync.task.help.AutoCodeUtil;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.model.UserTemplateConfigDto;
import com.drarobex.youyajfx.module.merge.impl.option.MergeItem;

import java.util.List;
import java.util.Map;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.concurrent.Task;

public class DatabaseTableCellDto extends Task {

    private BooleanProperty choose = new SimpleBooleanProperty(false);

    private DoubleProperty progress = new SimpleDoubleProperty(0);

    private StringProperty databaseName = new SimpleStringProperty();

    private StringProperty tableName = new SimpleStringProperty();

    /**
     * When true, conflicts go straight to FileMerger instead of opening the confirmation window;
     * syncAllTable sets it on the replacement rows.
     */
    private boolean syncAll = false;

    public DatabaseTableCellDto(Boolean choose, String databaseName, String tableName) {
        // A Task's progress starts at -1, which a ProgressBar shows as indeterminate; setting 0 of
        // 1 makes the bar start out empty instead.
        this.updateProgress(0, 1);
        this.setChoose(choose);
        this.setDatabaseName(databaseName);
        this.setTableName(tableName);
    }

    public void setSyncAll(boolean syncAll) {
        this.syncAll = syncAll;
    }

    public boolean getChoose() {
        return choose.get();
    }

    public BooleanProperty chooseProperty() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose.set(choose);
    }

    /**
     * 设置百分比
     */
    public void setProgress(double progress) {
        this.progress.set(progress);
    }

    public String getDatabaseName() {
        return databaseName.get();
    }

    public StringProperty databaseNameProperty() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName.set(databaseName);
    }

    public String getTableName() {
        return tableName.get();
    }

    public StringProperty tableNameProperty() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName.set(tableName);
    }


    @Override
    protected Object call() throws Exception {
        String tableName = getTableName();
        String showTableName = "," + tableName + ",";
        // The name is looked up as ",name," in SYSTEM_TABLES; a match skips the table with a
        // warning, returns null and leaves progress at 0.
        if (AppConstants.SYSTEM_TABLES.contains(showTableName)) {
            LogUtils.logWarn(tableName + "与系统表名称相同，重新生成会导致权限模块无法运行，已经忽略生成", false);
            return null;
        }
        String databaseName = getDatabaseName();
        try {
            //开始处理
            this.updateProgress(0, 1);
            Thread.sleep(500L);
            // A false result (system table, or a metadata save that threw) ends the task quietly
            // with progress still at 0.
            if (!AutoCodeUtil.syncTable(syncAll, getDatabaseName(), getTableName())) {
                return null;
            }
            this.updateProgress(0.5, 1);
            Thread.sleep(500L);
            Map<String, Object> templateContext = AutoCodeUtil.getRemoteCtxMap(databaseName, tableName);
            UserTemplateConfigDto userTemplateConfigDto = AutoCodeUtil.getRemoteConfigDto(databaseName);
            // Without a usable template config there is nothing to render; getRemoteConfigDto has
            // already alerted the user.
            if (userTemplateConfigDto == null) {
                return null;
            }
            //自动编码
            List<MergeItem> newMergeItems = AutoCodeUtil.code(userTemplateConfigDto, templateContext, true);
            //判断文件是否需要merge
            if (newMergeItems != null) {
                // Passing true to code() overwrites files whose outcome is USE_REVISE; ifMergeFile
                // keeps only the conflicts, and syncAll chooses direct merging over the
                // confirmation window.
                AutoCodeUtil.ifMergeFile(newMergeItems, this.syncAll);
            }

            this.updateProgress(1, 1);
            LogUtils.logInfo("最后一步 自动编码结束 OK");
        } catch (Exception e) {
            // Failures are logged and swallowed, so the task ends as succeeded with a null value
            // and the bar stays at its last step.
            LogUtils.logException(e);
        }
        return null;
    }

}
