/*
 * Data source for CloseableReference results. Each reference coming in from the producer and each
 * one handed out by getResult is a clone made with cloneOrNull, so the data source and every
 * caller own and close separate references. a closes the reference passed to it with closeSafely,
 * which tolerates null.
 */
package image.datasource;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.producers.a0_2;
import com.facebook.imagepipeline.producers.q0_2;
import com.facebook.imagepipeline.producers.r0_2;
import com.facebook.imagepipeline.producers.x0_2;

public final class CloseableDataSource<T> extends ProducerDataSource {
    public CloseableDataSource(q0_2 producer, x0_2 producerContext, a0_2 requestListener) {
        super(producer, producerContext, requestListener);
    }

    @Override
    public final void a(Object obj) {
        CloseableReference.closeSafely((CloseableReference) obj);
    }

    @Override
    public final void onProducerResult(Object result, int status, r0_2 context) {
        super.onProducerResult(CloseableReference.cloneOrNull((CloseableReference) result), status, context);
    }

    @Override
    public final Object getResult() {
        return CloseableReference.cloneOrNull((CloseableReference) super.getResult());
    }
}
