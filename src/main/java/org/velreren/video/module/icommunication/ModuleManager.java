package org.velreren.video.module.icommunication;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventMetroManager;
import org.velreren.context.QyContext;
import org.velreren.video.module.v2.internal.ModuleCenter;

/**
 * Entry point of the bean-driven modules. Modules are looked up by name in the module registry
 * (ModuleCenter); events go either to the modules registered for them (notifyEvent) or on the
 * event bus (sendEvent).
 */
public final class ModuleManager {
    /** Module id under which passport events reach the modules. */
    public static final int EVENT_MODULE_ID = 0xC00000;

    /** Business events travel on the EventMetro bus (PassportEvent and the lifecycle events). */
    public boolean useEventMetroForBiz = true;

    private final Map<Integer, List<EventTarget>> eventTargets = new ConcurrentHashMap<>();

    private static final class EventTarget {
        final ICommunication module;
        final Class<? extends ModuleBean> beanClass;

        EventTarget(ICommunication module, Class<? extends ModuleBean> beanClass) {
            this.module = module;
            this.beanClass = beanClass;
        }
    }

    private static final class Holder {
        static final ModuleManager INSTANCE = new ModuleManager();
    }

    public static ModuleManager getInstance() {
        return Holder.INSTANCE;
    }

    private ModuleManager() {
    }

    public Context getGlobalContext() {
        return QyContext.getAppContext();
    }

    public boolean isHostProcess() {
        return QyContext.isMainProcess(getGlobalContext());
    }

    public boolean isUseEventMetroForBiz() {
        return useEventMetroForBiz;
    }

    /**
     * The module registered under the name. When it is missing, null is returned if nullIfAbsent
     * is set; otherwise the call fails.
     */
    public ICommunication getModule(String name, boolean nullIfAbsent) {
        Object module = ModuleCenter.getInstance().getModule(name);
        if (module instanceof ICommunication) {
            return (ICommunication) module;
        }
        if (nullIfAbsent) {
            return null;
        }
        throw new IllegalStateException("module not registered: " + name);
    }

    private ICommunication find(String name) {
        return getModule(name, true);
    }

    public ICommunication getPassportModule() {
        return find("passport");
    }

    public ICommunication getPluginCenterModule() {
        return find("plugincenter");
    }

    public ICommunication getPlayerModule() {
        return find("player");
    }

    public ICommunication getPayModule() {
        return find("pay");
    }

    public ICommunication getFingerPrintModule() {
        return find("fingerprint");
    }

    public ICommunication getClientModule() {
        return find("client");
    }

    public ICommunication getShareModule() {
        return find("share");
    }

    public ICommunication getDlanModule() {
        return find("dlanmodule");
    }

    public ICommunication getDownloadModule() {
        return find("download");
    }

    public ICommunication getPluginModule() {
        return find("plugin");
    }

    public ICommunication getMyMainModule() {
        return find("mymain");
    }

    public ICommunication getPlayRecordModule() {
        return find("playrecord");
    }

    public ICommunication getPaoPaoModule() {
        return find("paopao");
    }

    public ICommunication getDanmakuModule() {
        return find("danmaku");
    }

    void registerEvent(int event, ICommunication module, Class<? extends ModuleBean> beanClass) {
        List<EventTarget> targets = eventTargets.get(event);
        if (targets == null) {
            targets = new CopyOnWriteArrayList<>();
            List<EventTarget> old = ((ConcurrentHashMap<Integer, List<EventTarget>>) eventTargets).putIfAbsent(event, targets);
            if (old != null) {
                targets = old;
            }
        }
        targets.add(new EventTarget(module, beanClass));
    }

    /** Hands each module registered for the event a new bean carrying it. */
    @SuppressWarnings("unchecked")
    public void notifyEvent(int event) {
        List<EventTarget> targets = eventTargets.get(event);
        if (targets == null) {
            return;
        }
        for (EventTarget target : targets) {
            ModuleBean bean;
            try {
                bean = target.beanClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                bean = new ModuleBean();
            }
            bean.mAction = EVENT_MODULE_ID | event;
            target.module.sendDataToModule(bean);
        }
    }

    /** Posts the event on the EventMetro bus. */
    public void sendEvent(Object event) {
        EventMetroManager.getInstance().sendEvent(event);
    }
}
