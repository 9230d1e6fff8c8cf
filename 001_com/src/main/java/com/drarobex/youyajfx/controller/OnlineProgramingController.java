/*
 * Runs a browser tab with an address bar. initialize caches the web engine and routes page alerts
 * to an info dialog and page confirms to a confirm dialog. handleGo loads any address directly
 * unless it starts with a fixed editor prefix; such addresses are handed to apiService.bindEditor
 * together with the address field. The getters let MainController lift the first tab into its own
 * tab pane and bind the editor there.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.service.api.DbProjectService;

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

@Deprecated
@FXMLController
public class OnlineProgramingController implements Initializable {

    @Autowired
    private DbProjectService apiService;

    @FXML
    private TabPane oPTabPane;

    @FXML
    private Button go;

    @FXML
    private WebView webView;

    @FXML
    private TextField linkUrl;

    private WebEngine engine;

    @FXML
    private void handleGo(ActionEvent event) {
        String linkUrlStr = linkUrl.getText();
        // Addresses with the editor prefix are not loaded here; bindEditor receives the text field
        // itself rather than its text.
        if (!linkUrlStr.startsWith("http://www.codegen.example/editor/")) {
            engine.load(linkUrlStr);
        } else{
            apiService.bindEditor(webView.getEngine(), linkUrl, null);
        }
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Cached for handleGo's load path, which therefore requires initialize to have run.
        engine = webView.getEngine();
        engine.setOnAlert(new EventHandler<WebEvent<String>>() {
            @Override
            public void handle(WebEvent<String> event) {
                DialogUtils.getInstance().showInfo(event.getData());
            }
        });
        engine.setConfirmHandler(new Callback<String, Boolean>() {
            @Override
            public Boolean call(String param) {
                // The dialog's answer becomes the return value of the page's confirm call.
                return DialogUtils.getInstance().showConfirm(param);
            }
        });
    }

    public Tab getOneTab() {
        // Returns the first tab of this view's tab pane. MainController adds that tab into the
        // main pane.
        return oPTabPane.getTabs().get(0);
    }

    public WebView getWebView() {
        return webView;
    }

    public TextField getLinkUrl() {
        return linkUrl;
    }
}
