/*
 * Wraps one HTTP call's outcome: a success flag, the response body and any cookie header strings,
 * all fixed at construction.
 */
package com.drarobex.youyajfx.dto;

import com.alibaba.fastjson.JSON;

/**
 * http请求结果:success表示请求完成(HTTP 200)
 */
public class HttpClientDto {
    private boolean success;
    private String result;
    private String[] cookieHeaders;

    public HttpClientDto(boolean success, String result, String[] cookieHeaders) {
        this.success = success;
        this.result = result;
        this.cookieHeaders = cookieHeaders;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }

    /**
     * Returns the stored array itself, so callers can change its elements.
     */
    public String[] getCookieHeaders() {
        return cookieHeaders;
    }

    /**
     * Parses result as JSON into RemoteDto with fastjson on every call; nothing is cached.
     */
    public RemoteDto getRemoteDto() {
        return JSON.parseObject(result, RemoteDto.class);
    }
}
