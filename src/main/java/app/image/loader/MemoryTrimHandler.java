/*
 * Clears the Fresco pipeline's memory caches when one of three memory-trim types arrives, and
 * reports each such trim to the error reporter. initFresco2 creates it with the config's reporter
 * and registers it on the trimmable registry it hands to the pipeline.
 */
package app.image.loader;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import app.init.ImageLoaderErrorReporter;

public final class MemoryTrimHandler implements MemoryTrimmable {
    public final ImageLoaderErrorReporter errorReporter;

    public MemoryTrimHandler(ImageLoaderErrorReporter imageLoaderErrorReporter) {
        this.errorReporter = imageLoaderErrorReporter;
    }

    @Override
    public final void trim(MemoryTrimType memoryTrimType) {
        double suggestedTrimRatio = memoryTrimType.getSuggestedTrimRatio();
        // Trim types are matched by equal suggested trim ratio, not by identity, so any type
        // sharing one of these three ratios also triggers clearing. All other types are ignored.
        if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio || MemoryTrimType.OnSystemLowMemoryWhileAppInBackgroundLowSeverity.getSuggestedTrimRatio() == suggestedTrimRatio || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
            // Clearing is skipped until Fresco has been initialised, but the report below is still
            // sent.
            if (Fresco.hasBeenInitialized()) {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            }
            ImageLoaderErrorReporter imageLoaderErrorReporter = this.errorReporter;
            if (imageLoaderErrorReporter != null) {
                imageLoaderErrorReporter.reportError("trim_memory", "MemoryTrimmableRegistry#trim() trimRatio = " + memoryTrimType.getSuggestedTrimRatio(), new Exception());
            }
        }
    }
}
