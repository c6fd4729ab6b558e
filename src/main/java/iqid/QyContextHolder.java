package iqid;

/**
 * The host's context holder handed to the device-id (iqid) code through AppComponents.contextHolder;
 * QyIdProvider reads the app's channel key and qiyi id only once one is set.
 */
public interface QyContextHolder {
}
