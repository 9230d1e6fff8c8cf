/*
 * Implements the user-template service over HTTP: one call lists a version's template configs from
 * the server, and another sends a batch of them back as a form post. Both calls go through the
 * shared HTTP client and its session cookies.
 */
package com.drarobex.youyajfx.service.remote.api;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.common.constant.AppConstants;
import com.drarobex.youyajfx.model.HttpClientDto;
import com.drarobex.youyajfx.service.api.UserTemplateService;
import com.drarobex.youyajfx.service.render.HttpClient;
import com.drarobex.youyajfx.service.render.ServerConfig;
import com.netease.magiccoder.app.model.UserDefinedTemplateConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.springframework.stereotype.Service;

/**
 * The explicit bean name is what Spring registers this implementation under, so lookups by that
 * name resolve here.
 */
@Service("userDefinedTemplateConfigService")
public class UserTemplateServiceImpl implements UserTemplateService {

    @Override
    public List<UserDefinedTemplateConfig> listUserTemplates(String vmVersion) {
        // The version string is formatted into the template-list path pattern.
        String url = String.format(ServerConfig.getBaseUrl() + AppConstants.TEMPLATE_LIST_PATH, vmVersion);
        HttpClientDto remote = HttpClient.get(url, null);
        // A failed request, a failed service flag or a null payload all end in an empty list
        // rather than null.
        if (remote.isSuccess() && remote.getRemoteDto().isSuccess() && remote.getRemoteDto().getInfo() != null) {
            // The untyped info is turned into JSON and parsed again into UserDefinedTemplateConfig
            // entries.
            return JSON.parseArray(JSON.toJSONString(remote.getRemoteDto().getInfo()), UserDefinedTemplateConfig.class);
        }
        // Zero capacity, because this is only the empty fallback.
        return new ArrayList<>(0);
    }

    @Override
    public void updateUserTemplate(String vmVersion, String content) {
        List<BasicNameValuePair> params = new ArrayList<>();
        // The form field named key carries the version string, and templateConfigList carries the
        // content unchanged as one form value.
        params.add(new BasicNameValuePair("key", vmVersion));
        params.add(new BasicNameValuePair("templateConfigList", content));
        // The returned HttpClientDto is not read here, and the method returns nothing.
        HttpClient.post(ServerConfig.getBaseUrl() + AppConstants.TEMPLATE_BATCH_SAVE_PATH, params);
    }
}
