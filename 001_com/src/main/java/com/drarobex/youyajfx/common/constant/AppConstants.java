/*
 * Shared string constants: the window title, a login image resource and relative request paths.
 * Entries holding %s slots are String.format templates and need exactly that many arguments.
 */
package com.drarobex.youyajfx.common.constant;

public interface AppConstants {
    String VERSION = "5.7";
    /**
     * Built from VERSION as a compile-time constant, so changing VERSION also changes the title.
     */
    String APP_TITLE = "DemoSoft示例软件 - 帮我搬砖" + VERSION;
    String LOGIN_IMAGE = "/drarobex/images/login.jpg";
    String WELCOME_PAGE = "welcome.html";
    String ADMIN_INDEX_PATH = "admin/index";
    String SAVE_DDL_SQL_PATH = "admin/client/ajax_save_ddl_sql";
    String REGISTER_PATH= "admin/register";
    String LOGIN_PATH = "admin/ajax_login";

    String ALL_DATA_PATH = "admin/db_manage/all_data/%s/%s";
    String SAVE_PROJECT_PATH = "admin/db_manage/save_project";
    String GET_PROJECT_PATH = "admin/db_project/get/%s";
    String UPDATE_PROJECT_PATH = "admin/db_project/update";
    String GET_DBFIELD_PATH = "admin/dbfield/get/%s/%s/%s";
    String UPDATE_DBFIELD_PATH = "admin/dbfield/update";
    String VM_CTX_PATH = "admin/vm/ctx/%s/%s/%s";
    String VM_NODE_LIST_PATH = "admin/vm/node_list/%s";
    String TEMPLATE_BATCH_SAVE_PATH = "admin/user_defined_template_config/batch_save";
    String TEMPLATE_LIST_PATH = "admin/user_defined_template_config/list/%s";



    String  EMPTY = "";
    /**
     * Each name sits between commas, so a contains check on ",name," matches only a whole entry;
     * e.g. ",sys_role_module," finds nothing, though sys_role_module alone occurs inside
     * sys_role_module_permission.
     */
    String  SYSTEM_TABLES = ",sys_admin_user,sys_global_permit_url,sys_log_admin_operate,sys_module,sys_module_category,sys_permission,sys_role,sys_role_module_permission,";
}
