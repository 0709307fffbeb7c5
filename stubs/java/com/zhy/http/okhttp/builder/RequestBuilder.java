/*
 * Stand-in for okhttputils' request builders (postString() and get()): url, headers, a text body and its media type.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {
    private final String method;
    private final Headers.Builder headers = new Headers.Builder();
    private String url;
    private String content;
    private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

    public RequestBuilder(String method) {
        this.method = method;
    }

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.add(name, value == null ? "" : value);
        return this;
    }

    public RequestBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public RequestCall build() {
        Request.Builder builder = new Request.Builder().url(url).headers(headers.build());
        if ("POST".equals(method)) {
            // A null content is sent here as an empty body, while the library's post-string
            // request rejects a null content with an IllegalArgumentException.
            builder.post(RequestBody.create(mediaType, content == null ? "" : content));
        }
        return new RequestCall(builder.build());
    }
}
