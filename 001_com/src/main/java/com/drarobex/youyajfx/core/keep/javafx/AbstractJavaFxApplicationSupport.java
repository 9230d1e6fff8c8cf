/*
 * Bridges Spring Boot and the JavaFX lifecycle. launchApp stores the app class, first view and
 * arguments in static fields before Application.launch, because JavaFX creates the instance itself
 * and that instance reads them. init starts the Spring context, start gives the context and
 * primary stage to FXMLTools and shows the first view, and stop closes the context.
 */
package com.drarobex.youyajfx.core.keep.javafx;

import javafx.application.Application;
import javafx.stage.Stage;

import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 启动基类：init()启动spring容器，start()显示第一个视图，stop()关闭容器
 */
public abstract class AbstractJavaFxApplicationSupport extends Application {

    private static Class<?> appClass;
    private static Class<? extends AbstractFxmlView> firstView;
    private static String[] savedArgs = new String[0];

    private ConfigurableApplicationContext applicationContext;

    @Override
    public void init() {
        // headless(false) turns off Spring Boot's default headless mode, so AWT use stays
        // possible.
        applicationContext = new SpringApplicationBuilder(appClass).headless(false).run(savedArgs);
    }

    @Override
    public void start(Stage stage) {
        FXMLTools.setApplicationContext(applicationContext);
        FXMLTools.setStage(stage);
        FXMLTools.replaceScene(firstView);
        AbstractFxmlView view = FXMLTools.getAbstractFxmlView(firstView);
        // afterInitialize runs only when the first view's controller extends the base class.
        if (view.getPresenter() instanceof AbstractFxmlController) {
            ((AbstractFxmlController<?>) view.getPresenter()).afterInitialize(stage, view);
        }
    }

    @Override
    public void stop() {
        applicationContext.close();
    }

    public static void launchApp(Class<? extends AbstractJavaFxApplicationSupport> app, Class<? extends AbstractFxmlView> view, String[] args) {
        appClass = app;
        firstView = view;
        savedArgs = args;
        Application.launch(app, args);
    }
}
