package com.torrorex.photo.cleanmaster.update.util;

import java.util.Map;

/**
 * 远程请求接口，暂未实现，始终返回 null
 * 
 * 
 */
public class RemoteRequest {

    /**
     * Always returns null, so callers must handle a null response.
     */
    public synchronized static String request(String url, Map<String, String> params) throws Exception {
    	return null;
    }
}
