/*
 * Shared settings: the server base address, a timeout value and a changeable app folder name.
 */
package com.torrorex.photo.httplibrary;

public class AppConfig {


    /**
     * 服务器地址
     */
    public static final String BASE_URL = "http://res.example/";

    public static final int TIMEOUT = 40;

    public static String appFolder = "ImageLab";

}
