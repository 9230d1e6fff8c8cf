/*
 * Extends DbTable with three entity name strings and a list of HTTP API entries. It stores the
 * values as set and derives none of the name strings from the others.
 */
package com.netease.magiccoder.app.dbtable.dto;

import com.netease.magiccoder.app.model.DbTable;
import java.util.List;

public class DbTableDto extends DbTable {
    private String upEntity;
    private String lowerEntity;
    private String variableEntity;
    /**
     * Typed as List<Object>, so the element type is not checked here.
     */
    private List<Object> httpApiList;

    public String getUpEntity() {
        return upEntity;
    }

    public void setUpEntity(String upEntity) {
        this.upEntity = upEntity;
    }

    public String getLowerEntity() {
        return lowerEntity;
    }

    public void setLowerEntity(String lowerEntity) {
        this.lowerEntity = lowerEntity;
    }

    public String getVariableEntity() {
        return variableEntity;
    }

    public void setVariableEntity(String variableEntity) {
        this.variableEntity = variableEntity;
    }

    public List<Object> getHttpApiList() {
        return httpApiList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setHttpApiList(List<Object> httpApiList) {
        this.httpApiList = httpApiList;
    }
}
