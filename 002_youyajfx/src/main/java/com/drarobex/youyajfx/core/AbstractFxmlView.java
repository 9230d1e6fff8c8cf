/*
 * Lazily loads a view's FXML once and caches the root node. Spring hands over its context through
 * setApplicationContext. On the first getView call, the path comes from the class's FXMLView
 * annotation, and an FXMLLoader is built whose controller factory asks that context for beans;
 * both the loader and the root are then kept. getPresenter calls getView first, so the loader
 * exists before its controller is read.
 */
package com.drarobex.youyajfx.core;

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
 * View基类:按@FXMLView加载一次fxml(控制器从Spring容器取),缓存根节点
 */
public abstract class AbstractFxmlView implements ApplicationContextAware {

    /**
     * Observable title, so a stage title can be bound to it and follow later setTitle calls.
     */
    private final StringProperty title = new SimpleStringProperty();
    private ApplicationContext applicationContext;
    private FXMLLoader loader;
    private Parent view;

    public AbstractFxmlView() {
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    public void setTitle(String title) {
        this.title.set(title);
    }

    public StringProperty titleProperty() {
        return title;
    }

    public Parent getView() {
        // The first call loads and later calls return the cached root; a second load would create
        // a new controller.
        if (view == null) {
            // The subclass must carry FXMLView; without it the annotation is null and the next
            // line throws NullPointerException.
            FXMLView annotation = getClass().getAnnotation(FXMLView.class);
            loader = new FXMLLoader(getClass().getResource(annotation.value()));
            // Controllers named in the FXML are fetched with getBean, so they must be Spring
            // beans, and setApplicationContext must have run before this.
            loader.setControllerFactory(applicationContext::getBean);
            try {
                view = loader.load();
            } catch (IOException e) {
                // Wraps the checked IOException so getView needs no throws clause; the message
                // carries the FXML path.
                throw new UncheckedIOException("无法加载 " + annotation.value(), e);
            }
        }
        return view;
    }

    public Object getPresenter() {
        getView();
        return loader.getController();
    }
}
