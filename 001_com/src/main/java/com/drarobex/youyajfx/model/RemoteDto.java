/*
 * Reply envelope of a remote call with code, message and info payload, filled by setters from
 * parsed JSON.
 */
package com.drarobex.youyajfx.model;

/**
 * 远程接口返回 {"code":0,"message":"...","info":...}，code为0表示成功
 */
public class RemoteDto {
    private Integer code;
    private String message;
    private Object info;

    public boolean isSuccess() {
        // A null code counts as failure, and the check comes first because comparing with 0
        // unboxes code.
        return code != null && code == 0;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
