// Stand-in for com.google.gjson.JSONString (not served): a JSON string value.
package com.google.gjson;

public class JSONString extends JSONValue {
    private final String value;

    public JSONString(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return org.json.JSONObject.quote(value);
    }
}
