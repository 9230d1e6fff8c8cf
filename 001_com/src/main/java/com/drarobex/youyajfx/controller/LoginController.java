/*
 * Handles the login window: it fills in stored credentials, binds Enter to the login button and
 * posts the user name and password to the server on a daemon thread. After a failed first request
 * it retries up to ten more times, then reads the JSON reply's code. Code 0 stores the credentials
 * and cookie headers, switches the main stage to MainView and opens the database connection window
 * on the FX thread. The two link handlers open registration and password recovery pages in the
 * browser.
 */
package com.drarobex.youyajfx.controller;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.common.constant.AppConstants;
import com.drarobex.youyajfx.core.util.BrowserLauncher;
import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.ImageUtils;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;
import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlView;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.model.HttpClientDto;
import com.drarobex.youyajfx.model.UserDataDto;
import com.drarobex.youyajfx.service.render.DbConfigStore;
import com.drarobex.youyajfx.service.render.HttpClient;
import com.drarobex.youyajfx.service.render.ServerConfig;
import com.drarobex.youyajfx.view.DbConnectView;
import com.drarobex.youyajfx.view.MainView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class LoginController extends AbstractFxmlController<String> implements Initializable {

    @FXML
    private TextField userName;

    @FXML
    private PasswordField password;

    @FXML
    private Button login;
    @Autowired
    private DbConnectView dbConnectView;
    @FXML
    private Text toRegister;
    @FXML
    private AnchorPane loginPane;
    /**
     * Set in afterInitialize and read after a successful login, so afterInitialize must run before
     * a login can finish.
     */
    private Stage stage;

    @FXML
    private void handleLogin(ActionEvent event) {
        String userNameStr = userName.getText();
        String passwordStr = password.getText();
        // Both fields are checked before any request is made, and each blank one gets its own
        // message.
        if (StringHelper.isBlank(userNameStr)) {
            DialogUtils.getInstance().showInfo("请输入用户名");
            return;
        }
        if (StringHelper.isBlank(passwordStr)) {
            DialogUtils.getInstance().showInfo("请输入密码");
            return;
        }

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("userName", userNameStr));
        nvps.add(new BasicNameValuePair("password", passwordStr));
        // 请求与重试在后台线程中进行，界面步骤回到界面线程；进行中不可再次登录
        login.setDisable(true);
        // Up to 11 posts in all: one first attempt plus ten retries.
        Thread thread = new Thread(() -> {
        HttpClientDto result = HttpClient.post(ServerConfig.getServerUrl() + AppConstants.LOGIN_PATH, nvps);
        if(!result.isSuccess()){
            // retry up to 10 times, 500 ms apart
            boolean retrySuccess = false;
            // Worst case is ten more posts, each followed by a 500 ms sleep, so at least 5 s pass
            // after the first failure. An interrupt is only printed and the loop goes on.
            for(int i = 0;i < 10;i++){
                result = HttpClient.post(ServerConfig.getServerUrl() + AppConstants.LOGIN_PATH, nvps);
                if(result.isSuccess()){
                    retrySuccess = true;
                    break;
                }
                try {
                    TimeUnit.MILLISECONDS.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if(!retrySuccess){
                DialogUtils.getInstance().showInfo("请检查是否是网络问题或者您的网络环境特殊，限制了部分外网，如果不是，或者请清空soft\\data目录内容然后重新打开软件");
                // Only the button state goes back through Platform.runLater, so the user can try
                // again.
                Platform.runLater(() -> login.setDisable(false));
                return;
            }
        }
        // The reply must be a JSON object whose "code" is an Integer; a missing code makes the
        // unboxing throw.
        Map map = (Map) JSON.parse(result.getResult());
        int code = ((Integer)map.get("code")).intValue();
        if (code != 0) {
            DialogUtils.getInstance().showInfo("用户名或密码不正确");
            Platform.runLater(() -> login.setDisable(false));
            return;
        }
        // Credentials are stored only after the server returns code 0.
        DbConfigStore.saveLogin(userNameStr,passwordStr);
        // The cookie headers from the successful reply go into the static field on ServerConfig.
        ServerConfig.cookieHeaders=  result.getCookieHeaders();
        Platform.runLater(() -> {
        FXMLTools.replaceScene(MainView.class);
        FXMLTools.getStage().setMaximized(true);
        FXMLTools.openNewWindow(DbConnectView.class,null);
        // Clears the Enter key handler on the stage's current scene, so Enter no longer fires
        // login.
        stage.getScene().setOnKeyPressed(null);
        });
        }, "login");
        // A daemon thread does not keep the JVM alive if the app exits while a request is still
        // running.
        thread.setDaemon(true);
        thread.start();
    }

    @FXML
    private void handleToRegister(MouseEvent e) {
        // If the browser cannot be opened, the exception message is shown in an error dialog.
        DialogUtils.getInstance().showConfirm("即将为您打开注册地址，如无反应，您也可在浏览器手动输入：http://forum.site.example/user/reg");
        try {
            BrowserLauncher.open("http://forum.site.example/user/reg");
        }catch(Exception exp){
            DialogUtils.getInstance().showError(exp.getMessage());
        }
    }

    @FXML
    private void findPassword() {
        DialogUtils.getInstance().showConfirm("即将为您打开找回密码地址：http://forum.site.example/user/login");
        try {
            BrowserLauncher.open("http://forum.site.example/user/login");
        }catch(Exception e){
            DialogUtils.getInstance().showError(e.getMessage());
        }
    }

    @Override
    public void initialize(URL location, ResourceBundle resources) {
        UserDataDto userData = DbConfigStore.getUserData();
        // Fields stay empty when nothing is stored.
        if(userData != null){
            userName.setText(userData.getLoginUserName());
            password.setText(userData.getLoginPassword());
        }
        // The background image repeats horizontally but not vertically.
        loginPane.setBackground(new Background(new BackgroundImage(ImageUtils.loadImage("http://www.site.example/app/images/login.jpg"), BackgroundRepeat.REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.DEFAULT, BackgroundSize.DEFAULT)));
    }

    @Override
    public void afterInitialize(Stage stage, AbstractFxmlView view) {
        this.stage = stage;
        stage.getScene().setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent keyEvent) {
                // Enter fires the login button as a click would, so it takes the same path as
                // handleLogin.
                if(keyEvent.getCode() == KeyCode.ENTER){
                    login.fire();
                }
            }
        });
    }

}
