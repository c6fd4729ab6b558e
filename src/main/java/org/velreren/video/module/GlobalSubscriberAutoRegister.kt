package org.velreren.video.module

import android.content.Context
import androidx.annotation.Keep
import app.eventbus.index.AccountSubscriberIndex
import app.eventbus.index.BaiduSapiSubscriberIndex
import app.eventbus.index.LaunchSubscriberIndex
import app.eventbus.index.PassportSubscriberIndex
import app.viewhistory.PlayRecordModule
import client.ClientCommunication
import download.biz.DownloadModuleImpl
import org.greenrobot.eventbus.EventMetroManager
import org.velreren.video.module.icommunication.ICommunication

/**
 * Puts the modules that take events on the EventMetro bus: the subscriber indexes of the module
 * events, then the modules whose singleton method is marked registerSubscriber
 * (PlayRecordModule, ClientCommunication, DownloadModuleImpl). EventMetroManager runs this once,
 * before the first event is sent.
 */
@Keep
object GlobalSubscriberAutoRegister {

    /**
     * @param extraSubscribers further modules to register with them; may be null
     */
    @JvmStatic
    fun registerSubscribers(context: Context?, extraSubscribers: Collection<ICommunication<*>>?) {
        val manager = EventMetroManager.getInstance()
        // The indexes must be in place before the bus is first built.
        manager.addEventIndex(LaunchSubscriberIndex())
        manager.addEventIndex(AccountSubscriberIndex())
        manager.addEventIndex(PassportSubscriberIndex())
        manager.addEventIndex(BaiduSapiSubscriberIndex())

        manager.registerSubscriber(PlayRecordModule.getInstance())
        manager.registerSubscriber(ClientCommunication.getInstance())
        manager.registerSubscriber(DownloadModuleImpl.getInstance())
        extraSubscribers?.forEach { manager.registerSubscriber(it) }
    }
}
