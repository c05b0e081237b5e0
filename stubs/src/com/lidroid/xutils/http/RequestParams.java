/*
 * Stand-in for xUtils 2's RequestParams: body parameters are sent as a URL-encoded form,
 * query-string parameters are added to the URL.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Holds only URL-encoded body and query pairs, while xUtils 2's RequestParams also takes headers
 * and file parts.
 */
public class RequestParams {
    private final String charset;
    private final StringBuilder body = new StringBuilder();
    private final StringBuilder query = new StringBuilder();

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }

    public void addBodyParameter(String name, String value) {
        add(body, name, value);
    }

    public void addQueryStringParameter(String name, String value) {
        add(query, name, value);
    }

    public String appendQuery(String url) {
        if (query.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    public byte[] body() throws UnsupportedEncodingException {
        return body.toString().getBytes(charset);
    }

    private void add(StringBuilder to, String name, String value) {
        try {
            if (to.length() > 0) {
                to.append('&');
            }
            to.append(URLEncoder.encode(name, charset)).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, charset));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
