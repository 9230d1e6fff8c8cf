/*
 * An invalidation listener fires only when a valid property becomes invalid.
 */
package com.drarobex.binding.listener;

import javafx.beans.InvalidationListener;
import javafx.beans.Observable;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;

public class IntegerPropertyDemo {
    public static void main(String[] args) {
		IntegerProperty property =
				new SimpleIntegerProperty(100);
		property.addListener(new
				InvalidationListener() {
					public void invalidated(Observable o) {
						System.out.println("Counter is 非法" + o);
					}
				});
		// This prints, because the property was valid. Setting 102 prints nothing since nothing
		// read the value; get() revalidates it, so 103 prints and 104 does not.
		property.set(101);
		property.set(102);
		property.get();
		property.set(103);
		property.set(104);
	}
}
