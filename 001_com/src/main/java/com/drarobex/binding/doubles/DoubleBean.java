/*
 * Bean holding three double properties, first, second and product, each starting at 0.0 and
 * exposed through get, set and property accessors; it never computes product from the other two,
 * which is left to whoever binds it.
 */
package com.drarobex.binding.doubles;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;

public class DoubleBean {

    private DoubleProperty first = new SimpleDoubleProperty();
    public double getFirst() {
        return first.get();
    }
    public DoubleProperty firstProperty() {
        return this.first;
    }
    public void setFirst(double value) {
        this.first.set(value);
    }

    private DoubleProperty second = new SimpleDoubleProperty();
    public double getSecond() {
        return second.get();
    }
    public DoubleProperty secondProperty() {
        return this.second;
    }
    public void setSecond(double value) {
        this.second.set(value);
    }

    private DoubleProperty product = new SimpleDoubleProperty();
    public double getProduct() {
        return product.get();
    }
    public DoubleProperty productProperty() {
        return this.product;
    }
    /**
     * Like any bound property, this throws if product is bound.
     */
    public void setProduct(double value) {
    this.product.set(value);
    }

}
