/*
 * Handles a registration form. It checks that the user name and password are not blank and that
 * the two password fields match exactly. It then calls apiService.register, where a null result
 * means success and switches the scene to LoginView, and any other string is shown to the user as
 * a message. handleToLogin switches to the login scene without registering.
 */
package com.drarobex.youyajfx.controller;

import com.drarobex.youyajfx.core.util.DialogUtils;
import com.drarobex.youyajfx.core.util.StringHelper;
import com.drarobex.youyajfx.core.keep.javafx.FXMLController;
import com.drarobex.youyajfx.core.keep.javafx.FXMLTools;
import com.drarobex.youyajfx.service.api.DbProjectService;
import com.drarobex.youyajfx.view.LoginView;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

import org.springframework.beans.factory.annotation.Autowired;

@FXMLController
public class RegisterController implements Initializable {

    @Autowired
    private DbProjectService apiService;

    @FXML
    private TextField userName;

    @FXML
    private PasswordField password;

    @FXML
    private PasswordField confirmPassword;

    @FXML
    private Button register;

    @FXML
    private Button toLogin;

    @FXML
    private void handleRegister(ActionEvent event) {
        String userNameText = userName.getText();
        String passwordText = password.getText();
        String confirmPasswordText = confirmPassword.getText();

        // Checks stop at the first failure, so only one message is shown per click.
        if (StringHelper.isBlank(userNameText)) {
            DialogUtils.getInstance().showInfo("请输入用户名");
            return;
        }
        if (StringHelper.isBlank(passwordText)) {
            DialogUtils.getInstance().showInfo("请输入密码");
            return;
        }
        // Compared exactly. A non-blank password with an empty confirmation field fails here.
        if (!passwordText.equals(confirmPasswordText)) {
            DialogUtils.getInstance().showInfo("密码不一致");
            return;
        }
        String s = apiService.register(userNameText, passwordText);
        // A null return means success; the scene is replaced rather than opened in a new window.
        if (s == null) {
            FXMLTools.replaceScene(LoginView.class);
        } else {
            DialogUtils.getInstance().showInfo(s);
        }
    }

    @FXML
    private void handleToLogin(ActionEvent event) {
        FXMLTools.replaceScene(LoginView.class);
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }

}
