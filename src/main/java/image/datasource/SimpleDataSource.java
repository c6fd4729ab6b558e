/*
 * Data source that passes producer results through unchanged, unlike CloseableDataSource, which
 * clones them; all behaviour comes from ProducerDataSource.
 */
package image.datasource;

import com.facebook.imagepipeline.producers.a0_2;
import com.facebook.imagepipeline.producers.q0_2;
import com.facebook.imagepipeline.producers.x0_2;

public final class SimpleDataSource<T> extends ProducerDataSource<T> {
    public SimpleDataSource(q0_2 producer, x0_2 producerContext, a0_2 requestListener) {
        super(producer, producerContext, requestListener);
    }
}
