package org.velreren.video.module.plugincenter.exbean;

/**
 * The host-side proxy handed to a plugin instance (OnLineInstance.setAppProxy, passed on by
 * RelyOnInstance to the instance it wraps). No caller in the tree uses a member of it.
 */
public interface AppProxy {
}
