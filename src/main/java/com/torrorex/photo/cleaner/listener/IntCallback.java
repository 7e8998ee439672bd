/*
 * Receives an int value when something is selected and when something is removed.
 */
package com.torrorex.photo.cleaner.listener;

public interface IntCallback {

    void onSelected(int num);

    void onRemoved(int num);
}
