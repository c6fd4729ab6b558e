package app.social

import android.content.Context
import card.event.ModelBinder
import org.velreren.basecard.v3.data.element.Button
import org.velreren.basecard.v3.widget.ButtonView
import org.velreren.video.module.icommunication.Callback

/**
 * The lite login opened by a logged-out tap on the like button: once the login succeeds the like
 * is sent as the tap meant. A cancelled login comes as onFail, which leaves the button as it is.
 */
class ActionCallback(
    private val updater: LikeButtonUpdater,
    context: Context,
    private val view: ButtonView,
    private val binder: ModelBinder<ButtonView, Button>,
    private val callback: Callback<Any?>,
) : Callback<Any?>() {
    override fun onSuccess(result: Any?) {
        updater.updateLike(view, binder, callback)
    }
}
