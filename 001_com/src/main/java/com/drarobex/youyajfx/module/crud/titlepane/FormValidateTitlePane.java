/*
 * Binds one FormValidate to the validation panel through FormValidateView and unbinds a list of
 * them with ReflectionUtil. Binding works on a single object while unbinding takes a whole list,
 * and errors during unbinding are printed without stopping the loop.
 */
package com.drarobex.youyajfx.module.crud.titlepane;

import com.drarobex.youyajfx.core.util.ReflectionUtil;
import com.drarobex.youyajfx.module.crud.keep.dto.FormValidate;
import com.drarobex.youyajfx.module.crud.viewtable.service.FormValidateView;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 表单验证属性面板与数据的绑定
 */
@Component
public class FormValidateTitlePane {

    @Resource
    private FormValidateView formValidateService;

    /**
     * 解除与面板控件的绑定
     */
    public void unbindTitle(List<FormValidate> formValidateList) {
        // A null list is skipped quietly, and an empty list also does nothing.
        if (formValidateList != null) {
            for (FormValidate formValidate : formValidateList) {
                unbind(formValidate);
            }
        }
    }

    private void unbind(FormValidate formValidate) {
        // A failure on one entry is caught here, so the remaining entries are still unbound.
        try {
            ReflectionUtil.unbindAllProperties(formValidate, FormValidate.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据绑定到面板控件
     */
    public void bindTitle(FormValidate formValidate) {
        // The actual binding is done by FormValidateView; this pane only forwards the object.
        formValidateService.bindValidate(formValidate);
    }
}
