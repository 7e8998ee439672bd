/*
 * Holds fixed build constants for the application: its package identifier, version code and name,
 * and release-build flags.
 */
package com.app.resources;

public final class AppConfig {

    public static final String PACKAGE_NAME = "com.acmeapps.faceattr";

    public static final int VERSION_CODE = 6;
    public static final String VERSION_NAME = "1.4";

    public static final boolean DEBUG = false;
    public static final String SUFFIX = "";
    public static final String BUILD_TYPE = "release";
}
