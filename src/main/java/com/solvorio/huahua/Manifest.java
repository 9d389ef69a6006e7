package com.solvorio.huahua;

/**
 * auto-generated file.
 * this will be overwritten
 */
public final class Manifest {
  public static final class permission {
    /**
     * Name of the app's custom JPush message permission, as declared in the manifest.
     */
    public static final java.lang.String JPUSH_MESSAGE="com.solvorio.huahua.permission.JPUSH_MESSAGE";
  }
}
