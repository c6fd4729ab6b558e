/*
 * Sends the program start event (evtyp "1") after a resume, once MiniAppRepository returns the
 * app's info. The entrance tags and version are fixed at construction. progType, initType and
 * currentAppKey come from the shared state at the moment onResult runs.
 */
package com.iqiyi.swan.base.pingback;

import com.iqiyi.minapps.MinAppsInfo;
import miniapp.MiniAppRepository;

public final class ProgramStartCallback implements MiniAppRepository.MiniAppInfoCallback {
    public final ProgramPingbackState owner;
    public final String s2;
    public final String s3;
    public final String s4;
    public final String vprog;

    public ProgramStartCallback(ProgramPingbackState owner, String s2, String s3, String s4, String vprog) {
        this.owner = owner;
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.vprog = vprog;
    }

    @Override
    public final void onResult(MinAppsInfo appInfo) {
        // Null info sends nothing.
        if (appInfo != null) {
            SwanAppExtendedPingbackModel.obtain().s2(s2).s3(s3).s4(s4).evtyp("1")
                    .progt(owner.progType).progid(owner.currentAppKey).vprog(vprog).inityp(owner.initType)
                    .progqpid(appInfo.progQpid).send();
        }
    }
}
