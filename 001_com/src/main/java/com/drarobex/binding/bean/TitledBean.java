/*
 * JavaFX-style bean with a writable title property and a name held in a read-only wrapper, each
 * created with a reference to this bean and its property name.
 */
package com.drarobex.binding.bean;

import javafx.beans.property.ReadOnlyStringWrapper;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class TitledBean {

    private StringProperty title = new SimpleStringProperty(this,
            "title", "title值");

    public String getTitle() {
        return title.get();
    }

    public StringProperty titleProperty() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title.set(value);
    }

    private ReadOnlyStringWrapper name = new ReadOnlyStringWrapper(this,
            "name", "name值");

    public String getName() {
        return name.get();
    }

    /**
     * Returns the wrapper itself, which callers can set as well as read.
     */
    public ReadOnlyStringWrapper nameProperty() {
        return this.name;
    }

    public void setName(String value) {
        this.name.set(value);
    }

}
