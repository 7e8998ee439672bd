/*
 * Maps the integer error codes declared here to fixed Chinese descriptions meant for logging or
 * toasts.
 */
package com.torrorex.photo.httplibrary.request;

import android.content.Context;

public class ErrorMessages {

    public static final int ERROR_NETWORK = 0;

    /**
     * 资源未找到
     */
    public static final int ERROR_NOT_FOUND = 1;

    /**
     *  网络超时
     */
    public static final int ERROR_TIMEOUT = 2;

    /**
     * 非法url
     */
    public static final int ERROR_INVALID_URL = 3;

    /**
     * 存储已满
     */
    public static final int ERROR_STORAGE_FULL = 4;

    /**
     * 存储不可用
     */
    public static final int ERROR_STORAGE_UNAVAILABLE = 5;

    /**
     * These codes have no text in getErrorMessage, so asking for them yields null.
     */
    public static final int ERROR_CODE_13 = 13;
    public static final int ERROR_CODE_6 = 6;
    public static final int ERROR_CODE_7 = 7;

    public static final int ERROR_UNKNOWN = -1;



    /**
     * 获取错误信息
     * @param context   Context
     * @param errCode   错误码，对应上定义的常量
     * @return  返回错误描述，控制台信息或在Toast中显示，默认为null.
     */
    public static String getErrorMessage(Context context,int errCode) {
        String msg = null;
        // Only codes 0 to 5 get a message; 6, 7, 13, -1 and any other value fall to default and
        // return null, so callers must handle null.
        switch(errCode) {
            case ERROR_NETWORK:
                msg = "网络异常";
                break;
            case ERROR_NOT_FOUND:
                msg = "资源未找到";
                break;
            case ERROR_TIMEOUT:
                msg = "网络超时";
                break;
            case ERROR_INVALID_URL:
                msg = "非法url";
                break;
            case ERROR_STORAGE_FULL:
                msg = "存储已满";
                break;
            case ERROR_STORAGE_UNAVAILABLE:
                msg = "存储不可用";
                break;
            default:
                break;
        }
        return msg;
    }

}
