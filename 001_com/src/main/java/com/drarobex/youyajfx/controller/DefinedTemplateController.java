/*
 * Shows a template page in a web view placed in a scroll pane, passing the database name to the
 * page as a query parameter. bindDataBeforeShow stores the incoming name and opens the view, and
 * after each successful load a shared DefinedTemplateHtml object is exposed to the page's scripts
 * as the window member DefinedTemplateHtml.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.controller.modules.definedtemplate.DefinedTemplateHtml;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.concurrent.Worker;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import netscape.javascript.JSObject;

@FXMLController
public class DefinedTemplateController extends AbstractFxmlController<String> implements Initializable {

    @Override
    public void initialize(URL location, ResourceBundle resources) {
    }

    public void openWebview(){
        openWebview(databaseName);
    }

    @FXML
    private WebView definedTemplateWebView;

    private WebEngine webEngine;

    private String databaseName;

    @FXML
    private ScrollPane templatePane;

    @FXML
    private TextField error;

    /**
     * One static instance shared by every controller and every page load, so any state it keeps is
     * common to all of them.
     */
    private static DefinedTemplateHtml definedTemplateHtml = new DefinedTemplateHtml();

    private void openWebview(String databaseName) {
        // Each call builds a new WebView and replaces the pane's content with it, dropping the
        // previous view and engine.
        WebView webView = new WebView();
        webEngine = webView.getEngine();
        webEngine.setJavaScriptEnabled(true);

        // The window object belongs to the loaded page, so the member is set again after every
        // successful load.
        webEngine.getLoadWorker().stateProperty().addListener((observable, oldState, newState) -> {
            if (newState == Worker.State.SUCCEEDED) {
                ((JSObject) webEngine.executeScript("window")).setMember("DefinedTemplateHtml", definedTemplateHtml);
            }
        });
        String url = getClass().getResource("/html/" + "definedTemplate.html").toExternalForm();
        // For example a database name shop loads definedTemplate.html?databaseName=shop.
        webEngine.load(url + "?databaseName=" + databaseName);

        templatePane.setContent(webView);

    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    @Override
    public boolean bindDataBeforeShow(Stage newStage,String data) {
        this.databaseName = data;
        openWebview();
        return true;
    }
}
