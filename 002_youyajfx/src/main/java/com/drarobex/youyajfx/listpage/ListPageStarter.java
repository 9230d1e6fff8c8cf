/*
 * Spring Boot entry point that scans the whole com.drarobex.youyajfx package and passes this
 * class, ListPageView and the command-line arguments to launchApp.
 */
package com.drarobex.youyajfx.listpage;

import com.drarobex.youyajfx.core.AbstractJavaFxApplicationSupport;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Lazy;

@Lazy
@SpringBootApplication(scanBasePackages = "com.drarobex.youyajfx")
public class ListPageStarter extends AbstractJavaFxApplicationSupport {
    public static void main(String[] args)  {
        launchApp(ListPageStarter.class, ListPageView.class,args);
    }

}
