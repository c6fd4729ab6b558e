// Stand-in for the Xiaomi push SDK (not served by any registry): the logger type that
// com.xiaomi.mipush.sdk.Logger.setLogger takes.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);
}
