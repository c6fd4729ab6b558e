package androidx.window.embedding;

import coil3.network.knet.internal.c_2;
import coil3.util.f_2;

import app.media2.MediaDataSourceFetcherProvider;

import ui.style.UISize;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlin.jvm.functions.Function0;
import kotlin.sequences.SequencesKt;

/**
 * Factory keyed by the constructor tag. Tag 1 collects a fixed list of fetcher providers.
 */
public final class n0_2 implements Function0 {
    public final int a;

    public n0_2(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                Iterator iterator;
                try {
                    // The provider order here is the order handed on to coil3.util.c_2.a.
                    iterator = Arrays.asList(new f_2[]{new c_2(), new MediaDataSourceFetcherProvider()}).iterator();
                } catch (Throwable th2) {
                    // Any failure while building the list surfaces as ServiceConfigurationError,
                    // keeping the original cause.
                    throw new ServiceConfigurationError(th2.getMessage(), th2);
                }
                return coil3.util.c_2.a(SequencesKt.toList(SequencesKt.asSequence(iterator)));
            default:
                // The fourth value is null and the last argument is an int, not a string.
                return new UISize("24px", "24px", "24px");
        }
    }
}
