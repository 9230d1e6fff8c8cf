/*
 * Value object with observable text and description properties; the constructor sets text, while
 * description starts null until set.
 */
package com.drarobex.combo;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class Item {
    /**
     * The combo box converter reads this to label each item.
     */
    private StringProperty text = new SimpleStringProperty();

    public Item(String text) {
        setText(text);
    }

    public String getText() {
        return text.get();
    }

    public StringProperty textProperty() {
        return this.text;
    }

    public void setText(String value) {
        this.text.set(value);
    }

    private StringProperty description = new SimpleStringProperty();

    public String getDescription() {
        return description.get();
    }

    public StringProperty descriptionProperty() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description.set(value);
    }

}
