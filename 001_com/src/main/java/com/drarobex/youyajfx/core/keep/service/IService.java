/*
 * Contract for services that take over field values from a JavaFX controller.
 */
package com.drarobex.youyajfx.core.keep.service;

import com.drarobex.youyajfx.core.keep.javafx.AbstractFxmlController;

public interface IService {
    //将控制器中所有标签了@FXML或@CopyFXML的控件复制到服务上，方便在服务上直接使用控控件
    void copyFxmlReference(AbstractFxmlController controller);
}
