package androidx.window.embedding;

import coil3.network.knet.internal.b_2;

import com.velreren.knet.HttpClient2;
import com.velreren.knet.NetLazyHolder;

import ui.style.UISize;

import kotlin.jvm.functions.Function0;

/**
 * Factory keyed by the constructor tag. Tag 1 wraps the shared lazily created HTTP client.
 */
public final class k0 implements Function0 {
    public final int a;

    public k0(int i) {
        this.a = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 1:
                // The first call here creates the lazy client; later calls reuse it.
                return new b_2((HttpClient2) NetLazyHolder.lazyInstance.getValue());
            default:
                return new UISize("22px", "26px", "26px", "30px", "34px");
        }
    }
}
