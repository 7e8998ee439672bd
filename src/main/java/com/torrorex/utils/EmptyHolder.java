/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.torrorex.utils;

public class EmptyHolder {
}
