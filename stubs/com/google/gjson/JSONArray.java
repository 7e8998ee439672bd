// Stand-in for com.google.gjson.JSONArray (not served): a JSON array.
package com.google.gjson;

import java.util.ArrayList;
import java.util.List;

public class JSONArray extends JSONValue {
    private final List<JSONValue> values = new ArrayList<JSONValue>();

    public void add(JSONValue value) {
        values.add(value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (JSONValue value : values) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(value == null ? "null" : value.toString());
        }
        return sb.append(']').toString();
    }
}
