/*
 * Defines the common root prefix for this module's route paths.
 */
package com.valterio.plugin.familyDoctor.constant;

/**
 * 路径常量定义
 */

public class RoutePath {

    public static final String routeRoot = "/familyDoctor/";

}
