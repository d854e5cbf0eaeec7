/*
 * Holds what one network request needs: the address, a header map and a body string, each set and
 * read through plain accessors. The header map is stored as given, so the caller's later changes
 * to it show through.
 */
package com.selvilia.zwt.common.net;

import java.util.Map;

/**
 * 一次网络请求的参数: 地址, 请求头和请求体(json 字符串)
 */
public class RequestParameter {
    private String url;
    private Map<String, String> headerMap;
    private String body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
