/*
 * Plain holder of SDK flags and strings, with no behavior of its own.
 */
package com.norvabex.ads.internal.common;

public final class SdkState {

  public boolean debug;

  public boolean running;

  public static String cachedValue;

  public static String defaultValue = "";

  public String token;
}
