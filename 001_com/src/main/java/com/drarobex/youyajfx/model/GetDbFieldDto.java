/*
 * Plain carrier for a field's constraint target: the table and field names as given, their real
 * counterparts, and the parent detail edit flag. Unlike DbField it uses plain fields with no
 * observable properties and keeps the flag as a nullable Boolean.
 */
package com.drarobex.youyajfx.model;

public class GetDbFieldDto {
    private String dbConstraintTableName;
    private String dbConstraintRealTableName;
    private String dbConstraintFieldName;
    private String dbConstraintRealFieldName;
    /**
     * Boxed, so it may be null here, unlike the primitive value that DbField's setter takes.
     */
    private Boolean relateToParentDetailEdit;

    /**
     * Short form that leaves dbConstraintRealTableName and dbConstraintRealFieldName null until
     * their setters are called.
     */
    public GetDbFieldDto(String dbConstraintTableName,String dbConstraintFieldName,Boolean relateToParentDetailEdit){
        this.dbConstraintTableName = dbConstraintTableName;
        this.dbConstraintFieldName = dbConstraintFieldName;
        this.relateToParentDetailEdit = relateToParentDetailEdit;
    }

    /**
     * Full form: the arguments pair each name with its real counterpart, table pair first and
     * field pair second, followed by the flag.
     */
    public GetDbFieldDto(String dbConstraintTableName,String dbConstraintRealTableName,String dbConstraintFieldName,String dbConstraintRealFieldName,Boolean relateToParentDetailEdit){
        this.dbConstraintTableName = dbConstraintTableName;
        this.dbConstraintRealTableName = dbConstraintRealTableName;
        this.dbConstraintFieldName = dbConstraintFieldName;
        this.dbConstraintRealFieldName = dbConstraintRealFieldName;
        this.relateToParentDetailEdit = relateToParentDetailEdit;
    }

    public String getDbConstraintTableName() {
        return dbConstraintTableName;
    }

    public void setDbConstraintTableName(String dbConstraintTableName) {
        this.dbConstraintTableName = dbConstraintTableName;
    }

    public String getDbConstraintRealTableName() {
        return dbConstraintRealTableName;
    }

    public void setDbConstraintRealTableName(String dbConstraintRealTableName) {
        this.dbConstraintRealTableName = dbConstraintRealTableName;
    }

    public String getDbConstraintFieldName() {
        return dbConstraintFieldName;
    }

    public void setDbConstraintFieldName(String dbConstraintFieldName) {
        this.dbConstraintFieldName = dbConstraintFieldName;
    }

    public String getDbConstraintRealFieldName() {
        return dbConstraintRealFieldName;
    }

    public void setDbConstraintRealFieldName(String dbConstraintRealFieldName) {
        this.dbConstraintRealFieldName = dbConstraintRealFieldName;
    }

    public Boolean getRelateToParentDetailEdit() {
        return relateToParentDetailEdit;
    }

    public void setRelateToParentDetailEdit(Boolean relateToParentDetailEdit) {
        this.relateToParentDetailEdit = relateToParentDetailEdit;
    }
}
