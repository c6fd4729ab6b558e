/*
 * Init task that splits a comma-separated list of H5 offline resource URLs, trims trailing empty
 * entries, and preloads each non-empty entry with its own WebOfflineResManager.
 */
package config.model;

import android.app.Application;
import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.webcontainer.pwa.WebOfflineResManager;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;
import inittask.BaseInitTask;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;

import org.velreren.context.QyContext;

/**
 * 预加载 H5 离线资源
 */
@StabilityInferred(parameters = 0)
public final class WebviewResTask extends BaseInitTask {

    public WebviewResTask(Application application, String name, int priority) {
        super(application, name, priority);
    }

    @Override
    public void doTask() {
        DebugLog.debug("WebviewResTask", "doTask");
        List<String> parts = new Regex(",").split("", 0);
        List urls;
        // 去掉末尾的空字符串
        trim:
        {
            if (!parts.isEmpty()) {
                // Walks backwards to the last non-empty entry. After previous() returns index i,
                // nextIndex() is i, so take keeps i+1 entries: [a, "", b, "", ""] becomes [a, "",
                // b].
                ListIterator<String> iterator = parts.listIterator(parts.size());
                while (iterator.hasPrevious()) {
                    if (iterator.previous().length() != 0) {
                        urls = CollectionsKt.take((Iterable) parts, iterator.nextIndex() + 1);
                        break trim;
                    }
                }
            }
            // Reached when the split list is empty or every entry is empty.
            urls = CollectionsKt.emptyList();
        }
        for (String s : (String[]) ((Collection) urls).toArray(new String[0])) {
            // Interior empty entries kept by the trim are skipped here.
            if (StringUtils.isNotEmpty(s)) {
                Context context = QyContext.getAppContext();
                // A new manager is created for each URL preloaded.
                WebOfflineResManager manager = new WebOfflineResManager(context, false);
                context = QyContext.getAppContext();
                manager.preloadRes(context, s, 0L);
            }
        }
    }
}
