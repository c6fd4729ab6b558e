package org.velreren.video.module.events;

import android.app.Application;

/** Posted at launch for the work that needs no runtime permission. */
public class Lifecycle_Launch_initWithoutPermission {
    public Application application;
    /** The name of the process the launch runs in. */
    public String processname;
}
