/*
 * Maps the server's JSON reply of code, message and info, with success meaning code equals 0.
 */
package com.drarobex.youyajfx.dto;

/**
 * 服务端返回 {"code":0,"message":"...","info":...}
 */
public class RemoteDto {
    /**
     * Starts at -1 so a reply without a code field reads as failure; isSuccess is true only for
     * code 0.
     */
    private int code = -1;
    private String message;
    private Object info;

    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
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
