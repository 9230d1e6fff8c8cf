/*
 * Spring bean that lazily creates one JavaScript-enabled WebView and loads pages relative to
 * ServerConfig's base URL.
 */
package com.drarobex.youyajfx.service.render;

import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.springframework.stereotype.Component;

@Component("webViewUtil")
public class WebViewUtil {

    private WebView webView;
    private WebEngine webEngine;

    private void initWebView() {
        if (webView == null) {
            webView = new WebView();
            webEngine = webView.getEngine();
            webEngine.setJavaScriptEnabled(true);
        }
    }

    public void loadPage(String url){
        // webEngine is set only inside initWebView, so getWebView must run first; url is appended
        // to the base URL as given.
        webEngine.load(ServerConfig.getBaseUrl() + url);
    }

    public WebView getWebView() {
        if(webView == null) {
           initWebView();
        }
        return webView;
    }
}
