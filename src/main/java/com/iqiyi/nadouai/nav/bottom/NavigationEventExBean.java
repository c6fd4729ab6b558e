/*
 * Parcelable module bean that carries a MotionEvent and is handed out through obtain from a
 * synchronized pool of up to ten instances. obtain tags the action with a module prefix unless it
 * already has bits in the prefix mask. writeToParcel writes the base fields and then the event,
 * and the Parcel constructor reads them back in that order.
 */
package com.iqiyi.nadouai.nav.bottom;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;

import androidx.core.util.Pools;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * Navigation Event 事件传递
 * <p>
 * 使用对象池模式复用对象，减少内存分配
 */
public class NavigationEventExBean extends ModuleBean implements Parcelable {

    /**
     * 事件类型键
     */
    public static final String EVENT_TYPE_KEY = "eventType";

    /**
     * 参数键
     */
    public static final String PARAMS_KEY = "key";

    /**
     * 事件类型：手势事件
     */
    public static final int EVENT_TYPE_TOUCH_EVENT = 0x01;

    /**
     * 事件类型：导航切换事件
     */
    public static final int EVENT_TYPE_SWITCH_NAV_EVENT = 0x02;

    public static int EVENT_ON_TOUCH = 0x00;
    public static int EVENT_ON_SINGLE_TAP_UP = 0x01;
    public static int EVENT_ON_SINGLE_ONLONG = 0x02;
    public static int EVENT_ON_SINGLE_TAP_CONFIRMED = 0x03;

    /**
     * 对象池：最大容量 10
     */
    public static final Pools.SynchronizedPool<NavigationEventExBean> POOL =
            new Pools.SynchronizedPool<>(10);

    /**
     * Written with writeParcelable, which also records the class, so the reading side gets a
     * MotionEvent back, or null if none was set.
     */
    public MotionEvent event;

    /**
     * 从对象池获取对象
     *
     * @param action ModuleBean action
     * @return 对象实例
     */
    public static NavigationEventExBean obtain(final int action) {
        // acquire returns null when the pool is empty, and then a new bean is built.
        NavigationEventExBean bean = POOL.acquire();
        if (bean == null) {
            bean = new NavigationEventExBean(0);
        }
        // keep an action that already carries a module id, else tag it with this module's id
        if ((0xf9c00000 & action) > 0) {
            bean.mAction = action;
        } else {
            bean.mAction = 0x6400000 | action;
        }
        return bean;
    }

    /**
     * 创建新的对象
     */
    public NavigationEventExBean() {
        super();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public MotionEvent getEvent() {
        return event;
    }

    public void setEvent(MotionEvent event) {
        this.event = event;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(event, flags);
    }

    public NavigationEventExBean(Parcel in) {
        super(in);
        // Reads the event after super(in) has read the base fields, mirroring writeToParcel, and
        // uses MotionEvent's class loader.
        event = (MotionEvent) in.readParcelable(MotionEvent.class.getClassLoader());
    }

    /**
     * Constructor used by obtain when the pool is empty; the int argument is not read.
     */
    public NavigationEventExBean(int unused) {
    }

    /**
     * 定义一个用于 ModuleBean 对象创建的 CREATOR
     */
    public static final Creator<NavigationEventExBean> CREATOR = new Creator<NavigationEventExBean>() {
        @Override
        public NavigationEventExBean createFromParcel(Parcel in) {
            return new NavigationEventExBean(in);
        }

        @Override
        public NavigationEventExBean[] newArray(int size) {
            return new NavigationEventExBean[size];
        }
    };

}
