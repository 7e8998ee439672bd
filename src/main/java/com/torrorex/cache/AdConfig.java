package com.torrorex.cache;

public class AdConfig{
    public String name;

    public int platform; // 1级平台
    public String adKey; // 1级平台的Key

    /**
     * -1 means no fallback at this level, because no platform branch matches it.
     */
    public int platform1 = -1; // 2级平台
    public String adKey1; // 2级平台的Key

    public int platform2 = -1; // 3级平台
    public String adKey2; // 3级平台的Key

    public int time;        // 时间间隔
    public int showAgain;   // 广告关闭后，多久可以再次显示  单位都是分钟
}
