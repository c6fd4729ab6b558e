package network2;

import com.velreren.baselib.net.NetworkStatus;

/**
 * The type Base network listener.
 * 网络监听器的基本实现，提供通用的空实现，用于实现网络变化的监听。
 */
public abstract class BaseNetworkListener implements NetworkListener {

    public boolean active = false;
    /**
     * Instantiates a new base network listener.
     */
    public BaseNetworkListener() {

    }

    /**
     * Empty default so subclasses override only the callbacks they need, this one or
     * onStatusChanged.
     */
    @Override
    public void onNetworkChanged() {
    }

    /**
     * 当网络状态改变时调用。
     *
     * @param status 新的网络状态
     */
    public void onStatusChanged(NetworkStatus status) {
    }
}
