/*
 * Exercises property listeners, one-way and two-way binding, and a computed binding on a
 * MyRectangle's width, height and surface, printing values after each step.
 */
package com.drarobex.youyajfx.study.bind.two;

import javafx.beans.binding.Bindings;
import javafx.beans.binding.NumberBinding;

public class MyRectangleTest {

    public static void main (String[] args ){
        MyRectangle rectangle = new MyRectangle();

        rectangle.surfaceProperty().addListener((observable, oldValue, newValue) -> {
            System.out.println("change begin");
            System.out.println(observable.getValue());
            System.out.println(oldValue);
            System.out.println(newValue);
            System.out.println("change end");
        });
        // The change listener fires only if 0.1 differs from the current surface.
        rectangle.setSurface(0.1d);

        // Width now follows height one way, so setHeight(2) makes width 2 as well.
        rectangle.widthProperty().bind(rectangle.heightProperty());
        rectangle.setHeight(2);
        System.out.println(rectangle.getWidth());
        System.out.println(rectangle.getHeight());

        // A property still bound one way cannot be set, so setWidth below would throw without this
        // unbind.
        rectangle.widthProperty().unbind();
        rectangle.widthProperty().bindBidirectional(rectangle.heightProperty());
        // Width 1 is copied to height, so the next line prints 1.
        rectangle.setWidth(1);
        System.out.println(rectangle.getHeight());



        // Surface becomes height times width. With both at 1 it prints 1; after setWidth(10)
        // height also becomes 10, so it prints 100 and fires the listener.
        NumberBinding numberBinding = Bindings.multiply(rectangle.heightProperty(),rectangle.widthProperty());
        rectangle.surfaceProperty().bind(numberBinding);
        System.out.println(rectangle.getSurface());
        rectangle.setWidth(10);
        System.out.println(rectangle.getSurface());
    }
}
