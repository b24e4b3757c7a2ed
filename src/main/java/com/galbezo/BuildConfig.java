package com.galbezo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
