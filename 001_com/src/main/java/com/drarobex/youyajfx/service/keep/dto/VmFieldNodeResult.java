/*
 * Carries two lists of VmFieldNode objects, one flat list and one list of lists, through plain
 * getters and setters with no copying or checks.
 */
package com.drarobex.youyajfx.service.keep.dto;

import com.netease.magiccoder.app.createvm.dto.VmFieldNode;

import java.util.List;

public class VmFieldNodeResult {
    private List<VmFieldNode> nodeList;
    /**
     * Each inner list is a separate group of nodes, and either field stays null until its setter
     * is called.
     */
    private List<List<VmFieldNode>> childrenTableNodeList;

    public List<VmFieldNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<VmFieldNode> nodeList) {
        this.nodeList = nodeList;
    }

    public List<List<VmFieldNode>> getChildrenTableNodeList() {
        return childrenTableNodeList;
    }

    public void setChildrenTableNodeList(List<List<VmFieldNode>> childrenTableNodeList) {
        this.childrenTableNodeList = childrenTableNodeList;
    }
}
