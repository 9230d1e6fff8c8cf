/*
 * Settings bean for a code display input that extends ExtraDto with a skin, title, height text and
 * two flags. The Boolean fields are boxed and start null, so an unset flag stays distinct from
 * false.
 */
package com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto;

//代码修饰器配置
public class CodeDto extends ExtraDto{
    private String skin;//风格
    private String title;//标题
    /**
     * Kept as a String, so any text is stored without a numeric check.
     */
    private String height;//最大高度
    private Boolean encode;//转义html
    private Boolean about;//layui.code

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public Boolean getEncode() {
        return encode;
    }

    public void setEncode(Boolean encode) {
        this.encode = encode;
    }

    public Boolean getAbout() {
        return about;
    }

    public void setAbout(Boolean about) {
        this.about = about;
    }
}
