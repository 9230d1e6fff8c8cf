package com.drarobex.youyajfx.module.crud.viewtable.service;

import com.drarobex.youyajfx.core.keep.service.IService;
import com.drarobex.youyajfx.module.crud.keep.dto.FormValidate;

/**
 * 表单验证属性编辑
 */
public interface FormValidateView extends IService{
    /**
     * 显示表单验证属性到界面
     * @param formValidate
     */
    public void showValidate(FormValidate formValidate);

    /**
     * 绑定表单验证字段到界面
     * @param formValidate
     */
    public void bindValidate(FormValidate formValidate);
}
