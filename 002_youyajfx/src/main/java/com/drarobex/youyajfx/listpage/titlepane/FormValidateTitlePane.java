/*
 * Releases bindings on FormValidate items through ReflectUtil and passes one FormValidate to
 * ListPageController, which binds it for the form-validation pane.
 */
package com.drarobex.youyajfx.listpage.titlepane;

import com.drarobex.youyajfx.listpage.ListPageController;
import com.drarobex.youyajfx.listpage.dto.FormValidate;
import com.drarobex.youyajfx.util.ReflectUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 表单验证 折叠面板数据绑定
 */
@Component("formValidateTitlePane")
public class FormValidateTitlePane {

    @Autowired
    private ListPageController listPageController;

    public void unbindAllFormValidate(List<FormValidate> formValidateList) {
        // One try wraps the whole loop, so the first failure, including a NullPointerException
        // from a null list, is printed and the rest of the list is not processed.
        try {
            for (FormValidate formValidate : formValidateList) {
                ReflectUtil.unBindAllxxxPropertyFields(formValidate, FormValidate.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void bindFormValidate(FormValidate formValidate) {
        listPageController.bindFormValidateProperty(formValidate);
    }
}
