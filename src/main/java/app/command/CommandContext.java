package app.command;

import android.app.Activity;

import org.velreren.android.corejar.deliver.share.ShareBean;

import share.platform.AbsSharePlatform;

/**
 * What a command-word share works on: the activity that shares, the share bean and the platform
 * that started it (AbsSharePlatform builds it, CommandWordCallback reads it).
 */
public final class CommandContext {
    public final Activity activity;
    public final ShareBean shareBean;
    public final AbsSharePlatform platform;

    public CommandContext(Activity activity, ShareBean shareBean, AbsSharePlatform platform) {
        this.activity = activity;
        this.shareBean = shareBean;
        this.platform = platform;
    }
}
