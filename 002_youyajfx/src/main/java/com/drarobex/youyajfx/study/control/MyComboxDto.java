/*
 * Holds a name and a second string value, each kept in its own StringProperty. Each has get, set
 * and property accessors, so callers can read, write, bind or listen to it.
 */
package com.drarobex.youyajfx.study.control;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

public class MyComboxDto {

    /**
     * Field initializers run before this body even though name is declared below it, so setName
     * finds a property already in place.
     */
    public MyComboxDto(String name){
        this.setName(name);
    }
    private StringProperty name = new SimpleStringProperty();

    public String getName() {
        return name.get();
    }

    public StringProperty nameProperty() {
        return name;
    }

    public void setName(String name) {
        this.name.set(name);
    }



    private StringProperty heigt = new SimpleStringProperty();



    public String getHeigt() {
        return heigt.get();
    }

    public StringProperty heigtProperty() {
        return heigt;
    }

    public void setHeigt(String heigt) {
        this.heigt.set(heigt);
    }
}
