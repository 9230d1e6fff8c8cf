package com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto;

//表单项额外配置的基类
public class ExtraDto {


}
