// Stand-in for com.google.gjson.JSONObject (not served): a JSON object, keys in insertion order.
package com.google.gjson;

import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObject extends JSONValue {
    private final Map<String, JSONValue> values = new LinkedHashMap<String, JSONValue>();

    /**
     * Returns the value that the key held before, or null.
     */
    public JSONValue put(String key, JSONValue value) {
        return values.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, JSONValue> entry : values.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(org.json.JSONObject.quote(entry.getKey())).append(':')
                    .append(entry.getValue() == null ? "null" : entry.getValue().toString());
        }
        return sb.append('}').toString();
    }
}
