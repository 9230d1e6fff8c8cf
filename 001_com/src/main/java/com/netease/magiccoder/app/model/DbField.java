/*
 * Holds one column definition as plain mutable state: a Long id, a Long tableId pointing at its
 * table, strings for real name, name, length, type, comment and default value, and four boolean
 * flags for not-null, auto increase, key and unique. Every accessor reads or writes its field
 * directly, with no checks or conversions.
 */
package com.netease.magiccoder.app.model;

public class DbField {
    /**
     * Both ids are boxed Long, so they stay null until set, and unboxing them without a check
     * throws NullPointerException.
     */
    private Long id;
    private Long tableId;
    private String dbRealName;
    private String dbName;
    /**
     * Length is kept as text, so values such as a precision and scale pair fit, and nothing here
     * checks that it is numeric.
     */
    private String dbLen;
    private String dbType;
    private String dbComment;
    private String dbDefaultValue;
    /**
     * The four flags are primitive booleans, so a new object reports all of them false until they
     * are set.
     */
    private boolean dbNotNull;
    private boolean dbAutoIncrease;
    private boolean dbPriorityKey;
    private boolean dbUnique;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTableId() {
        return tableId;
    }

    public void setTableId(Long tableId) {
        this.tableId = tableId;
    }

    public String getDbRealName() {
        return dbRealName;
    }

    public void setDbRealName(String dbRealName) {
        this.dbRealName = dbRealName;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getDbLen() {
        return dbLen;
    }

    public void setDbLen(String dbLen) {
        this.dbLen = dbLen;
    }

    public String getDbType() {
        return dbType;
    }

    public void setDbType(String dbType) {
        this.dbType = dbType;
    }

    public String getDbComment() {
        return dbComment;
    }

    public void setDbComment(String dbComment) {
        this.dbComment = dbComment;
    }

    public String getDbDefaultValue() {
        return dbDefaultValue;
    }

    public void setDbDefaultValue(String dbDefaultValue) {
        this.dbDefaultValue = dbDefaultValue;
    }

    /**
     * Boolean flags are read through get-prefixed getters rather than is-prefixed ones.
     */
    public boolean getDbNotNull() {
        return dbNotNull;
    }

    public void setDbNotNull(boolean dbNotNull) {
        this.dbNotNull = dbNotNull;
    }

    public boolean getDbAutoIncrease() {
        return dbAutoIncrease;
    }

    public void setDbAutoIncrease(boolean dbAutoIncrease) {
        this.dbAutoIncrease = dbAutoIncrease;
    }

    public boolean getDbPriorityKey() {
        return dbPriorityKey;
    }

    public void setDbPriorityKey(boolean dbPriorityKey) {
        this.dbPriorityKey = dbPriorityKey;
    }

    public boolean getDbUnique() {
        return dbUnique;
    }

    public void setDbUnique(boolean dbUnique) {
        this.dbUnique = dbUnique;
    }
}
