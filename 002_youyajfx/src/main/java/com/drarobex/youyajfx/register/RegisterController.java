/*
 * JavaFX controller for the registration form. handleRegister checks the entered name, password
 * and confirmation locally, then submits them through ApiService. On success the scene switches to
 * the login view, and on failure the returned message is shown. The other button switches to the
 * login view without sending anything.
 */
package com.drarobex.youyajfx.register;

import com.drarobex.youyajfx.core.FXMLController;
import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.login.LoginView;
import com.drarobex.youyajfx.service.ApiService;
import com.drarobex.youyajfx.util.Alert;
import com.mysql.jdbc.StringUtils;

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
    private ApiService apiService;

    @FXML
    private TextField userName;

    @FXML
    private PasswordField  password;

    @FXML
    private PasswordField confirmPassword;

    @FXML
    private Button  register;

    @FXML
    private Button toLogin;

    @FXML
    private void handleRegister(ActionEvent event) {
        String _userName = userName.getText();
        String _password = password.getText();
        String _confirmPassword = confirmPassword.getText();
        // The checks run in order and the first one that fails shows its message and returns, so
        // at most one alert appears and nothing is sent.
        if (StringUtils.isNullOrEmpty(_userName)){
            Alert.get().alert("请输入用户名");
            return;
        }
        if (StringUtils.isNullOrEmpty(_password)){
            Alert.get().alert("请输入密码");
            return;
        }
        // _password is known to be non-empty here; a differing or null confirmation fails this
        // test.
        if (!_password.equals(_confirmPassword)){
            Alert.get().alert("密码不一致");
            return;
        }
        // A null result means the server accepted the account; any other value is a message to
        // show the user.
        String register = apiService.register(_userName, _password);
        if (register == null){
            FXMLTools.replaceScene(LoginView.class);
        }else {
            Alert.get().alert(register);
        }
    }

    @FXML
    private void handleToLogin(ActionEvent actionEvent){
        FXMLTools.replaceScene(LoginView.class);
    }

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {

    }
}
