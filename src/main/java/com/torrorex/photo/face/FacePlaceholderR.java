/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.torrorex.photo.face;

class FacePlaceholderR {
}
