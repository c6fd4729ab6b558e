/*
 * Records the outcome of an upload in CompressRegistry: the path always leaves the in-progress
 * cache, then goes to the failed set or, keyed by origin path, to the finished-task map.
 */
package app.imagecompress

import org.velreren.video.module.icommunication.Callback

class PendingUploadCallback(private val pendingPath: String) : Callback<PicUploadHelper.PicUploadResult>() {

    override fun onFail(errorMsg: Any?) {
        CompressRegistry.cachedPaths.remove(pendingPath)
        CompressRegistry.failedPaths.add(pendingPath)
    }

    override fun onSuccess(result: PicUploadHelper.PicUploadResult) {
        val uploadResult = result
        // On success the key is the result's originPath, not the path given to the constructor.
        CompressRegistry.cachedPaths.remove(uploadResult.originPath)
        CompressRegistry.taskCache[uploadResult.originPath] = uploadResult
    }
}
