/*
 * Compile-time constants for this build: a release, non-debug build with its application id, an
 * empty flavor, and a version code and name.
 */
package com.config;

public final class BuildInfo {

  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.photo.clean.master";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "";

  public static final int VERSION_CODE = 110;

  public static final String VERSION_NAME = "1.10";
}
