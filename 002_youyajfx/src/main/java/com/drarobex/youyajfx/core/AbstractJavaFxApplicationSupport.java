/*
 * Bridges the JavaFX life cycle with a Spring Boot context. launchApp stores the first view class
 * and arguments in static fields before Application.launch, because JavaFX creates the application
 * instance itself. init then starts Spring with those arguments, start hands the context and
 * primary stage to FXMLTools and shows the stored view, and stop closes the context.
 */
package com.drarobex.youyajfx.core;

import javafx.application.Application;
import javafx.stage.Stage;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * JavaFX应用基类:init时启动Spring容器,start时把容器和主舞台交给FXMLTools并显示第一个View
 */
public abstract class AbstractJavaFxApplicationSupport extends Application {

    /**
     * Static because the instance JavaFX builds cannot receive constructor arguments; launchApp
     * must set these before launch.
     */
    private static Class<? extends AbstractFxmlView> savedInitialView;
    private static String[] savedArgs = new String[0];

    private ConfigurableApplicationContext applicationContext;

    @Override
    public void init() throws Exception {
        applicationContext = SpringApplication.run(getClass(), savedArgs);
    }

    @Override
    public void start(Stage stage) throws Exception {
        FXMLTools.setApplicationContext(applicationContext);
        FXMLTools.setStage(stage);
        FXMLTools.replaceScene(savedInitialView);
    }

    @Override
    public void stop() throws Exception {
        super.stop();
        // The context is null when init never completed, so the close is skipped.
        if (applicationContext != null) {
            applicationContext.close();
        }
    }

    protected static void launchApp(Class<? extends AbstractJavaFxApplicationSupport> appClass,
                                    Class<? extends AbstractFxmlView> view, String[] args) {
        savedInitialView = view;
        savedArgs = args;
        Application.launch(appClass, args);
    }
}
