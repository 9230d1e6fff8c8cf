/*
 * Derives where a table's generated proxy classes and MyBatis mapper live inside a Maven project.
 * parserXml reads the company and project names from the top-level groupId and artifactId of
 * pom.xml. youyaMvcDto then combines them with the table name into five file paths stored on the
 * returned YouyaMvcDto.
 */
package com.drarobex.youyajfx.util;

import com.drarobex.youyajfx.dto.YouyaMvcDto;
import com.drarobex.youyajfx.usercode.template.UserCodeTemplateUtil;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YouyaMvcUtil {

    /**
     * 根据pom.xml和表名计算代理类及sqlmap文件路径
     * @param saveDir
     * @param tableName
     * @return
     */
    public static YouyaMvcDto youyaMvcDto(String saveDir,String tableName) {
        YouyaMvcDto youyaMvcDto = parserXml(saveDir+ProjectUtil.fileSplit()+"pom.xml");
        String companyName = youyaMvcDto.getCompanyName();
        String projectName = youyaMvcDto.getProjectName();
        // Without both names no paths can be built, so the dto is returned with its path fields
        // unset.
        if (StringUtils.isBlank(companyName) || StringUtils.isBlank(projectName)) {
            return youyaMvcDto;
        }else{
            String fileSplit = ProjectUtil.fileSplit();
            // The package folder drops underscores and lowercases, so sdemo_order gives
            // sdemoorder, while Entity is the class name SdemoOrder.
            String entity = tableName.replace("_","").toLowerCase();
            String Entity = UserCodeTemplateUtil.sqlTableToJavaClassName(tableName);
            // For project shop and company acme this is
            // saveDir/shop-service/src/main/java/com/acme/shop/app/sdemoorder/, using the platform
            // separator.
            String javaResourcePath = saveDir+fileSplit+projectName+"-service"+fileSplit+"src"+fileSplit+"main"+fileSplit+"java"+fileSplit+"com"+fileSplit+companyName+fileSplit+projectName+fileSplit+"app"+fileSplit+entity+fileSplit;

            // Each path is the package folder plus a sub-folder and Entity with a fixed suffix,
            // for example service/impl/SdemoOrderProxyServiceImpl.java.
            String proxyServicePath = String.format(javaResourcePath+"service"+fileSplit+"%sProxyService.java",Entity);//接口
            String proxyServiceImplPath = String.format(javaResourcePath+"service"+fileSplit+"impl"+fileSplit+"%sProxyServiceImpl.java",Entity);//接口impl
            String proxyDaoPath = String.format(javaResourcePath+"dao"+fileSplit+"%sProxyDao.java",Entity);
            String proxyDaoImplPath = String.format(javaResourcePath+"dao"+fileSplit+"impl"+fileSplit+"%sProxyDaoImpl.java",Entity);

            String jfxResourcePath = saveDir+fileSplit+projectName+"-web"+fileSplit+"src"+fileSplit+"main"+fileSplit;
            // The mapper sits in the web module instead, at
            // shop-web/src/main/resources/sqlmap/SdemoOrderProxyMapper.xml.
            String proxyMybatisSqlPath = String.format(jfxResourcePath+"resources"+fileSplit+"sqlmap"+fileSplit+"%sProxyMapper.xml",Entity);//mybatis sql mapper
            youyaMvcDto.setProxyDaoImplPath(proxyDaoImplPath);
            youyaMvcDto.setProxyDaoPath(proxyDaoPath);
            youyaMvcDto.setProxyServiceImplPath(proxyServiceImplPath);
            youyaMvcDto.setProxyServicePath(proxyServicePath);
            youyaMvcDto.setProxySqlMapPath(proxyMybatisSqlPath);
            return youyaMvcDto;
        }
    }

    private static YouyaMvcDto parserXml(String pomXml){
        YouyaMvcDto youyaMvcDto = new YouyaMvcDto();
        // Any read or parse failure is printed, and an empty or partly filled dto is returned,
        // which the caller treats as missing names.
        try {
            //创建一个DocumentBuilderFactory
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            //禁止DOCTYPE 防止外部实体注入
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            dbf.setExpandEntityReferences(false);
            //创建一个DocumentBuilder
            DocumentBuilder db = dbf.newDocumentBuilder();
            //获得一个DOM文档模型
            Document document = db.parse(pomXml);
            //获得文档中所有节点
            NodeList employees = document.getChildNodes();
            //循环
            for (int i = 0; i < employees.getLength(); i++) {
                Node employee = employees.item(i);

                // Only the children of top-level nodes are checked, so a groupId or artifactId
                // nested under parent or dependencies is skipped.
                NodeList employeeInfo= employee.getChildNodes();
                for (int j=0;j<employeeInfo.getLength();j++) {
                    Node node=employeeInfo.item(j);
                    //nodeName就是节点本身的名字
                    if("groupId".equals(node.getNodeName())){
                        String value = node.getTextContent();
                        String [] arr = value.split("\\.");
                        // The company is the second dot-separated part, so com.acme.tool gives
                        // acme. A groupId without a dot throws and ends parsing early.
                        youyaMvcDto.setCompanyName(arr[1].trim());
                    }else if ("artifactId".equals(node.getNodeName())){
                        youyaMvcDto.setProjectName(node.getTextContent().trim());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return youyaMvcDto;
    }

}
