// Stand-in for the Tencent GDT ad SDK (not served by any registry): the listener of a SplashAD.
package com.qq.e.ads.splash;

public interface SplashADListener {
}
