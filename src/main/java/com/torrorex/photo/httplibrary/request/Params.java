/*
 * Collects request parameters as an ordered list of name and string-value pairs. Each put appends,
 * so repeated names are kept, and numbers and booleans are stored as text.
 */
package com.torrorex.photo.httplibrary.request;

import java.util.ArrayList;

public class Params {

    private ArrayList<Param> items = new ArrayList<Param>();

    public class Param {
        public String name;
        public String value;
        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public void putInt(String name, int value) {
        items.add(new Param(name, "" + value));
    }

    public void putLong(String name, long value) {
        items.add(new Param(name, "" + value));
    }

    public void putString(String name, String value) {
        items.add(new Param(name, value));
    }

    public void putCdata(String name,String value){
        if(name!=null&&value!=null){
            // Wraps the value in CDATA markers, e.g. "a<b" becomes "<![CDATA[a<b]]>"; a null name
            // or value adds nothing.
            value = "<![CDATA["+value+"]]>";
            items.add(new Param(name, value));
        }
    }

    public void putBoolean(String name, boolean value) {
        items.add(new Param(name, value ? "true":"false"));
    }

    public ArrayList<Param> getItems() {
        // Returns the live list, so changes made through it change these params.
        return items;
    }

}
