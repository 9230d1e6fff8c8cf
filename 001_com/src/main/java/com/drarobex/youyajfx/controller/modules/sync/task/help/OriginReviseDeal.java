/*
 * Renders each of the user's templates against a table's context map and writes every result to a
 * temp copy under the app root. Each copy is compared with the file at the same relative path
 * under the save directory. Output paths carry placeholders that pick the mode: plain ones give
 * one file for the table, parent ones one file per foreign key, child ones one file per child
 * table. Each outcome is acted on in dealOriginRevise and collected as a MergeItem for the caller.
 * The context map is modified as rendering proceeds.
 */
package com.drarobex.youyajfx.controller.modules.sync.task.help;

import com.drarobex.youyajfx.core.util.FileUtils;
import com.drarobex.youyajfx.core.util.LogUtils;
import com.drarobex.youyajfx.model.TemplateConfig;
import com.drarobex.youyajfx.model.UserTemplateConfigDto;
import com.drarobex.youyajfx.module.merge.impl.diff.MergeAnalyzer;
import com.drarobex.youyajfx.module.merge.impl.option.MergeItem;
import com.drarobex.youyajfx.module.merge.impl.model.MergeStatus;
import com.drarobex.youyajfx.service.keep.util.RemoteApiUtil;
import com.drarobex.youyajfx.service.render.VelocityRenderer;
import com.netease.magiccoder.app.createvm.dto.VmFieldNode;
import com.netease.magiccoder.app.createvm.util.CreateVmUtil;
import com.netease.magiccoder.app.dbtable.dto.DbTableDto;
import com.netease.magiccoder.app.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OriginReviseDeal {

    /**
     * Placeholders in output paths, replaced by the current table's upper, lower and variable
     * entity names.
     */
    private static final String UP_CLASS_NAME = "(u)";
    private static final String LOWER_CLASS_NAME = "(l)";
    private static final String VARIABLE_NAME = "(v)";

    /**
     * The same for the referenced parent table; their shared prefix "(p" marks an output path as
     * per-parent.
     */
    private static final String PARENT_UP_CLASS_NAME = "(pu)";
    private static final String PARENT_LOWER_CLASS_NAME = "(pl)";
    private static final String PARENT_VARIABLE_NAME = "(pv)";

    /**
     * The same for a child table; the prefix "(c" marks an output path as per-child.
     */
    private static final String CHILD_UP_CLASS_NAME = "(cu)";
    private static final String CHILD_LOWER_CLASS_NAME = "(cl)";
    private static final String CHILD_VARIABLE_NAME = "(cv)";

    private String saveDir;
    private String fileEncode;
    private UserTemplateConfigDto configDto;
    private Map<String, Object> ctxMap;

    /**
     * App root directory; rendered copies go under its temp subfolder.
     */
    private String softParentPath;

    /**
     * When true, files with outcome USE_REVISE are overwritten with the rendered content;
     * otherwise only the temp copy is written.
     */
    private boolean autoReplaceOriginFile = true;

    public OriginReviseDeal(String saveDir, String fileEncode, UserTemplateConfigDto configDto, Map<String, Object> ctxMap) {
        this.saveDir = saveDir;
        this.fileEncode = fileEncode;
        this.configDto = configDto;
        this.ctxMap = ctxMap;
        this.softParentPath = FileUtils.getAppRootPath();
    }

    /**
     * 根据用户配置生成文件 并 与目标文件比对，每个文件的比对结果记录到myMergeInfo
     */
    public List<MergeItem> autoMergeAndFindConflict() {
        // The map passed in is modified: version is added and stays available to every template
        // rendered afterwards.
        ctxMap.put("version", configDto.getVersion());
        final List<TemplateConfig> list = configDto.getTemplateConfigList();
        List<MergeItem> myMergeInfo = new ArrayList<>(list.size());
        if (ListUtils.isNotBlank(list)) {
            for (TemplateConfig config : list) {
                String outputFile = config.getOutputFile();
                // The mode is chosen by the two-character prefixes "(p" and "(c": neither gives
                // one file for the table, only "(p" one per foreign key, only "(c" one per child
                // table. A path containing both matches no branch and is skipped without a
                // MergeItem.
                if (!outputFile.contains(PARENT_UP_CLASS_NAME.substring(0, 2))
                        && !outputFile.contains(CHILD_UP_CLASS_NAME.substring(0, 2))) {
                    createModel(myMergeInfo, config);
                } else if (outputFile.contains(PARENT_UP_CLASS_NAME.substring(0, 2))
                        && !outputFile.contains(CHILD_UP_CLASS_NAME.substring(0, 2))) {
                    createModelWithParent(myMergeInfo, config);
                } else if (!outputFile.contains(PARENT_UP_CLASS_NAME.substring(0, 2))
                        && outputFile.contains(CHILD_UP_CLASS_NAME.substring(0, 2))) {
                    createModelWithChildren(myMergeInfo, config);
                }
            }
        }
        return myMergeInfo;
    }

    /**
     * 自动生成 无外键、级联的表
     */
    private void createModel(List<MergeItem> myMergeInfo, TemplateConfig config) {
        final String outputFile = config.getOutputFile();
        DbTableDto dbTable = (DbTableDto) ctxMap.get("dbTable");
        final String upEntity = dbTable.getUpEntity();
        final String lowerEntity = dbTable.getLowerEntity();
        final String variableEntity = dbTable.getVariableEntity();
        // Backslashes in the template path are turned into forward slashes before rendering.
        final String templatePath = config.getTemplatePath().replace("\\", "/");
        final String result = VelocityRenderer.renderWithVersion(
                configDto.getVersion(),
                templatePath,
                ctxMap
        );

        // Example: with upEntity "Order", an output file "(u)Service.java" becomes
        // "OrderService.java"; placeholders absent from the path are left alone.
        final String fileName = outputFile
                .replace(UP_CLASS_NAME, upEntity)
                .replace(LOWER_CLASS_NAME, lowerEntity)
                .replace(VARIABLE_NAME, variableEntity);
        dealOriginRevise(myMergeInfo, fileName, result);
    }

    /**
     * 自动生成 有外键的表
     */
    private void createModelWithParent(List<MergeItem> myMergeInfo, TemplateConfig config) {
        String version = configDto.getVersion();
        // nodeList holds the current table's fields; an empty or missing list produces no files.
        List<VmFieldNode> nodeList = (List<VmFieldNode>) ctxMap.get("nodeList");
        if (ListUtils.isNotBlank(nodeList)) {
            final String templatePath = config.getTemplatePath().replace("\\", "/");
            DbTableDto dbTable = (DbTableDto) ctxMap.get("dbTable");
            //每个外键对应的父表各生成一次
            for (VmFieldNode field : nodeList) {
                // Only fields that reference another table count: a table with two foreign keys
                // yields two renders, and two keys to the same parent write the same path twice,
                // each adding a MergeItem.
                if(field.getDbField().getForeignVmDbFieldNode() != null){
                    final DbTableDto parentDbTable = field.getDbField().getForeignVmDbFieldNode().getDbTable();
                    final List parentNodeList = RemoteApiUtil.getNodeList(parentDbTable.getId());
                    // These two keys are written into the shared context before each render and
                    // keep the last parent's values afterwards.
                    ctxMap.put("foreignTableUpEntity", parentDbTable.getUpEntity());
                    ctxMap.put("combineModelWithParent", CreateVmUtil.combineModelWithParent(nodeList, parentNodeList));
                    final String result = VelocityRenderer.renderWithVersion(
                            version,
                            templatePath,
                            ctxMap
                    );

                    // Main-table placeholders are replaced first, then parent ones; "(u)" is not a
                    // substring of "(pu)", so the order causes no clash.
                    final String fileName = config.getOutputFile()
                            .replace(UP_CLASS_NAME, dbTable.getUpEntity())
                            .replace(LOWER_CLASS_NAME, dbTable.getLowerEntity())
                            .replace(VARIABLE_NAME, dbTable.getVariableEntity())
                            .replace(PARENT_UP_CLASS_NAME, parentDbTable.getUpEntity())
                            .replace(PARENT_LOWER_CLASS_NAME, parentDbTable.getLowerEntity())
                            .replace(PARENT_VARIABLE_NAME, parentDbTable.getVariableEntity());
                    dealOriginRevise(myMergeInfo, fileName, result);

                }
            }
        }
    }

    /**
     * 自动生成 子表的表
     */
    private void createModelWithChildren(List<MergeItem> myMergeInfo,TemplateConfig config) {
        String version = configDto.getVersion();
        // One inner list per child table; null produces no files.
        final List<List<VmFieldNode>> childrenNodeLists = (List<List<VmFieldNode>>) ctxMap.get("childrenTableNodeList");
        if (childrenNodeLists != null) {
            final String templatePath = config.getTemplatePath().replace("\\", "/");
            DbTableDto dbTable = (DbTableDto) ctxMap.get("dbTable");
            for (List<VmFieldNode> childNodeList : childrenNodeLists) {
                // childNodeList is overwritten for each child and stays set to the last one after
                // the loop.
                ctxMap.put("childNodeList", childNodeList);
                // The child table is read from the first node, so each inner list is expected to
                // hold at least one field.
                final DbTableDto childTableDto = childNodeList.get(0).getDbTable();
                final String result = VelocityRenderer.renderWithVersion(
                        version,
                        templatePath,
                        ctxMap
                );

                String fileName = config.getOutputFile()
                        .replace(UP_CLASS_NAME, dbTable.getUpEntity())
                        .replace(LOWER_CLASS_NAME, dbTable.getLowerEntity())
                        .replace(VARIABLE_NAME, dbTable.getVariableEntity())
                        .replace(CHILD_UP_CLASS_NAME, childTableDto.getUpEntity())
                        .replace(CHILD_LOWER_CLASS_NAME, childTableDto.getLowerEntity())
                        .replace(CHILD_VARIABLE_NAME, childTableDto.getVariableEntity());
                dealOriginRevise(myMergeInfo,fileName, result);
            }
        }
    }

    /**
     * Example: with saveDir "D:/work" and relative path "a/B.java", the rendered text goes to <app
     * root>/temp/a/B.java and is compared with D:/work/a/B.java, with separators normalized for
     * the running OS.
     */
    private void dealOriginRevise(List<MergeItem> myMergeInfo, String relativeFilePath, String revised) {
        final String osSeparator = FileUtils.getSeparator();
        relativeFilePath = makeSureOsFilePath(relativeFilePath);
        String revisedFilePath = softParentPath + osSeparator + "temp" + osSeparator + relativeFilePath;
        // The temp copy is written first, so MergeAnalyzer can compare the two paths on disk.
        storeFileToDisk(revisedFilePath, revised, fileEncode);
        String originFilePath = makeSureOsFilePath(saveDir + osSeparator + relativeFilePath);
        final MergeStatus.MergeOutcome mergeOutcome = MergeAnalyzer.checkMergeState(originFilePath, revisedFilePath);
        // KEEP_ORIGIN only logs; USE_REVISE writes the original only when autoReplaceOriginFile is
        // set; NEED_USER_MERGE only logs and leaves the decision to ifMergeFile.
        switch (mergeOutcome) {
            case KEEP_ORIGIN: {
                LogUtils.logDebug(String.format("[success][忽略][文件内容未变化]%s", originFilePath));
                break;
            }
            case USE_REVISE: {
                if (autoReplaceOriginFile) {
                    storeFileToDisk(originFilePath, revised, fileEncode);
                    LogUtils.logDebug(String.format("[success][覆盖]%s", originFilePath));
                }
                break;
            }
            case NEED_USER_MERGE: {
                LogUtils.logDebug(String.format("[wait][需要合并]%s", originFilePath));
                break;
            }
        }
        // Every file is recorded whatever its outcome, so callers must filter for conflicts, as
        // ifMergeFile does.
        myMergeInfo.add(new MergeItem(mergeOutcome, originFilePath, revisedFilePath));
    }


    /**
     * 确保在 windows 和 linux平台运行时 文件名 的路径是兼容的
     */
    private String makeSureOsFilePath(String filePathJava) {
        return FileUtils.normalizeSeparators(filePathJava);
    }

    /**
     * Both the temp copy and an overwritten original are written with the configured file
     * encoding.
     */
    private void storeFileToDisk(String filePath, String content, String fileEncode) {
        FileUtils.writeFile(filePath, content, fileEncode);
    }

    public boolean isAutoReplaceOriginFile() {
        return autoReplaceOriginFile;
    }

    public void setAutoReplaceOriginFile(boolean autoReplaceOriginFile) {
        this.autoReplaceOriginFile = autoReplaceOriginFile;
    }
}
