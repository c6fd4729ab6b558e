/*
 * Listener passed to native ad loads; it declares no members of its own.
 */
package union.ad;

import com.qq.e.ads.nativ.NativeADUnifiedListener;

public final class UnionNativeAdListener implements NativeADUnifiedListener {
}
