/*
 * Declares callbacks for an effect's start, its progress, completion with an int value, and an
 * error message.
 */
package com.torrorex.photo.image.effect;

public interface EffectListener {
    void onComplete(int retValue);

    void onError(String message);

    void onProgress(int process);

    void onStart();
}
