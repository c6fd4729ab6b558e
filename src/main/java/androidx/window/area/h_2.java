/*
 * Consumer that casts each received value to Integer and passes it, with the stored controller and
 * producer scope, to the static b of WindowAreaControllerImpl$windowAreaInfos$1; a non-Integer
 * value throws ClassCastException.
 */
package androidx.window.area;

import androidx.window.reflection.Consumer2;

import kotlinx.coroutines.channels.ProducerScope;

public final class h_2 implements Consumer2 {
    public final WindowAreaControllerImpl a;
    public final ProducerScope b;

    public h_2(WindowAreaControllerImpl windowAreaControllerImpl, ProducerScope producerScope) {
        this.a = windowAreaControllerImpl;
        this.b = producerScope;
    }

    @Override
    public final void accept(Object obj) {
        WindowAreaControllerImpl$windowAreaInfos$1.b(this.a, this.b, (Integer) obj);
    }
}
