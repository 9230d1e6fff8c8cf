/*
 * JavaFX controller for a tab that holds an embedded browser and an address field. Pressing go
 * loads the typed address directly, except addresses under the remote workbench prefix, which go
 * to ApiService so the stored login cookie is set before loading. initialize must run before
 * handleGo, because it assigns the engine and routes the page's JavaScript alert and confirm
 * dialogs to the app's Alert helper. The getters expose the first tab, the view and the field to
 * other code.
 */
package com.drarobex.youyajfx.online;

import com.drarobex.youyajfx.core.FXMLController;
import com.drarobex.youyajfx.service.ApiService;
import com.drarobex.youyajfx.util.Alert;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebEvent;
import javafx.scene.web.WebView;
import javafx.util.Callback;

import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class OnlineProgramingController implements Initializable {

    @Autowired
    private ApiService apiService;

    @FXML
    private TabPane oPTabPane;

    @FXML
    private Button go;

    @FXML
    private WebView webView;

    @FXML
    private TextField linkUrl;

    /**
     * Assigned in initialize and null before it; handleGo's direct load depends on it.
     */
    private  WebEngine engine;

    @FXML
    private void handleGo(ActionEvent event) {
        String url = linkUrl.getText();
        if (!url.startsWith("http://www.remote-workbench.example/")){
            engine.load(url);
        }else {
            // The service registers the cached login cookie for this address and then loads it
            // into the same view's engine.
            apiService.requestDraroBex(webView.getEngine(),linkUrl,url);
        }
    }

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
         engine = webView.getEngine();
         engine.setOnAlert(new EventHandler<WebEvent<String>>() {
            @Override
            public void handle(WebEvent<String> event) {
                Alert.get().alert(event.getData());
            }
        });
        // The Boolean from Alert.confirm is handed back to the page as the result of its
        // JavaScript confirm() call.
        engine.setConfirmHandler(new Callback<String, Boolean>() {
            @Override
            public Boolean call(String param) {
                return Alert.get().confirm(param);
            }
        });

    }

    public Tab getOneTab(){
        // Throws if the pane has no tabs.
        return oPTabPane.getTabs().get(0);
    }

    public WebView getWebView() {
        return webView;
    }

    public TextField getLinkUrl() {
        return linkUrl;
    }
}
