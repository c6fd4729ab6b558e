/*
 * Shows a status banner on an activity while a plugin check runs, then opens Lens and runs queued
 * jobs. showManually marks a flag, stores panel_status as 1, adds a full-width TextView to the
 * window's decor view, and starts LensDownloader.check. Each callback appends a line to the
 * banner. On completion, error or no update, showNow calls Lens.get().show(activity) and then runs
 * each pending Runnable in list order.
 */
package com.velreren.lens.core.dynamic;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velreren.lens.core.Lens;
import com.velreren.lens.core.util.SharedPreferenceUtils;

import java.util.List;

public class ManuallyLoader {
    public static void showManually(final Activity activity, final List<Runnable> pendingJobs) {
        PluginLoader.markFlag(activity);
        SharedPreferenceUtils.set("panel_status", 1, activity);
        final TextView textView = new TextView(activity);
        textView.setText("\n");
        textView.setPadding(10, 0, 0, 0);
        textView.setBackgroundColor(-65536);
        textView.setTextColor(Color.WHITE);
        final ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the banner spans the width and is as
        // tall as its text.
        viewGroup.addView(textView, -1, -2);
        // A long press lets the user dismiss the banner early.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                viewGroup.removeView(textView);
                return true;
            }
        });
        LensDownloader.get(activity).check(new LensDownloader.OnResultCallback() {
            private void displayMsg(String message) {
                textView.append(message);
                textView.append("\n");
            }

            @Override
            public void onStartCheck() {
                displayMsg("正在检查 Lens 配置");
            }

            @Override
            public void onStartDownload(String version, String url) {
                displayMsg("开始下载 Lens v" + version);
            }

            @Override
            public void onDownloadComplete() {
                displayMsg("Lens 插件已经完成下载，即将开启 Lens");
                // The banner stays for 5 seconds after success so the message can be read, while
                // Lens is shown at once.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewGroup.removeView(textView);
                    }
                }, 5000L);
                ManuallyLoader.showNow(activity, pendingJobs);
            }

            // On error the banner stays up with the stack trace until it is long-pressed, and Lens
            // is still shown.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                displayMsg("下载 Lens 出错");
                displayMsg(Log.getStackTraceString(e));
                ManuallyLoader.showNow(activity, pendingJobs);
            }

            @Override
            public void onNoUpdate() {
                displayMsg("Lens 插件已经最新");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewGroup.removeView(textView);
                    }
                }, 5000L);
                ManuallyLoader.showNow(activity, pendingJobs);
            }
        });
    }

    /**
     * Jobs run synchronously on the callback's thread, after show returns.
     */
    private static void showNow(Activity activity, List<Runnable> list) {
        Lens.get().show(activity);
        for (Runnable runnable : list) {
            runnable.run();
        }
    }
}
