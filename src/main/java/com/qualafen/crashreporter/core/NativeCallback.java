/*
 * Forwards the two strings given to a to XCrashWrapper.INSTANCE.handleCrash, tagged as a native
 * crash.
 */
package com.qualafen.crashreporter.core;

public final class NativeCallback
  implements xcrash.e_2
{
  public final void a(String paramString1, String paramString2)
  {
    XCrashWrapper localXCrashWrapper = XCrashWrapper.INSTANCE;
    XCrashWrapper.CrashType localCrashType = XCrashWrapper.CrashType.NATIVE;
    localXCrashWrapper.handleCrash(paramString1, paramString2, localCrashType);
  }
}
