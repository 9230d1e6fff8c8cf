/*
 * JavaFX bean with width, height and surface double properties, each with get, set and property
 * accessors. The three start at 0.0.
 */
package com.drarobex.youyajfx.study.bind.two;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;

public class MyRectangle {

    private DoubleProperty width = new SimpleDoubleProperty(this, "width");

    private DoubleProperty height = new SimpleDoubleProperty(this, "height");

    /**
     * Nothing in this class derives surface from width and height; it changes only when it is set
     * or bound from outside.
     */
    private DoubleProperty surface = new SimpleDoubleProperty(this, "surface");

    public double getWidth() {
        return width.get();
    }

    public DoubleProperty widthProperty() {
        return width;
    }

    public void setWidth(double width) {
        this.width.set(width);
    }

    public double getHeight() {
        return height.get();
    }

    public DoubleProperty heightProperty() {
        return height;
    }

    public void setHeight(double height) {
        this.height.set(height);
    }

    public double getSurface() {
        return surface.get();
    }

    public DoubleProperty surfaceProperty() {
        return surface;
    }

    public void setSurface(double surface) {
        this.surface.set(surface);
    }
}
