/*
 * Holds public static, non-final string values: three character pools and an application name that
 * other code can read or reassign.
 */
package com.torrorex.photo.cleanmaster.update.util;

/**
 * 常量定义
 * 
 * 
 */
public class Constants {

    public static String ALPHANUMERIC_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    public static String DIGITS = "123456789";

    public static String HEX_CHARS = "ABCDEF";

    public static String APP_NAME = "samplesweeper";

 
}
