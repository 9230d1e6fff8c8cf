/*
 * Fixed user-facing texts: mode captions, input prompts, status hints and one confirmation
 * question.
 */
package com.drarobex.youyajfx.common.constant;

public interface UiMessages {
    String ICON_TEXT = "\uD83D\uDDDD";

    String CRUD_SCENARIO = "增删改查业务场景";
    String ONE_KEY_CONVERT = "一键转换工程";
    String ANALYZE_TABLE_GENERATE = "分析表结构并生成代码";

    String EDIT_TEMPLATE = "编辑模板";
    String SELECT_DIRECTORY = "请选择目录";
    String INPUT_COMPANY_NAME = "请输入公司名";
    String INPUT_PROJECT_NAME = "请输入项目名";

    String SELECT_FRAMEWORK = "请选择youyaboot或者youyamvc";
    /**
     * Holds one %s slot, so it must be filled with String.format before it is shown.
     */
    String CONVERT_DONE_VIEW = "转换完成，请打开查看%s";
    String CLICK_START_CONVERT = "请先点击 开始转换";
    String PATH_MISMATCH_CONFIRM = "你选择要转换的项目跟所选的路径不太匹配，确定要继续下去?";
}
