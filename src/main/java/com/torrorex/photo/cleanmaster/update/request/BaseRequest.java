package com.torrorex.photo.cleanmaster.update.request;

import android.text.TextUtils;

import com.torrorex.photo.cleanmaster.update.model.DeviceConfig;
import com.torrorex.photo.cleanmaster.update.model.RequestParams;
import com.torrorex.photo.cleanmaster.update.util.Constants;
import com.torrorex.photo.cleanmaster.update.util.DesUtils;
import com.torrorex.photo.cleanmaster.update.util.RemoteRequest;
import com.torrorex.photo.httplibrary.deviceinfo.Md5Util;
import com.google.gjson.JSONArray;
import com.google.gjson.JSONObject;
import com.google.gjson.JSONString;
import com.google.gjson.JSONValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class BaseRequest {

    public static final String USER_LOG_URL = "http://license.app-site.example/index.php/Log/UserLog";

    protected int retryCount = 0;
    protected String tag = "";
    protected String url = "http://license.app-site.example/index.php/Log/UserLog";

    protected String secret;
    protected String channel;

    public BaseRequest(String tag) {
        DeviceConfig device = DeviceConfig.getInstance();
        secret = device.getSecret();
        channel = device.getChannel();
        this.tag = tag;
    }

    public Map<String, String> buildMap(String secret, String channel, String payload, String key) {
        Map<String, String> params = new HashMap<String, String>();
        params.clear();
        if (!"".equalsIgnoreCase(tag))
            params.put("a", tag);
        params.put("u", Md5Util.md5(secret + channel));
        params.put("k", key);
        params.put("d", payload);
        return params;
    }

    public Map<String, String> buildParams(RequestParams requestP) {
        return null;
    }

    public Map<String, String> buildRequestParams(RequestParams requestP) {
        return null;
    }

    public JSONValue toJsonArray(Map<String, String> params) {
        JSONArray jsonArray = new JSONArray();
        JSONObject objName = new JSONObject();
        for (String key : params.keySet()) {
            if (params.get(key) != null) {
                objName.put(key, new JSONString(params.get(key)));
            }
        }
        jsonArray.add(objName);
        objName = new JSONObject();
        objName.put("validate", new JSONString("examplecleaner"));
        jsonArray.add(objName);
        return jsonArray;
    }

    public String encryptPayload(String key, RequestParams requestP) {
        JSONArray payload = (JSONArray) toJsonArray(buildParams(requestP));
        String encoded = "";
        try {
            encoded = DesUtils.encrypt(payload.toString(), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encoded;
    }

    protected String buildKey() {
        return DeviceConfig.randomChars(Constants.DIGITS, 1) + DeviceConfig.randomChars(Constants.HEX_CHARS, 1);
    }

    public String appendSalt(String key) {
        return key + DeviceConfig.randomChars(Constants.ALPHANUMERIC_CHARS, 32);
    }

    // the first two hex digits give the offset and length of the key part after them
    protected String deriveKey(String key) {
        String derivedKey = key.substring(2, key.length());
        int valueFlag = Integer.parseInt(key.substring(0, 1), 16);
        String factor = derivedKey.substring(valueFlag, valueFlag + Integer.parseInt(key.substring(1, 2), 16));
        derivedKey = Constants.APP_NAME + factor;
        derivedKey = Md5Util.md5(derivedKey);
        return derivedKey.substring(0, 24);
    }

    protected String buildPayload(RequestParams requestP, String key) {
        return encryptPayload(deriveKey(key), requestP);
    }

    public void requestAndNotify(RequestParams params) {
        Map<String, String> requestParams = buildRequestParams(params);
        String response = "";
        try {
            response = RemoteRequest.request(url, requestParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(response)) {
            try {
                org.json.JSONObject obj = new org.json.JSONObject(response);
                if (obj.getString("status").equalsIgnoreCase("1"))
                    onResult(params, true);
                else
                    onResult(params, false);
            } catch (JSONException e) {
                onResult(params, false);
                e.printStackTrace();
            }
        }
    }

    public void onResult(RequestParams params, boolean succeed) {
    }

}
