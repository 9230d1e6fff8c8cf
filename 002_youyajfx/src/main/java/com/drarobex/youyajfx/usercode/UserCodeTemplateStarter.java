/*
 * Entry point that launches the JavaFX application through the shared support class, passing this
 * lazily initialised Spring Boot configuration and the user-code template view as the startup
 * view.
 */
package com.drarobex.youyajfx.usercode;

import com.drarobex.youyajfx.core.AbstractJavaFxApplicationSupport;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Lazy;

@Lazy
@SpringBootApplication
public class UserCodeTemplateStarter extends AbstractJavaFxApplicationSupport {

    public static void main(String[] args) {
        launchApp(UserCodeTemplateStarter.class, UserCodeTemplateView.class,args);
    }
    
}
