package com.torrorex.photo.cleanmaster.update.request;

import com.torrorex.photo.cleanmaster.update.model.RequestParams;
import com.torrorex.photo.cleanmaster.update.model.UsageParams;
import com.torrorex.photo.cleanmaster.update.util.DateFormatUtils;
import com.torrorex.photo.cleanmaster.update.util.FileUtils;
import com.torrorex.photo.cleanmaster.update.util.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

public class DailyRequest extends BaseRequest {

    public DailyRequest() {
        super("daily");
        url = "http://license.app-site.example/appuseSoft.php";
    }

    @Override
    public Map<String, String> buildParams(RequestParams requestP) {
        Map<String, String> params = new HashMap<String, String>();
        params.clear();
        if (requestP instanceof UsageParams) {
            UsageParams usageParams = (UsageParams) requestP;
            params.put("an", String.valueOf(usageParams.getMode()));
            params.put("i", String.valueOf(usageParams.getCount()));
        }
        return params;
    }

    @Override
    public void onResult(RequestParams params, boolean succeed) {
        UsageParams usageParams = (UsageParams) params;
        recordUsage(usageParams.getMode());
    }

    @Override
    public Map<String, String> buildRequestParams(RequestParams requestP) {
        String key = buildKey();
        key = appendSalt(key);
        return buildMap(secret, channel, buildPayload(requestP, key), key);
    }

    public static void recordUsage(int mode) {
        String key = mode == 1 ? "auto" : "manu";
        key = DateFormatUtils.formatCurrentDate() + key;
        FileUtils.putUsageRecord(key, 1);
    }

    public String requestDaily() {
        Map<String, String> params = buildRequestParams(null);
        String response = "";
        try {
            response = RemoteRequest.request(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

}
