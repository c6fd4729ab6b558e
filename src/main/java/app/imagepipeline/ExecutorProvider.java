/*
 * Declares six ExecutorService accessors, one per workload kind; ImagePipelineDependencies takes
 * its decode executor from getDecodeExecutor.
 */
package app.imagepipeline;

import java.util.concurrent.ExecutorService;

public interface ExecutorProvider {
	ExecutorService getLightweightExecutor();

	ExecutorService getBackgroundExecutor();

	ExecutorService getLongBackgroundExecutor();

	ExecutorService getDecodeExecutor();

	ExecutorService getThumbnailExecutor();

	ExecutorService getIoExecutor();

}
