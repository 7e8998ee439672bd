/*
 * Turns Params into a JSON object string in which every value is a string. With a non-empty
 * rootKey the object is nested under that key, e.g. rootKey "data" gives {"data":{"a":"1"}}.
 */
package com.torrorex.photo.httplibrary.request;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import android.text.TextUtils;

public class JsonBuilder {

	public static String toJson(Params params,String rootKey) {
		try {
			JSONObject jsonO = new JSONObject();
			JSONObject params_json = new JSONObject();
			if (params != null) {
				ArrayList<Params.Param> values = params.getItems();
				for (int i = 0; i < values.size(); i++) {
					String v = "";
					v = values.get(i).value;
					// A repeated name overwrites the earlier value, so the last one wins.
					params_json.put(values.get(i).name,v);
				}
			}
			if(TextUtils.isEmpty(rootKey)){
				return params_json.toString();
			}else{
				jsonO.put(rootKey, params_json);
				return jsonO.toString();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}

}
