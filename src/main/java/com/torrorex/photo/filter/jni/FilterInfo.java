/*
 * Holds a filter's name and number; the fields are read and set through getters and setters or
 * directly within the package.
 */
package com.torrorex.photo.filter.jni;

public class FilterInfo {
    String FilterName;
    int FilterNum;

    public String getFilterName() {
        return FilterName;
    }

    public void setFilterName(String filterName) {
        FilterName = filterName;
    }

    public int getFilterNum() {
        return FilterNum;
    }

    public void setFilterNum(int filterNum) {
        FilterNum = filterNum;
    }
}
