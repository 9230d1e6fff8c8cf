/*
 * Base for views. It loads the FXML named by the subclass's FXMLView annotation on first use, with
 * controllers taken from the Spring context. It keeps the loader, so later getView and
 * getPresenter calls return the same root and controller. Spring must supply the context before
 * the first load. The title is a property so stages can bind to it.
 */
package com.drarobex.youyajfx.core.keep.javafx;

import java.io.IOException;
import java.io.UncheckedIOException;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 视图基类：第一次使用时加载@FXMLView指定的fxml（控制器取自spring容器），之后复用
 */
public abstract class AbstractFxmlView implements ApplicationContextAware {

    private final StringProperty title = new SimpleStringProperty();
    private boolean maxWindow;
    private ApplicationContext applicationContext;
    private FXMLLoader loader;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    protected void setTitle(String title) {
        this.title.set(title);
    }

    public String getTitle() {
        return title.get();
    }

    public StringProperty titleProperty() {
        return title;
    }

    protected void setMaxWindow(boolean maxWindow) {
        this.maxWindow = maxWindow;
    }

    public boolean isMaxWindow() {
        return maxWindow;
    }

    /**
     * Synchronized so two threads cannot load at once. The loader field is assigned only after
     * load succeeds, so a failed load leaves it null and the next call tries again.
     */
    private synchronized FXMLLoader loader() {
        if (loader == null) {
            FXMLView annotation = getClass().getAnnotation(FXMLView.class);
            FXMLLoader fxmlLoader = new FXMLLoader(getClass().getResource(annotation.value()));
            // Controllers named in the FXML come from getBean by class, so Spring creates and
            // injects them.
            fxmlLoader.setControllerFactory(applicationContext::getBean);
            try {
                fxmlLoader.load();
            } catch (IOException e) {
                // Wraps the checked exception and keeps the FXML path in the message.
                throw new UncheckedIOException("加载" + annotation.value() + "失败", e);
            }
            loader = fxmlLoader;
        }
        return loader;
    }

    public Parent getView() {
        return loader().getRoot();
    }

    public Object getPresenter() {
        return loader().getController();
    }

    public Object getController() {
        return getPresenter();
    }
}
