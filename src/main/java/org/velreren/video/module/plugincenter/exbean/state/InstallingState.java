/*
 * Level 5 keeps the base answers, yet isInstallStatus and canReliedUponDownloaded hold because 5
 * lies within 4..7.
 */
package org.velreren.video.module.plugincenter.exbean.state;

import org.velreren.video.module.plugincenter.exbean.OnLineInstance;

/** The plugin is being installed. */
public class InstallingState extends BasePluginState {
    public InstallingState(OnLineInstance onLineInstance, String reason) {
        super(onLineInstance, reason, LEVEL_INSTALLING);
    }
}
