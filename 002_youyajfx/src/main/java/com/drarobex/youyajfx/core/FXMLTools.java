/*
 * Static helper that holds the Spring context and the primary stage. Both must be set through the
 * protected setters before any other call. Views are looked up as beans from that context and
 * placed on a stage.
 */
package com.drarobex.youyajfx.core;

import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

import org.springframework.context.ConfigurableApplicationContext;

/**
 * Static service to update the scene in the current primary stage, using the current application context.
 */
public class FXMLTools {

    private static ConfigurableApplicationContext applicationContext;
    private static Stage stage;

    protected static void setApplicationContext(ConfigurableApplicationContext applicationContext) {
        FXMLTools.applicationContext = applicationContext;
    }

    protected static void setStage(Stage stage) {
        FXMLTools.stage = stage;
    }
    
    public static Stage getStage() {
		return stage;
	}

    public static Scene replaceScene(final Class<? extends AbstractFxmlView> newView) {
        return replaceScene(stage, newView);
    }

    /**
     * Reuses the scene already attached to the view's root, because a JavaFX node can be the root
     * of only one scene. Only a root that has no scene yet is wrapped in a new one.
     */
    public static Scene replaceScene(Stage newStage, Class<? extends AbstractFxmlView> newView) {
        AbstractFxmlView view = applicationContext.getBean(newView);
        // Binding means a later title change on the view also updates the window title.
        newStage.titleProperty().bind(view.titleProperty());
        Parent root = view.getView();
        Scene oldScene = root.getScene();
        if (oldScene == null) {
            oldScene = new Scene(view.getView());
        }
        newStage.setScene(oldScene);
        newStage.centerOnScreen();
        newStage.show();
        return oldScene;
    }
    
    public static AbstractFxmlView getAbstractFxmlView(final Class<? extends AbstractFxmlView> newView) {
        return applicationContext.getBean(newView);
    }

    public static Parent getView(final Class<? extends AbstractFxmlView> newView) {
        return applicationContext.getBean(newView).getView();
    }
    
    public static <T> T getBean(String beanId,Class<T> clazz) {
    	// A null or empty id, and any lookup failure such as a missing bean or a wrong type,
    	// yields null rather than an exception.
    	if(beanId==null || "".equals(beanId))return null;
    	try{
    		return applicationContext.getBean(beanId,clazz);
    	}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }

}
