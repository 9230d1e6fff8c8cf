/*
 * Holds the client version, the window title and the server endpoint addresses. Each address is
 * the shared server base with a path appended, so changing the base in MagicalCache moves every
 * endpoint. Addresses containing %s placeholders must be filled in by the caller, in order, before
 * use.
 */
package com.drarobex.youyajfx;

public interface MainConstant {
    public static final String VERSION = "2.2";
    /**
     * The title embeds VERSION, so bumping the version also changes the window title.
     */
    public static final String TITLE = "MagicalCoder神奇码农 - 帮我搬砖"+ VERSION;

    /**
     * Takes three placeholders, filled in order.
     */
    public static final String codeTableApi = MagicalCache.VM_SERVER + "admin/vm/table/%s/%s/%s";

    public static final String welcomeUrl = MagicalCache.SERVER+ "welcome.html";
    // admin index
    public static final String adminIndexUrl = MagicalCache.SERVER+ "admin/index";

    public static final String ajax_save_ddl_sql = MagicalCache.SERVER+"admin/dbtable/ajax_save_ddl_sql";

    public static final String registerApi = MagicalCache.SERVER+"admin/register";
    public static final String ajaxLogin =  MagicalCache.SERVER+"admin/ajax_login";

    public static final String allDataApi = MagicalCache.SERVER+"admin/db_manage/all_data/%s/%s";
    public static final String saveAllDataApi = MagicalCache.SERVER+"admin/db_manage/save_project";
    //get dbproject
    public static final String getDbProjectDataApi = MagicalCache.SERVER+"admin/db_project/get/%s";
    //update dbproject
    public static final String updateDbProjectDataApi =  MagicalCache.SERVER+"admin/db_project/update";

    public static final String getDbFieldDataApi = MagicalCache.SERVER+"admin/dbfield/get/%s/%s/%s";
    public static final String updateDbFieldDataApi =  MagicalCache.SERVER+"admin/dbfield/update";
    
    public static final String PLEASE_SELECT="";
}
