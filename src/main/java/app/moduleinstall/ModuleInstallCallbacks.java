/*
 * Adds no members to zag, so all of its behavior comes from that superclass.
 */
package app.moduleinstall;

import com.google.android.gms.common.moduleinstall.internal.zag;

public final class ModuleInstallCallbacks
    extends zag
{}
