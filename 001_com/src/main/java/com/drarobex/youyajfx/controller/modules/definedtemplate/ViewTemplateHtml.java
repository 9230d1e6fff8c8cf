/*
 * Bridge object that returns the current code-generation context map to script as JSON, after
 * DbProjectService's clearTableMap has been applied to it.
 */
package com.drarobex.youyajfx.controller.modules.definedtemplate;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.controller.modules.sync.task.help.AutoCodeUtil;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.service.api.DbProjectService;

import java.util.Map;

//js调用类需要public
public class ViewTemplateHtml{
    public String ctxMap() {
        DbProjectService apiService = FXMLTools.getBean(DbProjectService.class);
        Map<String,Object> ctxMap = AutoCodeUtil.getCurrentCtxMap();
        // The map goes through clearTableMap before serialization, so the JSON shows it as that
        // call leaves it.
        apiService.clearTableMap(ctxMap);
        return JSON.toJSONString(ctxMap);
    }
}
