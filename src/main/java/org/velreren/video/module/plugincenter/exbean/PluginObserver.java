/*
 * Receives an instance after its plugin state changes; careAbout answers per instance.
 */
package org.velreren.video.module.plugincenter.exbean;

public interface PluginObserver {

    void onPluginStateChanged(OnLineInstance instance);

    boolean careAbout(OnLineInstance instance);
}
