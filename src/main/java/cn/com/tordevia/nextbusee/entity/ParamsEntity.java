/*
 * Request wrapper that Gson turns into {"service": ..., "params": {...}} before encryption.
 */
package cn.com.tordevia.nextbusee.entity;

import java.util.Map;

/**
 * 请求参数: service + params
 */
public class ParamsEntity {
    private String service;
    private Map<String, String> params;

    public ParamsEntity(String service, Map<String, String> params) {
        this.service = service;
        this.params = params;
    }
}
