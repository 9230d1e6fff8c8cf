package com.drarobex.youyajfx.usercode.service.impl;

import com.drarobex.youyajfx.dto.YouyaMvcDto;
import com.drarobex.youyajfx.log.MagicalLoger;
import com.drarobex.youyajfx.usercode.service.UserCodeService;
import com.drarobex.youyajfx.usercode.template.UserCodeTemplateUtil;
import com.drarobex.youyajfx.util.StringUtils;

import org.springframework.stereotype.Service;

/**
 * Every method checks its own target path first. A blank path is logged as an error and skipped
 * without throwing, so a caller cannot tell from the return whether the code was written.
 */
@Service("userCodeService")
public class UserCodeServiceImpl implements UserCodeService {
    @Override
    public void appendToProxyService(YouyaMvcDto youyaMvcDto, String fileEncode, String addCode) {
        if(StringUtils.isBlank(youyaMvcDto.getProxyServicePath())){
            MagicalLoger.error("无法解析路径：proxyService路径为空,可能因为工程目录下找不到pom.xml或者更改了路径名称");
        }else{
            UserCodeTemplateUtil.appendToJavaCodeEnd(youyaMvcDto.getProxyServicePath(),fileEncode,addCode);
        }
    }

    @Override
    public void appendToProxyServiceImpl(YouyaMvcDto youyaMvcDto, String fileEncode, String addCode) {
        if(StringUtils.isBlank(youyaMvcDto.getProxyServiceImplPath())){
            MagicalLoger.error("无法解析路径：proxyServiceImpl路径为空,可能因为工程目录下找不到pom.xml或者更改了路径名称");
        }else{
            UserCodeTemplateUtil.appendToJavaCodeEnd(youyaMvcDto.getProxyServiceImplPath(),fileEncode,addCode);
        }
    }

    @Override
    public void appendToProxyDao(YouyaMvcDto youyaMvcDto, String fileEncode, String addCode) {
        if(StringUtils.isBlank(youyaMvcDto.getProxyDaoPath())){
            MagicalLoger.error("无法解析路径：proxyDao路径为空,可能因为工程目录下找不到pom.xml或者更改了路径名称");
        }else{
            UserCodeTemplateUtil.appendToJavaCodeEnd(youyaMvcDto.getProxyDaoPath(),fileEncode,addCode);
        }
    }

    @Override
    public void appendToProxyDaoImpl(YouyaMvcDto youyaMvcDto, String fileEncode, String addCode) {
        if(StringUtils.isBlank(youyaMvcDto.getProxyDaoImplPath())){
            MagicalLoger.error("无法解析路径：proxyDaoImpl路径为空,可能因为工程目录下找不到pom.xml或者更改了路径名称");
        }else{
            UserCodeTemplateUtil.appendToJavaCodeEnd(youyaMvcDto.getProxyDaoImplPath(),fileEncode,addCode);
        }
    }

    @Override
    public void appendToProxySqlMapper(YouyaMvcDto youyaMvcDto, String fileEncode, String addCode) {
        // Only the SQL mapper goes through appendToSqlMapEnd. The other four targets use
        // appendToJavaCodeEnd.
        if(StringUtils.isBlank(youyaMvcDto.getProxySqlMapPath())){
            MagicalLoger.error("无法解析路径：ProxySqlMapper路径为空,可能因为工程目录下找不到pom.xml或者更改了路径名称");
        }else{
            UserCodeTemplateUtil.appendToSqlMapEnd(youyaMvcDto.getProxySqlMapPath(),fileEncode,addCode);
        }
    }
}
