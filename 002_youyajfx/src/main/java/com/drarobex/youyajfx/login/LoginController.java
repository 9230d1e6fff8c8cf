/*
 * Controller for the login form. On submit it checks that both fields are filled and posts them to
 * the login endpoint through HttpClientUtil. It then reads the integer code field from the JSON
 * reply; a code of 0 stores the credentials and session cookie headers and switches to MainView.
 * Any other code shows an alert. On startup, initialize refills the form from credentials that
 * LocalDataManager has saved.
 */
package com.drarobex.youyajfx.login;

import com.alibaba.fastjson.JSON;
import com.drarobex.youyajfx.MagicalCache;
import com.drarobex.youyajfx.core.FXMLController;
import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.dto.HttpClientDto;
import com.drarobex.youyajfx.dto.UserDataDto;
import com.drarobex.youyajfx.main.MainView;
import com.drarobex.youyajfx.register.RegisterView;
import com.drarobex.youyajfx.util.Alert;
import com.drarobex.youyajfx.util.HttpClientUtil;
import com.drarobex.youyajfx.util.LocalDataManager;
import com.mysql.jdbc.StringUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;

import org.apache.http.message.BasicNameValuePair;

@FXMLController
public class LoginController implements Initializable {

    @FXML
    private TextField userName;

    @FXML
    private PasswordField password;

    @FXML
    private Button login;

    @FXML
    private Text toRegister;

    /**
     * Runs the login request. Each failure (empty user name, empty password, unsuccessful HTTP
     * call, nonzero code) shows its own alert and leaves the scene unchanged.
     */
    @FXML
    private void handleLogin(ActionEvent event) {
        String _userName = userName.getText();
        String _password = password.getText();
        if (StringUtils.isNullOrEmpty(_userName)) {
            Alert.get().alert("请输入用户名");
            return;
        }
        if (StringUtils.isNullOrEmpty(_password)) {
            Alert.get().alert("请输入密码");
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userName", _userName));
        params.add(new BasicNameValuePair("password", _password));
        // The two fields are sent as form parameters named userName and password.
        HttpClientDto returnDto = HttpClientUtil.doPost("http://www.vendor.example/admin/ajax_login", params);
        if (!returnDto.isSuccess()) {
            Alert.get().alert("网络异常");
            return;
        }
        String result = returnDto.getResult();
        // The reply is expected to be a JSON object with an integer code field; only code 0 counts
        // as success.
        Map<String, Object> jsonMap = (Map<String, Object>) JSON.parse(result);
        Integer code = (Integer) jsonMap.get("code");
        if (code != 0) {
            Alert.get().alert("用户名或密码不正确");
        } else {
            // The credentials are saved and the cookies are cached before the scene is replaced.
            // Later server calls can then reuse the session, and the next launch can prefill the
            // form.
            LocalDataManager.saveUserData(_userName, _password);
            MagicalCache.LOGIN_COOKEY = returnDto.getCookieHeaders();
            FXMLTools.replaceScene(MainView.class);
        }
    }

    @FXML
    private void handleToRegister(MouseEvent event) {
        FXMLTools.replaceScene(RegisterView.class);
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Fills the form from the last successful login, if any, so the user can submit at once.
        UserDataDto userDataDto = LocalDataManager.getUserData();
        if (userDataDto != null) {
            userName.setText(userDataDto.getLoginUserName());
            password.setText(userDataDto.getLoginPassword());
        }

        FXMLTools.getStage();
    }
}
