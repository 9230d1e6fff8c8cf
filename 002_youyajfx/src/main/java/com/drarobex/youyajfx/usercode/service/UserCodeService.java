/*
 * Declares five operations, one per generated file kind (proxy service, its implementation, DAO,
 * DAO implementation and SQL mapper), each taking the MVC descriptor, a file encoding and the code
 * to add.
 */
package com.drarobex.youyajfx.usercode.service;

import com.drarobex.youyajfx.dto.YouyaMvcDto;

public interface UserCodeService{
    void appendToProxyService(YouyaMvcDto youyaMvcDto, String fileEncode, String addCode);

    void appendToProxyServiceImpl(YouyaMvcDto youyaMvcDto, String fileEncode, String addCode);

    void appendToProxyDao(YouyaMvcDto youyaMvcDto, String fileEncode, String addCode);

    void appendToProxyDaoImpl(YouyaMvcDto youyaMvcDto, String fileEncode, String addCode);

    void appendToProxySqlMapper(YouyaMvcDto youyaMvcDto, String fileEncode, String addCode);
}
