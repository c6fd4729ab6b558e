/*
 * Wires an untyped payload to an untyped value, chosen by type. With 0, detected faces become
 * bounding-box results for a FaceResultHandler. With 1, a work-detail callback is attached for
 * ChangeStyleActivity. Any other type attaches publish-limit handlers for StoryPublishFragment. A
 * payload of the wrong class throws ClassCastException.
 */
package com.iqiyi.evvolio.publish.face

import com.iqiyi.evvolio.publish.style.ChangeStyleActivity
import com.iqiyi.evvolio.publish.style.WorkDetailCallback
import com.google.mlkit.vision.face.Face
import app.publish.ui.CallbackHolder
import publish.api.PublishLimitResponseData
import publish.api.WorkDetailResponseData
import app.publish.story.PublishLimitHandler
import app.publish.story.StoryPublishFragment

class RequestLambda(
    val payload: Any?,
    val type: Int
) : Function1<Any, Unit>{
    override fun invoke(value: Any) {
        // Any type other than 0 or 1, negatives included, takes the publish-limit path.
        when(type) {
            0 -> invoke0(payload, value)
            1 -> invoke1(payload, value)
            else->invoke2(payload, value)
        }

    }
}

private fun invoke2(payload:Any?, value: Any) {
    val p = payload as StoryPublishFragment
    @Suppress("UNCHECKED_CAST")
    val cb = value as CallbackHolder<PublishLimitResponseData>

    // Both value and status handlers are set here, while invoke1 sets only onValue. A failed
    // check does not keep the user from the input, as in PublishInterceptorActivity.
    cb.onValue = PublishLimitHandler(p)
    cb.onStatus = { _, _, _ -> p.setupInputViews() }
}

private fun invoke1(payload:Any?, value: Any) {
    val p = payload as ChangeStyleActivity
    @Suppress("UNCHECKED_CAST")
    val cb = value as CallbackHolder<WorkDetailResponseData>
    // Only the value handler is set, so status reports reach whatever onStatus the holder already
    // has.
    cb.onValue = WorkDetailCallback(p)
}

private fun invoke0(payload:Any?,value: Any?) {
    val p = payload as FaceResultHandler
    @Suppress("UNCHECKED_CAST")
    val faces = value as List<Face>

    // Face order is kept, and an empty list passes an empty result list to the handler.
    p.invoke(faces.map { face -> FaceDetectionResult(face.boundingBox) })
}
