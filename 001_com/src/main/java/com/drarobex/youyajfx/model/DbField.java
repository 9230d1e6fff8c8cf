/*
 * Holds the naming data for one database field as JavaFX observable properties, so UI controls can
 * bind to or listen on each value. Five string properties carry the field's real name and the
 * table and field it is constrained to, each both as entered and as a real name. A boolean
 * property carries the parent detail edit flag. Two ChangeListener slots are only stored here; the
 * class never registers them on any property itself.
 */
package com.drarobex.youyajfx.model;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;

public class DbField {
    /**
     * Every property is created with the object and no code here replaces it, so a binding made
     * through an xxxProperty accessor stays valid for the object's lifetime; unset strings read
     * null.
     */
    private StringProperty dbRealName = new SimpleStringProperty();
    private StringProperty dbConstraintTableName = new SimpleStringProperty();              // 约束表名
    private StringProperty dbConstraintRealTableName = new SimpleStringProperty();          // 约束表真实表名
    private StringProperty dbConstraintFieldName = new SimpleStringProperty(); //约束字段名
    private StringProperty dbConstraintRealFieldName = new SimpleStringProperty();            // 如果是有 .的自定义运算表达式，这里是约束到表上真实的字段
    /**
     * Reads false until set, the SimpleBooleanProperty default.
     */
    private BooleanProperty relateToParentDetailEdit = new SimpleBooleanProperty();

    /**
     * Plain references rather than properties; storing a listener here attaches it to nothing and
     * has no effect on the values above.
     */
    private ChangeListener dbConstraintTableNameListener;
    private ChangeListener dbConstraintFieldNameListener;

    /**
     * The relateToParentDetailEdit argument must not be null, because it is unboxed for the
     * primitive setter and a null throws NullPointerException. The setters run in a different
     * order from the parameters, but no property depends on another, so the order has no effect.
     */
    public DbField(String dbRealName, String dbConstraintTableName,String dbConstraintRealTableName,String dbConstraintFieldName,String dbConstraintRealFieldName,Boolean relateToParentDetailEdit){
        setDbRealName(dbRealName);
        setDbConstraintFieldName(dbConstraintFieldName);
        setDbConstraintTableName(dbConstraintTableName);
        setDbConstraintRealTableName(dbConstraintRealTableName);
        setDbConstraintRealFieldName(dbConstraintRealFieldName);
        setRelateToParentDetailEdit(relateToParentDetailEdit);
    }

    public String getDbRealName() {
        return dbRealName.get();
    }

    /**
     * Returns the live property itself, so a value set through it is what getDbRealName reads
     * afterwards.
     */
    public StringProperty dbRealNameProperty() {
        return dbRealName;
    }

    public void setDbRealName(String dbRealName) {
        this.dbRealName.set(dbRealName);
    }

    public String getDbConstraintTableName() {
        return dbConstraintTableName.get();
    }

    public StringProperty dbConstraintTableNameProperty() {
        return dbConstraintTableName;
    }

    public void setDbConstraintTableName(String dbConstraintTableName) {
        this.dbConstraintTableName.set(dbConstraintTableName);
    }

    public String getDbConstraintFieldName() {
        return dbConstraintFieldName.get();
    }

    public StringProperty dbConstraintFieldNameProperty() {
        return dbConstraintFieldName;
    }

    public void setDbConstraintFieldName(String dbConstraintFieldName) {
        this.dbConstraintFieldName.set(dbConstraintFieldName);
    }

    /**
     * Returns whatever listener was last stored, or null if setDbConstraintTableNameListener was
     * never called.
     */
    public ChangeListener getDbConstraintTableNameListener() {
        return dbConstraintTableNameListener;
    }

    public void setDbConstraintTableNameListener(ChangeListener dbConstraintTableNameListener) {
        this.dbConstraintTableNameListener = dbConstraintTableNameListener;
    }

    public ChangeListener getDbConstraintFieldNameListener() {
        return dbConstraintFieldNameListener;
    }

    public void setDbConstraintFieldNameListener(ChangeListener dbConstraintFieldNameListener) {
        this.dbConstraintFieldNameListener = dbConstraintFieldNameListener;
    }

    public boolean getRelateToParentDetailEdit() {
        return relateToParentDetailEdit.get();
    }

    public BooleanProperty relateToParentDetailEditProperty() {
        return relateToParentDetailEdit;
    }

    public void setRelateToParentDetailEdit(boolean relateToParentDetailEdit) {
        this.relateToParentDetailEdit.set(relateToParentDetailEdit);
    }

    public String getDbConstraintRealTableName() {
        return dbConstraintRealTableName.get();
    }

    public StringProperty dbConstraintRealTableNameProperty() {
        return dbConstraintRealTableName;
    }

    public void setDbConstraintRealTableName(String dbConstraintRealTableName) {
        this.dbConstraintRealTableName.set(dbConstraintRealTableName);
    }

    public String getDbConstraintRealFieldName() {
        return dbConstraintRealFieldName.get();
    }

    public StringProperty dbConstraintRealFieldNameProperty() {
        return dbConstraintRealFieldName;
    }

    public void setDbConstraintRealFieldName(String dbConstraintRealFieldName) {
        this.dbConstraintRealFieldName.set(dbConstraintRealFieldName);
    }
}
