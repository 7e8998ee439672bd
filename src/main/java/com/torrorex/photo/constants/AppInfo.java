/*
 * Build constants for the application package: a release build with debugging off, plus its
 * version name and code.
 */
package com.torrorex.photo.constants;

public final class AppInfo {
  public static final String FLAVOR = "";
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.torrorex.photo.resources";
  public static final String VERSION_NAME = "1.4";
  public static final int VERSION_CODE = 6;
  public static final boolean DEBUG = false;
}
