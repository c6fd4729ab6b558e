/*
 * A ModuleBean that holds an event-bus message event together with its subscriber and subscriber
 * index. Callers take an instance from obtain, which reuses a pooled bean when one is free, and
 * give it back with release. When parceled, only the base ModuleBean fields and the message are
 * written; subscriber, index and indexClassName are not.
 */
package org.velreren.video.module.message.exbean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import app.zaldaza.ExceptionUtils2;

import login.BaseLoginFragment;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.velreren.video.module.icommunication.ModuleBean;

/**
 * 消息分发模块调用的ModuleBean
 */
public class MessageDispatchExBean extends ModuleBean implements Parcelable {
    public BaseEventBusMessageEvent message;
    public Object subscriber;
    public SubscriberInfoIndex index;
    public String indexClassName;
    /**
     * Keeps at most five released beans and is synchronized, so obtain and release can be called
     * from several threads.
     */
    public static final Pools.SynchronizedPool<MessageDispatchExBean> pool = new Pools.SynchronizedPool<>(5);

    public static MessageDispatchExBean obtain(int action) {
        MessageDispatchExBean messageDispatchExBean;
        messageDispatchExBean = pool.acquire();
        // actions carrying no module bits get this module's type added
        if (messageDispatchExBean != null) {
            // The mask keeps bits 22 and up. Action 5 masks to 0 and becomes 0x4400005, while
            // 0x4400005 masks to 0x4400000 and is kept as is. A negative action masks to a
            // negative number, so it also gets the bits OR-ed in.
            if ((~0x3fffff & action) > 0) {
                messageDispatchExBean.mAction = action;
            } else {
                messageDispatchExBean.mAction = 0x4400000 | action;
            }
        } else {
            messageDispatchExBean = new MessageDispatchExBean();
            if ((~0x3fffff & action) > 0) {
                messageDispatchExBean.mAction = action;
            } else {
                messageDispatchExBean.mAction = 0x4400000 | action;
            }
        }
        return messageDispatchExBean;
    }

    /**
     * Null is ignored. Releasing a bean that is already in the pool makes the pool throw
     * IllegalStateException, which is reported and not propagated. A bean released into a full
     * pool is dropped.
     */
    public static void release(MessageDispatchExBean bean) {
        if (bean != null) {
            try {
                pool.release(bean);
            } catch (IllegalStateException e) {
                ExceptionUtils2.reportException(e);
            }
        }
    }

    public MessageDispatchExBean() {

    }

    public MessageDispatchExBean(Parcel in) {
        super(in);
    }

    public static final Creator<MessageDispatchExBean> CREATOR = new Creator<MessageDispatchExBean>() {
        @Override
        public MessageDispatchExBean createFromParcel(Parcel in) {
            MessageDispatchExBean exBean = new MessageDispatchExBean(in);
            // Reads mirror writeToParcel: the base fields through the Parcel constructor, then the
            // message class name, then the message itself. The name only supplies a class loader
            // for readParcelable; if the class cannot be found, the message stays null.
            String className = in.readString();
            if (className != null) {
                try {
                    Class<?> clazz = Class.forName(className);
                    BaseEventBusMessageEvent event = in.readParcelable(clazz.getClassLoader());
                    exBean.setMessage(event);
                } catch (ClassNotFoundException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
            return exBean;
        }

        @Override
        public MessageDispatchExBean[] newArray(int size) {
            return new MessageDispatchExBean[size];
        }
    };

    public SubscriberInfoIndex getIndex() {
        return index;
    }

    public void setIndex(SubscriberInfoIndex index) {
        this.index = index;
    }

    public void setIndexClassName(String clazz) {
        this.indexClassName = clazz;
    }

    public String getIndexClassName() {
        return indexClassName;
    }

    public Object getSubscriber() {
        return subscriber;
    }

    public void setSubscriber(Object subscriber) {
        this.subscriber = subscriber;
    }

    public void setMessage(BaseEventBusMessageEvent event) {
        this.message = event;
    }

    public BaseEventBusMessageEvent getMessage() {
        return message;
    }

    /**
     * The parameter is not stored: the setter discards its argument and the getter always returns
     * null.
     */
    public void setReddotParams(BaseLoginFragment reddotParams) {
        // do nothing
    }

    public BaseLoginFragment getReddotParams() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // message must be set before parceling, because its runtime class name is written ahead of
        // it.
        dest.writeString(message.getClass().getName());
        dest.writeParcelable(message, flags);
    }
}
