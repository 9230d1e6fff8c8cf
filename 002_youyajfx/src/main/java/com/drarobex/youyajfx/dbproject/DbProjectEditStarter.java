/*
 * Entry point that launches the JavaFX application with this class as the Spring Boot
 * configuration scanning com.drarobex.youyajfx and DbProjectEditView as the opening view.
 */
package com.drarobex.youyajfx.dbproject;

import com.drarobex.youyajfx.core.AbstractJavaFxApplicationSupport;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Lazy;

@Lazy
@SpringBootApplication(scanBasePackages = "com.drarobex.youyajfx")
public class DbProjectEditStarter extends AbstractJavaFxApplicationSupport {

    public static void main(String[] args) {
        launchApp(DbProjectEditStarter.class, DbProjectEditView.class, args);
    }

}
