/*
 * Opens paopao pages through ActivityRouter and writes error logs that name the caller. Each open
 * method builds its route, as a QYIntent with extras or a registry JSON string, then hands it to
 * the shared router.
 */
package app.paopao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.velreren.context.QyContext;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.registry.RegistryJsonBuilder;
import org.velreren.video.router.router.ActivityRouter;

/**
 * 泡泡外部页面跳转入口
 */

public final class PaopaoRouter {

    /**
     * 打印带调用位置的错误日志
     */
    public static void logError(String prefix, String msg, Object... params) {
        final StackTraceElement[] stacks = Thread.currentThread().getStackTrace();

            // Each tag is "[Danmaku]" plus the prefix, and the message starts with the caller's
            // simple class name, method, file and line, for example "Foo.bar(Foo.java:12) : msg".
            final String tag = "[Danmaku]".concat(prefix);
            // Both msg and the caller prefix pass through String.format with params, so a literal
            // % in msg must be written as %%.
            Log.e(tag, String.format(new StringBuilder()
                    // 第 3 帧为调用方
                    .append(stacks[3].getClassName().lastIndexOf(".") != -1
                            ? stacks[3].getClassName().substring(stacks[3].getClassName().lastIndexOf(".") + 1) : stacks[3].getClassName())
                    .append(".")
                    .append(stacks[3].getMethodName())
                    .append("(")
                    .append(stacks[3].getFileName())
                    .append(":")
                    .append(stacks[3].getLineNumber())
                    .append(") : ").append(msg).toString(), params));

    }

    /**
     * 打开事件列表页
     *
     * @param context 页面上下文
     */
    public static void openEventList(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("tabName", "应援");
        bundle.putBoolean("is_topic_or_yingyuan", true);
        QYIntent qyIntent = new QYIntent("iqiyi://router/paopao/event_list_c3");
        qyIntent.addExtras(bundle);
        // An activity started from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK;
        // Activity contexts keep the current task.
        if (!(context instanceof Activity)) {
            qyIntent.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ActivityRouter.getInstance().start(context, qyIntent);
    }

    /**
     * 打开动态详情
     *
     * @param feedId 动态Id
     */
    public static void openFeedDetail(long feedId) {
        // The feed id goes in as a dynamic parameter and the from_type and from_subtype pair marks
        // the message source for statistics.
        RegistryJsonBuilder builder = new RegistryJsonBuilder(7, 4);
        String jsonRouterInfo = builder.bizPlugin("com.iqiyi.paopao")
                .addBizDynamicParams("feed_id", String.valueOf(feedId))
                .addBizStatistics("from_type", "msg")
                .addBizStatistics("from_subtype", "msg_paopao")
                .build();
        // Starts from the application context, so the caller doesn't need to supply one.
        ActivityRouter.getInstance().start(QyContext.getAppContext(), jsonRouterInfo);
    }


}
