/*
 * Exposes the app's custom message permission name as a string constant.
 */
package com.obmetia.repairmaster;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.obmetia.repairmaster.permission.JPUSH_MESSAGE";
  }
}
