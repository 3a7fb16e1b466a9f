/*
 * Constant build settings for this module, fixed at build time: debug flag, application id, build
 * type, flavor and version.
 */
package com.briratix.module_searchboss;

public final class ModuleBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.briratix.module_searchboss";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "3.1.24";
}
