/*
 * Mutable holder for a field's constraint table and constraint field names, filled by
 * ApiServiceImpl.getDbField from the server's reply; either may be null.
 */
package com.drarobex.youyajfx.service.dto;

public class GetDbFieldDto {
    private String dbConstraintTableName;
    private String dbConstraintFieldName;

    public GetDbFieldDto(String dbConstraintTableName, String dbConstraintFieldName) {
        this.dbConstraintTableName = dbConstraintTableName;
        this.dbConstraintFieldName = dbConstraintFieldName;
    }

    public String getDbConstraintTableName() {
        return dbConstraintTableName;
    }

    public void setDbConstraintTableName(String dbConstraintTableName) {
        this.dbConstraintTableName = dbConstraintTableName;
    }

    public String getDbConstraintFieldName() {
        return dbConstraintFieldName;
    }

    public void setDbConstraintFieldName(String dbConstraintFieldName) {
        this.dbConstraintFieldName = dbConstraintFieldName;
    }
}
