/*
 * Base for each API call: a subclass supplies the parameters and parses the HTTP response.
 * HttpClient2 reads getUrl, getParams and the int tag to send the call and report its result.
 */
package com.torrorex.photo.httplibrary.request;

import android.content.Context;
import android.content.pm.PackageManager;

import android.text.TextUtils;
import com.squareup.okhttp.Response;

/**
 * 所有接口请求类必须继承本类
 */
public abstract class ApiRequest {

    protected String apiName;

    protected int tag;

    protected String url;

    protected Params params = new Params();

    /**
     * 定义你的接口url地址
     */
    public String getUrl() throws Exception {
        // The url is built once from apiName and then cached in the field, and a url set directly
        // by a subclass takes precedence. With apiName "login" the path ends in "login.php".
        if (TextUtils.isEmpty(url)) {
            if (TextUtils.isEmpty(apiName)) {
                throw new Exception("没有正确的接口名称...");
            }
            url = "http://zh.res.api.example/" + apiName + ".php";
        }
        return url;
    }

    /**
     * 定义你的请求参数
     */
    public abstract Params getParams();

    /**
     * 定义你的接口返回结构
     */
    protected abstract ApiResponse parseResponse(Response response) throws Exception;

    /**
     * 请求标识,返回时标识请求
     */
    public void setTag(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    /**
     * 获取安装时间
     */
    protected long getFirstInstallTime(Context context) {
        long firstInstallTime = 0;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays 0 when the package lookup fails.
        return firstInstallTime;
    }


}
