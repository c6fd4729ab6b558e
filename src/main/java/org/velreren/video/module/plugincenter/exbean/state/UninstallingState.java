/*
 * Level 8 keeps every base answer; because 8 is above 7, isInstallStatus and
 * canReliedUponDownloaded are false.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** The plugin is being uninstalled. */
public class UninstallingState extends BasePluginState {
    public UninstallingState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_UNINSTALLING);
    }
}
