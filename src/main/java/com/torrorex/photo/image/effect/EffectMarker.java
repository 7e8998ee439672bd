/*
 * Adds no methods, so implementing it means implementing exactly EffectBase's ten methods.
 */
package com.torrorex.photo.image.effect;

public interface EffectMarker extends EffectBase {
}
