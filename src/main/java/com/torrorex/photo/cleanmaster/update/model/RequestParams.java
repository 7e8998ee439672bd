package com.torrorex.photo.cleanmaster.update.model;

/**
 * Parameters of one request to the app's server; each request type adds its own fields.
 */
public class RequestParams {
}
