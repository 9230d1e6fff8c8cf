/*
 * Wraps a list of WorkspaceDto in one field, which stays null until setWorkspaceDtoList is called.
 */
package com.drarobex.youyajfx.model;

import java.util.List;

public class WorkspaceDtoWrap {
    private List<WorkspaceDto> workspaceDtoList;

    public List<WorkspaceDto> getWorkspaceDtoList() {
        return workspaceDtoList;
    }

    public void setWorkspaceDtoList(List<WorkspaceDto> workspaceDtoList) {
        this.workspaceDtoList = workspaceDtoList;
    }
}
