/*
 * Mutable bean for one column's metadata, filled through setters and read through getters, with no
 * logic of its own.
 */
package com.drarobex.youyajfx.model.jdbc;

/**
 * DatabaseMetaData.getColumns 的一列
 */
public class JdbcField {
    private String columnName;
    /**
     * Kept as an int type code, like the DATA_TYPE column of getColumns.
     */
    private int dataType;
    /**
     * Size and decimal digits are kept as text, so callers parse them if they need numbers.
     */
    private String columnSize;
    private String decimalDigits;
    private String remarks;
    private String columnDef;
    private String ifNullable;
    private String ifAutoIncrement;
    /**
     * getColumns reports no primary key information, so this flag has to be set from another
     * source.
     */
    private boolean primaryKey;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getColumnSize() {
        return columnSize;
    }

    public void setColumnSize(String columnSize) {
        this.columnSize = columnSize;
    }

    public String getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(String decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getColumnDef() {
        return columnDef;
    }

    public void setColumnDef(String columnDef) {
        this.columnDef = columnDef;
    }

    public String getIfNullable() {
        return ifNullable;
    }

    public void setIfNullable(String ifNullable) {
        this.ifNullable = ifNullable;
    }

    public String getIfAutoIncrement() {
        return ifAutoIncrement;
    }

    public void setIfAutoIncrement(String ifAutoIncrement) {
        this.ifAutoIncrement = ifAutoIncrement;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }
}
