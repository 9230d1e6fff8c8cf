/*
 * Loads the connection dialog from `MysqlConnect.fxml` into a fresh `Stage`. `show` hands the
 * stage to the controller first, then attaches the scene. It registers the Enter handler last,
 * because that handler is installed on the stage's scene.
 */
package com.drarobex.youyajfx.mysql;

import com.drarobex.youyajfx.MainConstant;
import com.drarobex.youyajfx.core.AbstractFxmlView;
import com.drarobex.youyajfx.core.FXMLTools;
import com.drarobex.youyajfx.core.FXMLView;

import javafx.stage.Stage;

@FXMLView("/fxml/MysqlConnect.fxml")
public class MysqlConnectView extends AbstractFxmlView {
    public MysqlConnectView() {
        super();
        this.setTitle(MainConstant.TITLE);
    }

    public void show(){
        Stage stage=new Stage();
        MysqlConnectController mysqlConnectController=(MysqlConnectController)getPresenter();
        mysqlConnectController.setMysqlStage(stage);
        FXMLTools.replaceScene(stage,MysqlConnectView.class);
        mysqlConnectController.enterPressEvent();
    }
}
