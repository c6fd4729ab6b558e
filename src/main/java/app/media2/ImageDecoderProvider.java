/*
 * Supplies Coil's service-loader lookup with a decoder factory, creating a new factory instance on
 * each call.
 */
package app.media2;

import coil3.decode.Decoder;
import coil3.util.DecoderServiceLoaderTarget;

public final class ImageDecoderProvider implements DecoderServiceLoaderTarget {
    @Override // coil3.util.DecoderServiceLoaderTarget
    public final Decoder.Factory factory() {
        return new c1.e_2.a_2();
    }
}
