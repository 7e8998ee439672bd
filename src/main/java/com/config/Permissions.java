/*
 * Holds the custom cloud-messaging permission string, scoped to this application id.
 */
package com.config;

public final class Permissions {

  public static final class GcmPermission {

    public static final String C2D_MESSAGE_PERMISSION =
        "com.photo.clean.master.permission.C2D_MESSAGE";
  }
}
