/*
 * No-op base class whose empty start, update and stop hooks can be overridden one at a time.
 */
package com.torrorex.photo.cleaner.listener;

public class IntCallbackAdapter {
    public void notifyStart(int total){};

    public void notifyUpdate(int num) {

    }

    public void notifyStop(int total){};
}
