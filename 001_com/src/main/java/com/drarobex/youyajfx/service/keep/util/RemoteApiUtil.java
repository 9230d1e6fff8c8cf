/*
 * Gives templates a call that fetches a table's field nodes from the remote service through the
 * shared HTTP client.
 */
package com.drarobex.youyajfx.service.keep.util;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.common.constant.AppConstants;
import com.drarobex.youyajfx.model.HttpClientDto;
import com.drarobex.youyajfx.service.render.HttpClient;
import com.drarobex.youyajfx.service.render.ServerConfig;
import com.netease.magiccoder.app.createvm.dto.VmFieldNode;

import java.util.List;

/**
 * 模板中可调用的远程接口
 */
public class RemoteApiUtil {

    /**
     * 获取数据表的字段节点
     */
    public static List<VmFieldNode> getNodeList(Long tableId) {
        // The table id is put into the configured path pattern by String.format, and the VM base
        // URL is joined in front of it.
        String url = String.format(ServerConfig.getVmBaseUrl() + AppConstants.VM_NODE_LIST_PATH, tableId);
        HttpClientDto remote = HttpClient.get(url, null);
        // Both the HTTP status and the service's own success flag must hold, otherwise null is
        // returned, so callers have to check for null.
        if (remote.isSuccess() && remote.getRemoteDto().isSuccess()) {
            // The info payload is an untyped object, so it is written back to JSON and parsed
            // again into typed VmFieldNode entries.
            return JSON.parseArray(JSON.toJSONString(remote.getRemoteDto().getInfo()), VmFieldNode.class);
        }
        return null;
    }
}
