/*
 * JavaFX bean with title and name string properties. Each property has a getter and setter that
 * read and write its value, plus an accessor that returns the property object itself for binding.
 */
package com.drarobex.youyajfx.study.bind.one;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Book {

    /**
     * The bean and name arguments let listeners get them back through getBean and getName.
     */
    private StringProperty title = new SimpleStringProperty(this, "title");

    private StringProperty name = new SimpleStringProperty(this, "name");

    public String getTitle() {
        return title.get();
    }

    public StringProperty titleProperty() {
        return title;
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    public String getName() {
        return name.get();
    }

    public StringProperty nameProperty() {
        return name;
    }

    public void setName(String name) {
        this.name.set(name);
    }
}
