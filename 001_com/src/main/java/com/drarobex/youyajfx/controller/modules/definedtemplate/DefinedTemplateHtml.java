/*
 * Bridge object whose public methods are called from page script on the defined-template screen.
 * Each method either fetches a Spring bean through FXMLTools or uses DbConfigStore, and returns
 * its results to the script as JSON strings. Template text is saved per vm version through
 * UserTemplateService, and a project's vm version is read and written through DbProjectService.
 * Named sets of template configs are listed, read, saved and deleted in DbConfigStore. Saving
 * template content also shows a success dialog and closes the DefinedTemplateView tab, so that
 * controller must be reachable when save runs.
 */
package com.drarobex.youyajfx.controller.modules.definedtemplate;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.controller.DefinedTemplateController;
import com.drarobex.youyajfx.controller.modules.definedtemplate.dto.TemplateBindData;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.core.util.CollectionUtils;
import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.TabManager;
import com.drarobex.youyajfx.model.DbProject;
import com.drarobex.youyajfx.model.TemplateConfig;
import com.drarobex.youyajfx.model.UserTemplateConfigDto;
import com.drarobex.youyajfx.service.api.DbProjectService;
import com.drarobex.youyajfx.service.api.UserTemplateService;
import com.drarobex.youyajfx.service.render.DbConfigStore;
import com.drarobex.youyajfx.view.DefinedTemplateView;
import com.drarobex.youyajfx.view.DefinedTemplateViewView;
import com.netease.magiccoder.app.dbproject.dto.DbProjectDto;

import java.util.ArrayList;
import java.util.List;

//js调用类需要public
public class DefinedTemplateHtml{
    public void test(String aa){
        System.out.println(aa);
    }

    public String data(){
        return "123";
    }

    @Deprecated
    private String databaseName(){
        return FXMLTools.getBean(DefinedTemplateController.class).getDatabaseName();
    }

    /**
     * The template is stored before closeStage runs, so if the update throws, no success message
     * appears and the tab stays open.
     */
    public void save(String vmVersion,String content){
        FXMLTools.getBean(UserTemplateService.class).updateUserTemplate(vmVersion,content);
        closeStage();
    }

    /**
     * Returns the service's template list for that vm version, serialized with fastjson.
     */
    public String userData(String vmVersion) {
        return JSON.toJSONString(FXMLTools.getBean(UserTemplateService.class).listUserTemplates(vmVersion));
    }

    /**
     * When no project loads under that name, the caller gets an empty string instead of null.
     */
    public String vmVersion(String projectName) {
        DbProject sessionProject = FXMLTools.getBean(DbProjectService.class).loadProject(projectName);
        if(sessionProject != null){
            return sessionProject.getVmVersion();
        }
        return "";
    }

    /**
     * Only the real database name and the vm version are set on the DTO before it is handed to
     * updateDbProjectDto.
     */
    public void saveVmVersion(String databaseName,String vmVersion) {
        DbProjectDto sessionProject = new DbProjectDto();
        sessionProject.setDatabaseRealName(databaseName);
        sessionProject.setVmVersion(vmVersion);
        FXMLTools.getBean(DbProjectService.class).updateDbProjectDto(sessionProject);
    }

    /**
     * Shows the success message first, then takes the controller from DefinedTemplateView and asks
     * it to close its tab.
     */
    public void closeStage() {
        DialogUtils.getInstance().showInfo("保存成功");
        DefinedTemplateView definedTemplateView = (DefinedTemplateView) FXMLTools.getAbstractFxmlView(DefinedTemplateView.class);
        DefinedTemplateController controller = (DefinedTemplateController) definedTemplateView.getController();
        controller.closeTab();
    }


    /**
     * Packs the arguments into TemplateBindData with a null table name, then opens
     * DefinedTemplateViewView as a new tab under the view-code tab id and name.
     */
    public void openDefinedTemplateTableView(String databaseName,String vmVersion,String templatePath,String outputFile) {
        TemplateBindData bindData = new TemplateBindData(databaseName,null,vmVersion,templatePath,outputFile);
        FXMLTools.openNewWindowAppendToTabs(TabManager.viewCodeId,TabManager.viewCodeName,DefinedTemplateViewView.class,bindData);
    }

    public String userTemplateConfigList() {
        List<UserTemplateConfigDto> userTemplateConfigDtoList = DbConfigStore.getInstance().getUserTemplateConfigList();
        // A null list from the store is replaced by an empty one, so the script receives "[]" and
        // not "null".
        if(CollectionUtils.isEmpty(userTemplateConfigDtoList)){
            userTemplateConfigDtoList = new ArrayList<>();
        }
        return JSON.toJSONString(userTemplateConfigDtoList);
    }

    public String userTemplateConfigDto(String version) {
        UserTemplateConfigDto userTemplateConfigDto = DbConfigStore.getUserTemplateConfig(version);
        // Returns the literal "[]" when no config exists for the version or the config has no
        // template list, which matches what an empty list would serialize to.
        if(userTemplateConfigDto == null || userTemplateConfigDto.getTemplateConfigList() == null){
            return "[]";
        }
        return JSON.toJSONString(userTemplateConfigDto.getTemplateConfigList());
    }

    public String userConfigVmVersionList() {
        return JSON.toJSONString(DbConfigStore.listVmVersions());
    }

    /**
     * Trims the version, parses the JSON array into TemplateConfig objects and clears each id, so
     * entries are stored without the ids they arrived with. A null or empty parse result is stored
     * as it is, and a null version throws NullPointerException at trim.
     */
    public void saveAs(String version, String templateConfigListJson) {
        UserTemplateConfigDto userTemplateConfigDto = new UserTemplateConfigDto();
        userTemplateConfigDto.setVersion(version.trim());
        List<TemplateConfig> templateConfigList = JSON.parseArray(templateConfigListJson,TemplateConfig.class);
        if(CollectionUtils.isNotEmpty(templateConfigList)){
            for (TemplateConfig templateConfig:templateConfigList){
                templateConfig.setId(null);
            }
        }
        userTemplateConfigDto.setTemplateConfigList(templateConfigList);
        DbConfigStore.saveUserTemplateConfig(userTemplateConfigDto);
    }

    public void deleteAs(String version) {
        // The version is trimmed here the same way saveAs trims it, so a name sent with
        // surrounding spaces still matches the stored one.
        DbConfigStore.deleteUserTemplateConfig(version.trim());
    }
}
