/*
 * Base data source that starts a producer request inside its own constructor and turns the
 * producer's callbacks into data source results. The constructor stores the context and listener,
 * calls the listener's b with the context, and then subscribes a DataSourceConsumer wrapping this
 * object. onProducerResult passes each result to e and notifies the listener when e accepts a last
 * result. close notifies the listener and context only for a source closed before finishing.
 */
package image.datasource;

import com.facebook.datasource.AbstractDataSource;
import com.facebook.imagepipeline.producers.a0_2;
import com.facebook.imagepipeline.producers.b_2;
import com.facebook.imagepipeline.producers.q0_2;
import com.facebook.imagepipeline.producers.r0_2;
import com.facebook.imagepipeline.producers.x0_2;
import image.cache.init.CacheInitializer;

public abstract class ProducerDataSource<T> extends AbstractDataSource<T> {
    public final x0_2 producerContext;
    public final a0_2 requestListener;

    public ProducerDataSource(q0_2 producer, x0_2 producerContext, a0_2 requestListener) {
        CacheInitializer.ensureInitialized();
        this.producerContext = producerContext;
        this.requestListener = requestListener;
        this.a = producerContext.f;
        CacheInitializer.ensureInitialized();
        requestListener.b(producerContext);
        CacheInitializer.ensureInitialized();
        CacheInitializer.ensureInitialized();
        // The producer gets this object before any subclass constructor body runs, so results may
        // arrive while subclass fields are still unset.
        producer.b(new DataSourceConsumer(this), producerContext);
        CacheInitializer.ensureInitialized();
        CacheInitializer.ensureInitialized();
    }

    public void onProducerResult(T result, int status, r0_2 context) {
        boolean isLast = b_2.d(status);
        // The listener's e runs only when e accepted the result and isLast is true.
        if (e(result, isLast, context.getExtras()) && isLast) {
            this.requestListener.e(this.producerContext);
        }
    }

    @Override
    public final boolean close() {
        // super.close() returns false when the source was already closed, so the notifications
        // below happen at most once.
        if (!super.close()) {
            return false;
        }
        // A source that already finished returns true without calling the listener's g or the
        // context's d.
        if (!isFinished()) {
            this.requestListener.g(this.producerContext);
            this.producerContext.d();
        }
        return true;
    }
}
