/*
 * Implements Keyer for coil3's y by returning its field a as the cache key, ignoring the options.
 */
package app.image.keyer;

import coil3.request.Options;
import coil3.y;

public final class ImageKeyer implements Keyer<y> {
    @Override // app.image.keyer.Keyer
    public final String key(y yVar, Options options) {
        return yVar.a;
    }
}
