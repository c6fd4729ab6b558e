package network2;

/**
 * The type Network listener.
 * 定义了网络状态变化时触发的回调方法。
 */

public interface NetworkListener {
  /**
   * Called when the network state changes.
   * 当网络状态改变时调用。
   */
  void onNetworkChanged();
}
