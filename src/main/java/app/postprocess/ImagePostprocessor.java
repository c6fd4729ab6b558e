/*
 * A Fresco image pipeline Postprocessor that also requires a no-argument release method.
 */
package app.postprocess;

import com.facebook.imagepipeline.request.Postprocessor;

public interface ImagePostprocessor extends Postprocessor {
    void release();
}
