/*
 * Result of one HTTP call: a success flag, the body and the cookie header values.
 */
package com.drarobex.youyajfx.model;

import com.alibaba.fastjson.JSON;

/**
 * 一次http请求的结果：success表示请求成功（http 200），result为返回内容
 */
public class HttpClientDto {
    private boolean success;
    private String result;
    private String[] cookieHeaders;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String[] getCookieHeaders() {
        return cookieHeaders;
    }

    public void setCookieHeaders(String[] cookieHeaders) {
        this.cookieHeaders = cookieHeaders;
    }

    /**
     * Parses the current body as JSON into a new RemoteDto on every call.
     */
    public RemoteDto getRemoteDto() {
        return JSON.parseObject(result, RemoteDto.class);
    }
}
