/*
 * Exposes an event bus to other modules. register, unregister, sendMessage and sendMessageSticky
 * pass straight to EventBusHelper. Requests arrive through sendDataToModule in two forms: a
 * MessageDispatchExBean read through typed getters, or a plain ModuleBean whose named arguments
 * dispatchAction reads. Both forms act only for module id 71303168 and map action 101 to send, 102
 * to register, 103 to unregister and 104 to sticky send. getDataFromModule returns null on every
 * path.
 */
package messagedispatch;

import android.os.Bundle;

import app.events2.EventBusHelper;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.velreren.annotation.module.Module;
import org.velreren.video.module.api.message.IMessageDispatchApi;
import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.message.exbean.BaseEventBusMessageEvent;
import org.velreren.video.module.message.exbean.MessageDispatchExBean;
import org.velreren.video.module.utils.LogUtils;

@Module(api = IMessageDispatchApi.class, process = "ALL", v2 = true, value = "message_dispatch")
public final class MessageDispatchModule extends BaseCommunication<ModuleBean> implements IMessageDispatchApi {
    private final static String MODULE_NAME = "message_dispatch";
    private final static String TAG = "message_dispatchModule";
    public static volatile MessageDispatchModule instance;

    @Override
    public void register(Object subscriber, SubscriberInfoIndex subscriberInfoIndex, String indexClassName) {
        EventBusHelper helper = EventBusHelper.getInstance();
        if (subscriberInfoIndex != null && indexClassName != null) {
            helper.subscriberIndexes.put(indexClassName, subscriberInfoIndex);
        }
        EventBusHelper.getInstance().register2(subscriber);
    }

    @Override
    public void unregister(Object subscriber) {
        // Unregisters directly on the underlying EventBus rather than through a helper method.
        EventBusHelper.getInstance().getEventBus().unregister(subscriber);
    }

    @Override
    public void sendMessage(BaseEventBusMessageEvent messageEvent) {
        EventBusHelper.getInstance().post2(messageEvent);
    }

    @Override
    public void sendMessageSticky(BaseEventBusMessageEvent messageEvent) {
        EventBusHelper helper = EventBusHelper.getInstance();
        // Exceptions from a sticky post are caught and printed, so callers never see them; a
        // normal post in sendMessage has no such catch.
        try {
            helper.getEventBus().postSticky(messageEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerReddotPush() {

    }

    @Override
    public void receiveReddotPush(Bundle data) {

    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }


    /**
     * Reads the arguments by name and casts them. A wrong type throws ClassCastException, which
     * the catch in sendDataToModule logs. Unknown action codes do nothing.
     */
    public final void dispatchAction(ModuleBean moduleBean) {
        int action = moduleBean.getAction();
        switch (action) {
            case 102:
                Object subscriber = moduleBean.getArg("subscriber");
                SubscriberInfoIndex subscriberInfoIndex = (SubscriberInfoIndex) moduleBean.getArg("index");
                String indexClassName = (String) moduleBean.getArg("indexClassName");
                LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(),
                        ", subscriber=", subscriber, ", index=", subscriberInfoIndex, ", indexClassName=", indexClassName);
                register(subscriber, subscriberInfoIndex, indexClassName);
                break;
            case 103:
                subscriber = moduleBean.getArg("subscriber");
                LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(),
                        ", subscriber=", subscriber);
                unregister(subscriber);
                break;
            case 101:
                BaseEventBusMessageEvent event = (BaseEventBusMessageEvent) moduleBean.getArg("event");
                LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(),
                        ", event=", event);
                sendMessage(event);
                break;
            case 104:
                event = (BaseEventBusMessageEvent) moduleBean.getArg("event");
                LogUtils.d(TAG, "doAction# action=", moduleBean.getAction(),
                        ", event=", event);
                sendMessageSticky(event);
                break;
            default:
                break;
        }
    }

    // APIs for other modules
    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, Callback<V> callback) {
        if (moduleBean instanceof MessageDispatchExBean) {
            MessageDispatchExBean exBean = (MessageDispatchExBean) moduleBean;
            try {
                // Another module id in an ex bean is reported through callback.onFail when a
                // callback is given; a plain bean with another id is ignored silently.
                if (exBean.getModule() == 71303168) {
                    switch (exBean.getAction()) {
                        case 101:
                            sendMessage(exBean.getMessage());
                            break;
                        case 104:
                            sendMessageSticky(exBean.getMessage());
                            break;
                        case 102:
                            register(exBean.getSubscriber(), exBean.getIndex(), exBean.getIndexClassName());
                            break;
                        case 103:
                            unregister(exBean.getSubscriber());
                            break;
                        default:
                            break;
                    }
                } else {
                    if (callback != null) {
                        callback.onFail(exBean);
                    }
                }
            } finally {
                // release runs whether the action completes or throws. This branch has no catch,
                // so an exception still reaches the caller after the bean is released.
                MessageDispatchExBean.release(exBean);
            }
        } else {
            try {
                if (moduleBean != null && moduleBean.getModule() == 71303168) {
                    dispatchAction(moduleBean);
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "sendDataToModule# error=", e);
                if (LogUtils.isDebug()) {
                    throw e;
                }
            } finally {
                // The plain bean is released in every case, including after a swallowed error.
                ModuleBean.release(moduleBean);
            }
        }
    }

    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {

        if (moduleBean instanceof MessageDispatchExBean) {
            MessageDispatchExBean exBean = (MessageDispatchExBean) moduleBean;
            if (exBean.getModule() == 71303168) {
                switch (exBean.getAction()) {
                    case 101: {
                        break;
                    }
                    default:
                        break;
                }
            }
        } else {
            try {
                if (moduleBean != null && moduleBean.getModule() == 71303168) {
                    switch (moduleBean.getAction()) {
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "getDataFromModule# error=", e);
                if (LogUtils.isDebug()) {
                    throw e;
                }
            } finally {
                ModuleBean.release(moduleBean);
            }
        }
        return null;
    }

}
