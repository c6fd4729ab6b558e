package org.velreren.video.module.icommunication;

/**
 * Base of the bean-driven modules. The app's modules all run in the process they are called from,
 * so the host-process calls go to this instance.
 */
public abstract class BaseCommunication<T extends ModuleBean> implements ICommunication<T> {

    @Override
    public void sendDataToModule(T bean) {
        sendDataToModule(bean, null);
    }

    @Override
    public <V> V getDataFromHostProcessModule(T bean) {
        return getDataFromModule(bean);
    }

    @Override
    public void sendDataToHostProcessModule(T bean) {
        sendDataToModule(bean, null);
    }

    @Override
    public <V> void sendDataToHostProcessModule(T bean, Callback<V> callback) {
        sendDataToModule(bean, callback);
    }

    /**
     * Has ModuleManager.notifyEvent(event) hand this module a new bean of the given class whose
     * action is the event (under the event module id).
     */
    public void registerEvent(int event, String moduleName, Class<? extends T> beanClass) {
        ModuleManager.getInstance().registerEvent(event, this, beanClass);
    }
}
