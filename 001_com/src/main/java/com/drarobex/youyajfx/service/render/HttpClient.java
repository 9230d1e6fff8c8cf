/*
 * Sends GET and POST requests through one shared Apache HttpClient and wraps each reply in an
 * HttpClientDto. Because the client and its cookie store are static, cookies set by one response,
 * such as a login session, go out with later requests from anywhere in the program. Failures never
 * throw to callers and are reported through the DTO's success flag.
 */
package com.drarobex.youyajfx.service.render;

import com.drarobex.youyajfx.model.HttpClientDto;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * 访问远程服务的http客户端：所有请求共用一个cookie（登录会话），遵循jvm的代理设置(http.proxyHost/http.proxyPort)
 */
public class HttpClient {

    /**
     * Built once per class load. useSystemProperties makes it pick up JVM proxy settings, the
     * connect timeout is 10 s and each socket read waits up to 60 s.
     */
    private static final CloseableHttpClient client = HttpClients.custom()
            .useSystemProperties()
            .setDefaultCookieStore(new BasicCookieStore())
            .setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(10000).setSocketTimeout(60000).build())
            .build();

    public static HttpClientDto post(String url, List<? extends NameValuePair> params) {
        HttpPost post = new HttpPost(url);
        // With null parameters the POST is sent with no body, and parameters are form-encoded in
        // UTF-8.
        if (params != null) {
            post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
        }
        return execute(post);
    }

    public static HttpClientDto get(String url, List<? extends NameValuePair> params) {
        if (params != null && !params.isEmpty()) {
            // Appends with '&' when the URL already has a query: "a?x=1" with y=2 becomes
            // "a?x=1&y=2", and "a" becomes "a?y=2".
            url = url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, StandardCharsets.UTF_8);
        }
        return execute(new HttpGet(url));
    }

    private static HttpClientDto execute(HttpRequestBase request) {
        HttpClientDto dto = new HttpClientDto();
        // try-with-resources closes the response after the body is read, which frees the
        // connection for the next request.
        try (CloseableHttpResponse response = client.execute(request)) {
            dto.setResult(response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8));
            // All Set-Cookie header values are copied out, and a response without any gives an
            // empty array.
            dto.setCookieHeaders(Arrays.stream(response.getHeaders("Set-Cookie")).map(Header::getValue).toArray(String[]::new));
            // Only status 200 counts as success, but the body is kept for other statuses too.
            dto.setSuccess(response.getStatusLine().getStatusCode() == 200);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including timeouts, leaves the result null and success false, so
            // callers need only check the flag.
            dto.setSuccess(false);
        }
        return dto;
    }
}
