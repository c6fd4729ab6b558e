package org.velreren.video.module.icommunication;

/**
 * A module that other code talks to with beans: it answers reads (getDataFromModule) and takes
 * commands (sendDataToModule). The host-process variants reach the module instance of the main
 * process.
 */
public interface ICommunication<T extends ModuleBean> {
    String getModuleName();

    <V> V getDataFromModule(T bean);

    <V> void sendDataToModule(T bean, Callback<V> callback);

    void sendDataToModule(T bean);

    <V> V getDataFromHostProcessModule(T bean);

    void sendDataToHostProcessModule(T bean);

    <V> void sendDataToHostProcessModule(T bean, Callback<V> callback);
}
