/*
 * Base for parsed replies; parseResponse returns a subclass that fills these fields.
 */
package com.torrorex.photo.httplibrary.request;

public abstract class ApiResponse {
    public int type;
    public int code;
    public String message;
}
