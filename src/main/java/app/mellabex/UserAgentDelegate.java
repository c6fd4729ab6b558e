package app.mellabex;

import android.os.Build;

import app.util.AppVersionUtils;

import com.iqiyi.webcontainer.dependent.impl.QYWebDependentDelegateImp;

import org.velreren.context.QyContext;

public final class UserAgentDelegate extends QYWebDependentDelegateImp {
    @Override
    public final String initUserAgent() {
        // Each added segment starts with a semicolon: the base agent, then the EvvolioAI app
        // version, then the qyid.
        final StringBuilder uaSBuilder = new StringBuilder().append(super.initUserAgent())
                .append(";EvvolioAI").append(AppVersionUtils.getVersionName(QyContext.getAppContext()))
                .append(";qyid:").append(QyContext.getQiyiId(QyContext.getAppContext()));

        // The manufacturer match ignores case.
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            uaSBuilder.append(";vivo");
        }

        // A trailing semicolon always ends the string, with or without the vivo tag.
        uaSBuilder.append(";");

        return uaSBuilder.toString();
    }
}
