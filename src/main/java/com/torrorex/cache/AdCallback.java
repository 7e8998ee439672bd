/*
 * No-op base for ad lifecycle events, so subclasses override only the events they need.
 */
package com.torrorex.cache;

public abstract class AdCallback{
    public void onFailed() {
    }

    public void onShown() {
    }

    public void onClicked() {
    }

    public void onClosed() {
    }
}
