/*
 * Compile-time constants for the appointment module: debug flag, application id, build type, route
 * prefix and version name.
 */
package com.module.appointment;

public final class AppointmentBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.module.appointment";
  public static final String BUILD_TYPE = "release";
  public static final String ROUTE_ROOT = "/appointment/";
  public static final String VERSION_NAME = "202205171641";
}
