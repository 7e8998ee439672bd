/*
 * Names for common request parameter keys covering device identifiers, channel, version, network
 * and token fields; each value is the literal key text.
 */
package com.torrorex.photo.httplibrary.request;

public interface CommonParams {

    /** 公共参数key */
    public final static String BASE = "base";
    /**
     * Fields in an interface are implicitly public, static and final, so any implementing class
     * can use these names unqualified.
     */
    public final static String AID = "aid";
    public final static String IMEI = "imei";
    public final static String IMSI = "imsi";
    public final static String MAC = "mac";
    public final static String CALLER = "caller";//渠道
    public final static String OSID = "osid";
    public final static String UA = "ua";
    public final static String VERSION = "version";
    public final static String PROTOCOL_NO = "protocolno";//版本
    public final static String PROTOCOL_VER = "protocolver";//版本详细信息
    public final static String SID = "sid";//随机id
    public final static String COUNT = "count";//总数
    public final static String APN = "apn";//网络制式，移动/联通/电信
    public final static String NET_TYPE = "nettype";//网络类型，wifi/2g/3g/4g
    public final static String USED_APP = "usedapp";//第一次使用时间
    public final static String DOWN_FROM = "downfrom";
    public final static String T = "t";//token
    public final static String APP_ID = "appid";
    public final static String BIZ_ID = "bizid";
    public final static String CHANNEL_ID = "channelid";
    public final static String LOG = "log";
    public final static String UID = "uid";
    public final static String USER_ID = "userid";
    public final static String PUID = "puid";
    public final static String PCNID = "pcnid";



}
