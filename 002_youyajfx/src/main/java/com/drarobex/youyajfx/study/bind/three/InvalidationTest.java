/*
 * Shows that an invalidation listener fires only when a property goes from valid to invalid, and
 * not on every set.
 */
package com.drarobex.youyajfx.study.bind.three;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

public class InvalidationTest {

    public static void main(String[] args) {
        IntegerProperty counter =
                new SimpleIntegerProperty(100);

        counter.addListener(new InvalidationListener() {

            @Override
            public void invalidated(Observable observable) {
                System.out.println("Counter is 非法" +  observable);
            }
        });
        // This set marks the property invalid and fires the listener. It stays invalid until read,
        // so the next set fires nothing.
        counter.set(101);
        counter.set(102); // nothing

        counter.get(); // makes the property valid again
        counter.set(103);
        counter.set(104); // nothing
    }
}
