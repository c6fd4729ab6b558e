/*
 * Consumer that the producer writes to on behalf of one ProducerDataSource. Results and their
 * status go to onProducerResult, and progress goes to the data source's d. A failure goes to the
 * data source's c together with the context's f, and reaches the request listener's i only when c
 * returns true. f only asserts that the data source is already closed.
 */
package image.datasource;

import com.facebook.common.internal.Preconditions;
import com.facebook.imagepipeline.producers.b_2;
import com.facebook.imagepipeline.producers.d_2;

public final class DataSourceConsumer extends b_2<Object> {
    public final ProducerDataSource dataSource;

    public DataSourceConsumer(ProducerDataSource producerDataSource) {
        this.dataSource = producerDataSource;
    }

    @Override
    public final void h(int status, Object result) {
        ProducerDataSource producerDataSource = this.dataSource;
        producerDataSource.onProducerResult(result, status, producerDataSource.producerContext);
    }

    @Override
    public final void f() {
        ProducerDataSource producerDataSource = this.dataSource;
        synchronized (producerDataSource) {
            // checkState throws IllegalStateException if the data source is not closed yet; the
            // check is made while holding the data source's monitor.
            Preconditions.checkState(producerDataSource.isClosed());
        }
    }

    @Override
    public final void g(Throwable throwable) {
        ProducerDataSource producerDataSource = this.dataSource;
        d_2 context = producerDataSource.producerContext;
        if (producerDataSource.c(throwable, context.f)) {
            producerDataSource.requestListener.i(context, throwable);
        }
    }

    @Override
    public final void i(float progress) {
        this.dataSource.d(progress);
    }
}
