/*
 * Builds the single ViewCacheHolder in its static initializer: an empty view cache, an inflate
 * callback, a PlayerLayoutInflater on the application context and a Handler, and finally starts
 * AsyncInflateThread by reading its flag.
 */
package player.inflate;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import org.velreren.context.QyContext;

/**
 * 用于缓存inflate好的View。可直接通过全局变量ViewCacheHolder.instance来访问。
 */
public final class ViewCacheHolder {

    public ViewCache viewCache;
    public static final ViewCacheHolder instance;

    /**
     * 静态的构造函数，立即初始化。
     */
    static {
        final ViewCacheHolder cacheHolder = new ViewCacheHolder();

        // QyContext.getAppContext() must return a non-null context before this class is first
        // used; a null throws inside the static block and the class fails to initialize.
        Context context = QyContext.getAppContext();

        ViewCache viewCache = cacheHolder.viewCache = new ViewCache();

        // 用此SparseArray来存储缓存的View对象
        viewCache.views = new SparseArray<View>();

        context.getApplicationContext();

        Context applicationContext = context.getApplicationContext();

        // 异步inflate的回调实现
        final InflateMessageCallback callback = new InflateMessageCallback();

        final LayoutInflater inflater = new PlayerLayoutInflater(applicationContext);

        // 使用上面回调的Handler
        final Handler handler = new Handler(callback);

        // 读取此字段会触发AsyncInflateThread的类初始化，从而启动异步inflate线程
        int initFlag = AsyncInflateThread.initFlag;

        instance = cacheHolder;
    }
}
