/*
 * Holds public, mutable references to the video application, a context holder, an HTTP request
 * adapter and one more utility object; no constructor sets them.
 */
package appinit2;

import com.iqiyi.nadouai.VideoApplication;

import iqid.HttpRequestAdapter;
import iqid.QyContextHolder;

/**
 * 应用组件注册表。
 * <p>
 * 存储应用各核心组件的引用。
 * </p>
 */
public final class AppComponents {

    public VideoApplication videoApp;
    public QyContextHolder contextHolder;
    public HttpRequestAdapter httpAdapter;
    public com.huawei.secure.android.common.util.a_2 secureUtil;
}
