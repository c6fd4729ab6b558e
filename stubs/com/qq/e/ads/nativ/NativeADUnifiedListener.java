// Stand-in for the Tencent GDT ad SDK (not served by any registry): the listener of a
// NativeUnifiedAD.
package com.qq.e.ads.nativ;

public interface NativeADUnifiedListener {
}
