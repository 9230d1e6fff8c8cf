/*
 * Holds a database field's name and the table and field named by its constraint as JavaFX string
 * properties, so views can bind to or observe each value. Each value lives in a
 * SimpleStringProperty created by a field initialiser. Those initialisers run before the
 * constructor body, so the constructor's setters always have a property to write into. Two
 * ChangeListener slots sit beside the properties; the class only stores and returns them, so
 * whoever attaches a listener can fetch the same instance later to remove it.
 */
package com.drarobex.youyajfx.dbfield.dto;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ChangeListener;

public class DbField{

    /**
     * Untyped listener slot; nothing in this class registers it on dbConstraintTableName, the
     * holder of the object does that.
     */
    private ChangeListener dbConstraintTableNameListener;
    private ChangeListener dbConstraintFieldNameListener;

    public DbField(String dbName, String dbConstraintTableName, String dbConstraintFieldName) {
        setDbName(dbName);
        setDbConstraintFieldName(dbConstraintFieldName);
        setDbConstraintTableName(dbConstraintTableName);
    }

    private StringProperty dbName = new SimpleStringProperty();

    public String getDbName() {
        return dbName.get();
    }

    public StringProperty dbNameProperty() {
        return dbName;
    }

    public void setDbName(String dbName) {
        this.dbName.set(dbName);
    }

    private StringProperty dbConstraintTableName = new SimpleStringProperty();

    public String getDbConstraintTableName() {
        return dbConstraintTableName.get();
    }

    public StringProperty dbConstraintTableNameProperty() {
        return dbConstraintTableName;
    }

    public void setDbConstraintTableName(String dbConstraintTableName) {
        this.dbConstraintTableName.set(dbConstraintTableName);
    }

    private StringProperty dbConstraintFieldName = new SimpleStringProperty();

    public String getDbConstraintFieldName() {
        return dbConstraintFieldName.get();
    }

    public StringProperty dbConstraintFieldNameProperty() {
        return dbConstraintFieldName;
    }

    public void setDbConstraintFieldName(String dbConstraintFieldName) {
        this.dbConstraintFieldName.set(dbConstraintFieldName);
    }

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
}
