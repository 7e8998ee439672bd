/*
 * Holds a name, a path and two long timestamps for the first and last time, each read and written
 * through a plain getter and setter with no checks.
 */
package com.torrorex.photo.cleanmaster.bean;

public class UserRecord {
    private String name;
    private String path;
    private long firstTime;
    private long lastTime;

    public long getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
