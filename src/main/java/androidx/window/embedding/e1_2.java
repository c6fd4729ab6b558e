/*
 * Adapts a Consumer callback to a coroutine producer. Each accepted value is cast to List and
 * handed, with the held ProducerScope, to SplitController$splitInfoList$1.b.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import java.util.List;

import kotlinx.coroutines.channels.ProducerScope;

public final class e1_2 implements Consumer {
    public final ProducerScope a;

    public e1_2(ProducerScope producerScope) {
        this.a = producerScope;
    }

    @Override
    public final void accept(Object obj) {
        SplitController$splitInfoList$1.b(this.a, (List) obj);
    }
}
