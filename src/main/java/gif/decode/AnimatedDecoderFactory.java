package gif.decode;

import android.os.Build;

import coil3.gif.AnimatedImageDecoder;
import coil3.gif.i;

import org.jetbrains.annotations.NotNull;

public final class AnimatedDecoderFactory implements coil3.util.d_2 {
    @Override
    // coil3.util.d_2
    @NotNull
    public final coil3.decode.f_2.a_2 factory() {
        // The ImageDecoder based decoder needs API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            return new AnimatedImageDecoder.a_2();
        }
        // Every API level below 28 gets this other factory.
        return new i.a_2();
    }
}
