/*
 * Picks the API base URL from the device locale, using the same rule as AdDataRequest's endpoint
 * choice. The context argument is not read.
 */
package com.torrorex.ads.util;

import android.content.Context;

public class ApiUrls {
	public static String getAdBaseUrl(Context context) {
		String baseUrl;
		if (DeviceInfo.isSimplifiedChinese()) {
			baseUrl = "https://api-cn.example/";
		} else {
			baseUrl = "https://api-global.example/";
		}
		return baseUrl;
	}
}
