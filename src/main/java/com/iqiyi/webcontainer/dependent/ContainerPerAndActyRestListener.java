package com.iqiyi.webcontainer.dependent;

/**
 * The one listener the host registers with DelegateUtil.registPerAndActyRestListener for the web
 * container's permission and activity results (cleared when the container goes away). No code
 * in the tree calls a member of it yet.
 */
public interface ContainerPerAndActyRestListener {
}
