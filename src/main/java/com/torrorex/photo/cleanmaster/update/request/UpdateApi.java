package com.torrorex.photo.cleanmaster.update.request;

import android.text.TextUtils;

import com.torrorex.photo.cleanmaster.AppContext;
import com.torrorex.photo.cleanmaster.update.model.DeviceConfig;
import com.torrorex.photo.cleanmaster.update.model.RequestParams;
import com.torrorex.photo.cleanmaster.update.util.DateFormatUtils;
import com.torrorex.photo.cleanmaster.update.util.FileUtils;
import com.torrorex.photo.cleanmaster.update.util.LocaleUtils;
import com.torrorex.photo.cleanmaster.update.util.RemoteRequest;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UpdateApi extends BaseRequest {

    private CheckParams params;
    private static int rootStatus = -1;
    private static final int STATUS_OK = 0;
    private static final int STATUS_FLAG = 1;
    private static final int NO_UPDATE_CODE = -1;
    /**
     * Address of the update check; a setting, so that a run can point it at another server.
     */
    public static String CHECK_URL = "http://license.app-site.example/checkfilesPhotoCleaner.php";

    public UpdateApi() {
        super("check");
        url = CHECK_URL;
    }

    public String requestCheck(String statusFlag) {
        prepareParams();
        if (!TextUtils.isEmpty(statusFlag)) {
            params.flag = statusFlag;
        }
        Map<String, String> params = buildRequestParams(null);
        String response = "";
        try {
            response = RemoteRequest.request(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public Map<String, String> buildParams(RequestParams requestP) {
        Map<String, String> params = new HashMap<String, String>();
        params.clear();
        params.put("a", secret);
        params.put("w", DateFormatUtils.formatDate(new Date()));
        params.put("x", DateFormatUtils.formatTime(new Date()));
        params.put("q", this.params.flag);

        DeviceConfig device = DeviceConfig.getInstance(AppContext.getContext());
        params.put("b", device.getParamB());
        params.put("c", device.getParamC());
        params.put("d", device.getParamD());
        params.put("e", device.getParamE());

        params.put("g", device.getParamG());
        params.put("h", device.getParamH());

        params.put("f", LocaleUtils.getLocale());
        params.put("u", device.getChannel());
        params.put("i", device.getParamI());
        params.put("j", device.getParamJ());
        params.put("z", device.getParamZ());
        params.put("ab", device.getParamAb());
        params.put("ad", device.getParamAd());
        params.put("ae", device.getParamAe());
        params.put("af", device.getParamAf());
        params.put("ai", device.getParamAi());
        params.put("k", device.getParamK());
        params.put("l", device.getParamL());
        params.put("y", this.params.deviceBrand);
        params.put("aa", this.params.rooted);
        params.put("ac", device.getParamAc());
        params.put("ag", this.params.deviceModel);
        params.put("ah", this.params.deviceRom);
        return params;
    }

    @Override
    public Map<String, String> buildRequestParams(RequestParams requestP) {
        String key = buildKey();
        key = appendSalt(key);
        return buildMap(secret, channel, buildPayload(requestP, key), key);
    }

    public static boolean isRooted() {
        if (rootStatus == STATUS_FLAG) {
            return true;
        }
        if (rootStatus == STATUS_OK) {
            return false;
        }
        File file = null;
        String[] rootPaths = new String[]{
                "/system/bin/",
                "/system/xbin/",
                "/system/sbin/",
                "/sbin/",
                "/vendor/bin/"};
        try {
            for (String rootPath : rootPaths) {
                file = new File(rootPath + "su");
                if ((file != null) && (file.exists())) {
                    rootStatus = STATUS_FLAG;
                    return true;
                }
            }
        } catch (Exception e) {
        }
        rootStatus = STATUS_OK;
        return false;
    }

    @Override
    public void onResult(RequestParams params, boolean succeed) {
    }

    class CheckParams {
        String flag;
        String rooted;
        String deviceBrand;
        String deviceModel;
        String deviceRom;
    }

    public void prepareParams() {
        params = new CheckParams();
        boolean canCheckCode = FileUtils.shouldCheckDevice();
        if (canCheckCode) {
            params.flag = "1";
            params.rooted = String.valueOf(isRooted());
            FileUtils.saveRooted(params.rooted);
        } else {
            params.flag = "0";
            params.rooted = FileUtils.getRooted();
            params.deviceBrand = FileUtils.getDeviceBrand();
            params.deviceModel = FileUtils.getDeviceModel();
            params.deviceRom = FileUtils.getDeviceRom();
        }
    }
}
