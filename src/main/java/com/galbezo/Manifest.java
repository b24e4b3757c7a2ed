/*
 * Declares the name of one custom permission as a string constant.
 */
package com.galbezo;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.galbezo.permission.JPUSH_MESSAGE";
  }
}
