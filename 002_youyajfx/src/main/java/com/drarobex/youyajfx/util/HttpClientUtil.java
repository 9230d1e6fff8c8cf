/*
 * Sends GET and POST requests and wraps each result in an HttpClientDto with a success flag, the
 * body text and the Set-Cookie values. Both go through execute, which adds the cookies from
 * MagicalCache.LOGIN_COOKEY.
 */
package com.drarobex.youyajfx.util;

import com.drarobex.youyajfx.MagicalCache;
import com.drarobex.youyajfx.dto.HttpClientDto;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * http请求(使用jvm的代理设置),登录后带上登录cookie;网络异常时返回失败的HttpClientDto
 */
public class HttpClientUtil {

    public static HttpClientDto doGet(String url, List<BasicNameValuePair> params) {
        try {
            // A malformed URL raises URISyntaxException here, and the catch below turns it into a
            // failed dto.
            URIBuilder builder = new URIBuilder(url);
            if (params != null) {
                builder.addParameters(new ArrayList<>(params));
            }
            return execute(new HttpGet(builder.build()));
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpClientDto(false, null, null);
        }
    }

    /**
     * This method has no outer try, so only the I/O errors caught inside execute become a failed
     * dto.
     */
    public static HttpClientDto doPost(String url, List<BasicNameValuePair> params) {
        HttpPost post = new HttpPost(url);
        if (params != null) {
            post.setEntity(new UrlEncodedFormEntity(params, StandardCharsets.UTF_8));
        }
        return execute(post);
    }

    private static HttpClientDto execute(HttpRequestBase request) {
        if (MagicalCache.LOGIN_COOKEY != null) {
            StringBuilder cookie = new StringBuilder();
            for (String setCookie : MagicalCache.LOGIN_COOKEY) {
                // Only the name=value part before the first ';' of each stored line is kept. For
                // example, "a=1; Path=/" and "b=2; HttpOnly" give "a=1; b=2".
                cookie.append(cookie.length() > 0 ? "; " : "").append(setCookie.split(";")[0]);
            }
            request.setHeader("Cookie", cookie.toString());
        }
        // A new client is built for each request and reads JVM proxy settings from system
        // properties. Its own cookie handling is disabled, so the header above is the only cookie
        // source, and both client and response close at the end.
        try (CloseableHttpClient client = HttpClients.custom().useSystemProperties().disableCookieManagement().build();
             CloseableHttpResponse response = client.execute(request)) {
            String result = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
            Header[] headers = response.getHeaders("Set-Cookie");
            String[] cookieHeaders = new String[headers.length];
            for (int i = 0; i < headers.length; i++) {
                cookieHeaders[i] = headers[i].getValue();
            }
            // Success means exactly status 200. Any other code, such as 302, gives false, though
            // the body and cookies are still returned.
            return new HttpClientDto(response.getStatusLine().getStatusCode() == 200, result, cookieHeaders);
        } catch (IOException e) {
            e.printStackTrace();
            return new HttpClientDto(false, null, null);
        }
    }
}
