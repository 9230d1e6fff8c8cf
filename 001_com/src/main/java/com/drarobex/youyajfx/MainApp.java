/*
 * Starts the program by giving this Spring Boot class and the login view to the JavaFX launcher,
 * which shows that view first.
 */
package com.drarobex.youyajfx;

import com.drarobex.youyajfx.core.keep.javafx.AbstractJavaFxApplicationSupport;
import com.drarobex.youyajfx.view.LoginView;

import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class MainApp extends AbstractJavaFxApplicationSupport {

    public static void main(String[] args) {
        launchApp(MainApp.class, LoginView.class, args);
    }
}
