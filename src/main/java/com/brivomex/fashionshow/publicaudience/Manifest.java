/*
 * Holds the push-message permission name as a string constant.
 */
package com.brivomex.fashionshow.publicaudience;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.brivomex.fashionshow.publicaudience.sugarwine.permission.JPUSH_MESSAGE";
  }
}
