package com.drarobex.youyajfx.service.api;

import com.netease.magiccoder.app.model.UserDefinedTemplateConfig;

import java.util.List;

/**
 * 用户自定义模板配置(模板 -> 输出文件)
 */
public interface UserTemplateService {

    /**
     * 按模板版本读取配置列表
     */
    List<UserDefinedTemplateConfig> listUserTemplates(String vmVersion);

    /**
     * 保存模板版本的配置列表, content为 [{templatePath,outputFile}] 的json
     */
    void updateUserTemplate(String vmVersion, String content);
}
