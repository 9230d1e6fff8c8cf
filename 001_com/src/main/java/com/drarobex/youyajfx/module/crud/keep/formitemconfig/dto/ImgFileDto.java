/*
 * Settings bean for a file upload input: accepted type, upload address, extensions, field name,
 * MIME filter, a size limit, a count limit, and flags for auto, multiple and drag upload. Each
 * value is a plain field with a getter and setter, and every field starts null.
 */
package com.drarobex.youyajfx.module.crud.keep.formitemconfig.dto;

//文件上传配置
public class ImgFileDto extends ExtraDto{
    private String accept;//文件类型
    /**
     * Stored as given; no address format is checked in this class.
     */
    private String url;//上传接口
    /**
     * One string holds all the extensions, and nothing here splits or validates it.
     */
    private String exts;//文件后缀
    private String field;//文件字段名
    private String acceptMime;//文件筛选类型
    /**
     * Integer rather than int, so an unset limit stays null; no unit or range is enforced here.
     */
    private Integer size;//文件最大长度
    private Integer number;//最大上传数量
    private Boolean auto;//自动上传
    private Boolean multiple;//多文件上传
    private Boolean drag;//拖拽上传

    public String getAccept() {
        return accept;
    }

    public void setAccept(String accept) {
        this.accept = accept;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExts() {
        return exts;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getAcceptMime() {
        return acceptMime;
    }

    public void setAcceptMime(String acceptMime) {
        this.acceptMime = acceptMime;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Boolean getAuto() {
        return auto;
    }

    public void setAuto(Boolean auto) {
        this.auto = auto;
    }

    public Boolean getMultiple() {
        return multiple;
    }

    public void setMultiple(Boolean multiple) {
        this.multiple = multiple;
    }

    public Boolean getDrag() {
        return drag;
    }

    public void setDrag(Boolean drag) {
        this.drag = drag;
    }
}
